package io.melsator.common.session

import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.auth.AuthByType
import io.melsator.sdk.model.auth.User
import io.melsator.sdk.model.sdksettings.ClientSettings
import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.model.sports.StatisticsDataOptions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * What the SDK keeps about its host and its user between calls and between app starts: the SDK
 * key, the user's tokens and profile, the host's options and a few per-user records. One instance
 * is shared through the container; SessionPrefImpl keeps it in SharedPreferences, so a new instance
 * reads back what an earlier one wrote.
 */
interface Session {

    /** The key the host passed to MelsaTor.initializeApp, sent with every backend call. */
    var sdkKey: String?

    /** The last MelsaTor.FORCE_LOGOUT_SDK_VERSION a forced logout was attempted for; null if never. */
    var sdkForceLogoutVersion: Int?

    /** The user's access token; a session with a token is logged in. */
    var token: String?

    var user: User?

    /** The user's id in the chat (Tinode) service. */
    var tinodeUserId: String?

    /** The user's token for the public chat (Stream) service. */
    var streamToken: String?

    /** How the user logged in (SDK's phone login, host's bypass, anonymous). */
    var authByType: AuthByType?

    /** Whether an anonymous user has already chosen a name. */
    var isAnonymousUserNameChanged: Boolean

    var organizationSettings: OrganizationSettings?

    var clientSettings: ClientSettings?

    /** The device's push (FCM) token and whether it still has to be sent to the backend. */
    var firebaseToken: String?
    var firebaseTokenChanged: Boolean

    /** The sponsor ad shown on the launch button, if any. */
    var currentSponsorAdUrl: String?

    /** Shows full backend error texts to the user (a debug option). */
    var fullErrorMessageEnabled: Boolean

    // Options the host sets through MelsaTor.
    var phoneContactsUiEnabled: Boolean
    var phoneContactsSyncEnabled: Boolean
    var isSyncUiEnabled: Boolean
    var publicWatchPartyEnabled: Boolean
    var watchPartyHistoryEnabled: Boolean
    var createSoloWpEnabled: Boolean
    var isWpEnabled: Boolean
    var invitesEnabled: Boolean
    var gameOptions: MelsaTor.GameOptions
    var statisticsDataOptions: StatisticsDataOptions?

    // Per-user records of the games feed.
    var onboardingEventIds: List<String>
    var answeredQuestionsIds: List<String>
    var resultNotifiedQuestionsIds: List<String>

    fun isGlobalLeaderboardEnabled(): Boolean

    fun isGamificationInvitesEnabled(): Boolean

    fun isLoggedIn(): Boolean

    /**
     * Forgets the user: tokens, profile and per-user records. The SDK key and the host's options
     * stay.
     */
    fun logout()

    /** Whether a user is logged in: the current value, then every sign-in (over another user too) and logout. */
    val userLoggedInListener: Flow<Boolean>

    /** The current user, then every change (null after logout). */
    val userChangeListener: Flow<User?>

    /** The public chat token, once there is one, then every change. */
    val streamTokenChangeListener: Flow<String>

    val clientSettingsChangeListener: Flow<ClientSettings?>

    /** Whether the push token still has to be sent to the backend: the current value, then every set (a new token too). */
    val firebaseTokenChangedListener: Flow<Boolean>

    /** The id of the watch party the user is in, or null. */
    val activeWpId: StateFlow<String?>

    fun setActiveWpId(id: String?)
}
