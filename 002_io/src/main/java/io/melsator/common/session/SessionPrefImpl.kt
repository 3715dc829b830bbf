/*
 * Keeps the SDK's session state and feature switches in one preferences file, and turns some of
 * them into flows. Each setter writes the file first through putString, putBoolean or writeJson.
 * For values that have a state field, the setter then updates that field, and with it the matching
 * listener. Getters of the other values read the file on each call. Setting the token also raises
 * firebaseTokenChanged when a push token is stored, and logout clears the user-bound values
 * through those same setters.
 */
package io.melsator.common.session

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import io.melsator.common.utils.GsonUtil
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.auth.AuthByType
import io.melsator.sdk.model.auth.User
import io.melsator.sdk.model.sdksettings.ClientSettings
import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.model.sports.StatisticsDataOptions
import java.lang.reflect.Type
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Session kept in a private SharedPreferences file. Every value is read from the file when this
 * instance is built and written back on each change (apply(), so the write reaches the disk in the
 * background while reads see it at once). Objects are stored as Gson JSON. The values behind the
 * flows are also held in StateFlows (the login state and the push token's flag in SharedFlows),
 * which are updated in the setters, so a collector sees a change as soon as the setter returns.
 */
class SessionPrefImpl(context: Context) : Session {

    /**
     * All keys below live in this one file; getters without a state field read it on every call
     * rather than caching.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val gson = GsonUtil.defaultGson

    /**
     * Seeded once from the file at construction; a value put into the file by other code, not
     * through this setter, is not seen here.
     */
    private val tokenState = MutableStateFlow(prefs.getString(KEY_TOKEN, null))
    /** Emits every set of the token, true over true included: a sign-in over a signed-in user is a new login. */
    private val loggedInState = MutableSharedFlow<Boolean>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        .apply { tryEmit(!tokenState.value.isNullOrEmpty()) }
    /**
     * readJson yields null for a missing or unreadable entry, so a stored user that no longer
     * parses starts as null even while a token is stored.
     */
    private val userState = MutableStateFlow(readJson<User>(KEY_USER, User::class.java))
    private val streamTokenState = MutableStateFlow(prefs.getString(KEY_STREAM_TOKEN, null))
    private val clientSettingsState =
        MutableStateFlow(readJson<ClientSettings>(KEY_CLIENT_SETTINGS, ClientSettings::class.java))
    /** Emits every set, true over true included: each new token is to be sent, also after a failed upload. */
    private val firebaseTokenChangedState = MutableSharedFlow<Boolean>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        .apply { tryEmit(prefs.getBoolean(KEY_FIREBASE_TOKEN_CHANGED, false)) }

    /**
     * Kept in memory only: a watch party does not outlive the process.
     */
    private val activeWpIdState = MutableStateFlow<String?>(null)

    override var sdkKey: String?
        get() = prefs.getString(KEY_SDK_KEY, null)
        set(value) = putString(KEY_SDK_KEY, value)

    /**
     * contains is checked because getInt can't tell an absent key from a stored 0: a value never
     * set reads null, while a stored 0 reads 0.
     */
    override var sdkForceLogoutVersion: Int?
        get() = if (prefs.contains(KEY_FORCE_LOGOUT_VERSION)) prefs.getInt(KEY_FORCE_LOGOUT_VERSION, 0) else null
        set(value) {
            prefs.edit().apply {
                // Null removes the key, so the getter above reads null again rather than a
                // leftover number.
                if (value == null) remove(KEY_FORCE_LOGOUT_VERSION) else putInt(KEY_FORCE_LOGOUT_VERSION, value)
            }.apply()
        }

    override var token: String?
        get() = tokenState.value
        set(value) {
            // File first, then memory, then the login event, so a collector reacting to the event
            // reads the new token from this getter. An empty string is stored as is (only null
            // removes the key) and emits false.
            putString(KEY_TOKEN, value)
            tokenState.value = value
            // tryEmit on a buffer with replay 1 and DROP_OLDEST never fails, so the last value
            // always replaces the replayed one.
            loggedInState.tryEmit(!value.isNullOrEmpty())
            // The push token was registered for the previous user; the next one has to send it again.
            if (firebaseToken != null) {
                // This runs on every set, logout's token = null included, so signing out with a
                // push token stored also emits true on firebaseTokenChangedListener.
                firebaseTokenChanged = true
            }
        }

    override var user: User?
        get() = userState.value
        set(value) {
            writeJson(KEY_USER, value)
            userState.value = value
        }

    override var tinodeUserId: String?
        get() = prefs.getString(KEY_TINODE_USER_ID, null)
        set(value) = putString(KEY_TINODE_USER_ID, value)

    override var streamToken: String?
        get() = streamTokenState.value
        set(value) {
            putString(KEY_STREAM_TOKEN, value)
            streamTokenState.value = value
        }

    /**
     * The enum is stored by name; a stored name matching no constant reads as null instead of
     * throwing as valueOf would.
     */
    override var authByType: AuthByType?
        get() = prefs.getString(KEY_AUTH_BY_TYPE, null)?.let { name ->
            AuthByType.values().firstOrNull { it.name == name }
        }
        set(value) = putString(KEY_AUTH_BY_TYPE, value?.name)

    override var isAnonymousUserNameChanged: Boolean
        get() = prefs.getBoolean(KEY_ANONYMOUS_NAME_CHANGED, false)
        set(value) = putBoolean(KEY_ANONYMOUS_NAME_CHANGED, value)

    /**
     * No state field: each get parses the JSON again and returns a new object, so changes made to
     * that object are not stored until it is set back.
     */
    override var organizationSettings: OrganizationSettings?
        get() = readJson(KEY_ORGANIZATION_SETTINGS, OrganizationSettings::class.java)
        set(value) = writeJson(KEY_ORGANIZATION_SETTINGS, value)

    override var clientSettings: ClientSettings?
        get() = clientSettingsState.value
        set(value) {
            writeJson(KEY_CLIENT_SETTINGS, value)
            clientSettingsState.value = value
        }

    /**
     * Setting this alone leaves firebaseTokenChanged as it is; only the token setter raises that
     * flag.
     */
    override var firebaseToken: String?
        get() = prefs.getString(KEY_FIREBASE_TOKEN, null)
        set(value) = putString(KEY_FIREBASE_TOKEN, value)

    override var firebaseTokenChanged: Boolean
        get() = prefs.getBoolean(KEY_FIREBASE_TOKEN_CHANGED, false)
        set(value) {
            // The getter reads the file while listeners read the flow; both are written here, so
            // they agree after each set.
            putBoolean(KEY_FIREBASE_TOKEN_CHANGED, value)
            firebaseTokenChangedState.tryEmit(value)
        }

    override var currentSponsorAdUrl: String?
        get() = prefs.getString(KEY_SPONSOR_AD_URL, null)
        set(value) = putString(KEY_SPONSOR_AD_URL, value)

    override var fullErrorMessageEnabled: Boolean
        get() = prefs.getBoolean(KEY_FULL_ERROR_MESSAGE, false)
        set(value) = putBoolean(KEY_FULL_ERROR_MESSAGE, value)

    /**
     * This and the switches below read true until set to false, whereas fullErrorMessageEnabled
     * above reads false by default.
     */
    override var phoneContactsUiEnabled: Boolean
        get() = prefs.getBoolean(KEY_PHONE_CONTACTS_UI, true)
        set(value) = putBoolean(KEY_PHONE_CONTACTS_UI, value)

    override var phoneContactsSyncEnabled: Boolean
        get() = prefs.getBoolean(KEY_PHONE_CONTACTS_SYNC, true)
        set(value) = putBoolean(KEY_PHONE_CONTACTS_SYNC, value)

    override var isSyncUiEnabled: Boolean
        get() = prefs.getBoolean(KEY_SYNC_UI, true)
        set(value) = putBoolean(KEY_SYNC_UI, value)

    override var publicWatchPartyEnabled: Boolean
        get() = prefs.getBoolean(KEY_PUBLIC_WP, true)
        set(value) = putBoolean(KEY_PUBLIC_WP, value)

    override var watchPartyHistoryEnabled: Boolean
        get() = prefs.getBoolean(KEY_WP_HISTORY, true)
        set(value) = putBoolean(KEY_WP_HISTORY, value)

    override var createSoloWpEnabled: Boolean
        get() = prefs.getBoolean(KEY_CREATE_SOLO_WP, true)
        set(value) = putBoolean(KEY_CREATE_SOLO_WP, value)

    override var isWpEnabled: Boolean
        get() = prefs.getBoolean(KEY_WP_ENABLED, true)
        set(value) = putBoolean(KEY_WP_ENABLED, value)

    override var invitesEnabled: Boolean
        get() = prefs.getBoolean(KEY_INVITES_ENABLED, true)
        set(value) = putBoolean(KEY_INVITES_ENABLED, value)

    /**
     * Defaults to GameOptions() until the host sets it.
     */
    override var gameOptions: MelsaTor.GameOptions
        get() = readJson(KEY_GAME_OPTIONS, MelsaTor.GameOptions::class.java) ?: MelsaTor.GameOptions()
        set(value) = writeJson(KEY_GAME_OPTIONS, value)

    /**
     * Kept in memory only; the host sets it after each initializeApp.
     */
    @Volatile
    override var statisticsDataOptions: StatisticsDataOptions? = null

    /**
     * A missing or unreadable entry reads as an empty list; setting an empty list stores "[]"
     * rather than removing the key.
     */
    override var onboardingEventIds: List<String>
        get() = readStringList(KEY_ONBOARDING_EVENT_IDS)
        set(value) = writeJson(KEY_ONBOARDING_EVENT_IDS, value)

    override var answeredQuestionsIds: List<String>
        get() = readStringList(KEY_ANSWERED_QUESTIONS)
        set(value) = writeJson(KEY_ANSWERED_QUESTIONS, value)

    override var resultNotifiedQuestionsIds: List<String>
        get() = readStringList(KEY_RESULT_NOTIFIED_QUESTIONS)
        set(value) = writeJson(KEY_RESULT_NOTIFIED_QUESTIONS, value)

    /**
     * gameOptions parses its JSON on each call and falls back to a default GameOptions when
     * nothing readable is stored.
     */
    override fun isGlobalLeaderboardEnabled(): Boolean = gameOptions.isGlobalLeaderboardEnabled

    /**
     * Invites in the games need both the gamification option and the general invites switch.
     */
    override fun isGamificationInvitesEnabled(): Boolean = gameOptions.isInvitesEnabled && invitesEnabled

    /**
     * Reads the in-memory token, so an empty string counts as logged out just as null does.
     */
    override fun isLoggedIn(): Boolean = !token.isNullOrEmpty()

    override fun logout() {
        SLRLog.i(TAG, "logout")
        // Cleared first: its setter emits false on the login flow before user is cleared on the
        // next line, so a collector that reads user at once may still see the old one. The SDK
        // key, force-logout version, push token, organization and game settings, sponsor URL and
        // feature switches are kept.
        token = null
        user = null
        tinodeUserId = null
        streamToken = null
        authByType = null
        isAnonymousUserNameChanged = false
        clientSettings = null
        // The three id lists are stored as empty JSON arrays, which read back as empty lists just
        // like a missing key.
        onboardingEventIds = emptyList()
        answeredQuestionsIds = emptyList()
        resultNotifiedQuestionsIds = emptyList()
        // Goes through the setter so collectors of activeWpId receive null.
        setActiveWpId(null)
    }

    override val userLoggedInListener: Flow<Boolean> = loggedInState.asSharedFlow()

    /**
     * A StateFlow skips a value equal to the current one, so setting an equal user emits nothing.
     */
    override val userChangeListener: Flow<User?> = userState.asStateFlow()

    /**
     * Nulls are dropped, the starting null and the one set by logout included, so collectors only
     * ever see stream tokens that are present.
     */
    override val streamTokenChangeListener: Flow<String> = streamTokenState.filterNotNull()

    override val clientSettingsChangeListener: Flow<ClientSettings?> = clientSettingsState.asStateFlow()

    override val firebaseTokenChangedListener: Flow<Boolean> = firebaseTokenChangedState.asSharedFlow()

    override val activeWpId: StateFlow<String?> = activeWpIdState.asStateFlow()

    override fun setActiveWpId(id: String?) {
        activeWpIdState.value = id
    }

    private fun putString(key: String, value: String?) {
        prefs.edit().apply {
            if (value == null) remove(key) else putString(key, value)
        }.apply()
    }

    private fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    private fun writeJson(key: String, value: Any?) {
        putString(key, value?.let { gson.toJson(it) })
    }

    /**
     * A value that can't be read back (for example written by an older model) counts as absent.
     */
    private fun <T> readJson(key: String, type: Type): T? {
        // A missing key returns null without a log entry; only a value that fails to parse is
        // logged.
        val raw = prefs.getString(key, null) ?: return null
        // runCatching turns any exception from Gson, such as malformed JSON or a type mismatch,
        // into null after the error log.
        return runCatching { gson.fromJson<T>(raw, type) }
            .onFailure { SLRLog.e(TAG, "can not read $key", it) }
            .getOrNull()
    }

    /**
     * The generic type comes from STRING_LIST_TYPE because List<String>::class.java would lose the
     * element type.
     */
    private fun readStringList(key: String): List<String> =
        readJson<List<String>>(key, STRING_LIST_TYPE) ?: emptyList()

    private companion object {
        const val TAG = "Session"
        // Changing the file name or any key below leaves the values under the old name in place
        // but unread.
        const val PREFS_NAME = "io.melsator.sdk_session"

        const val KEY_SDK_KEY = "sdk_key"
        const val KEY_FORCE_LOGOUT_VERSION = "sdk_force_logout_version"
        const val KEY_TOKEN = "token"
        const val KEY_USER = "user"
        const val KEY_TINODE_USER_ID = "tinode_user_id"
        const val KEY_STREAM_TOKEN = "stream_token"
        const val KEY_AUTH_BY_TYPE = "auth_by_type"
        const val KEY_ANONYMOUS_NAME_CHANGED = "anonymous_user_name_changed"
        const val KEY_ORGANIZATION_SETTINGS = "organization_settings"
        const val KEY_CLIENT_SETTINGS = "client_settings"
        const val KEY_FIREBASE_TOKEN = "firebase_token"
        const val KEY_FIREBASE_TOKEN_CHANGED = "firebase_token_changed"
        const val KEY_SPONSOR_AD_URL = "current_sponsor_ad_url"
        const val KEY_FULL_ERROR_MESSAGE = "full_error_message_enabled"
        const val KEY_PHONE_CONTACTS_UI = "phone_contacts_ui_enabled"
        const val KEY_PHONE_CONTACTS_SYNC = "phone_contacts_sync_enabled"
        const val KEY_SYNC_UI = "sync_ui_enabled"
        const val KEY_PUBLIC_WP = "public_watch_party_enabled"
        const val KEY_WP_HISTORY = "watch_party_history_enabled"
        const val KEY_CREATE_SOLO_WP = "create_solo_wp_enabled"
        const val KEY_WP_ENABLED = "watch_party_enabled"
        const val KEY_INVITES_ENABLED = "invites_enabled"
        const val KEY_GAME_OPTIONS = "game_options"
        const val KEY_ONBOARDING_EVENT_IDS = "onboarding_event_ids"
        const val KEY_ANSWERED_QUESTIONS = "answered_questions_ids"
        const val KEY_RESULT_NOTIFIED_QUESTIONS = "result_notified_questions_ids"

        // The anonymous TypeToken subclass keeps the String argument at runtime, which Gson needs
        // to build a List<String>.
        val STRING_LIST_TYPE: Type = object : TypeToken<List<String>>() {}.type
    }
}
