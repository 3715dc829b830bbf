/*
 * Acts as the single public entry point of the SDK. initializeApp builds the Koin dependency
 * container, stores the key in the shared Session, forces a one-time logout when the stored logout
 * version is behind, and sets up emoji support, notification channels and the uncaught-exception
 * logger. Almost every other call resolves a singleton from the Koin root scope and forwards to
 * it, so initializeApp must run first. Calls made before it either throw SLRException with
 * SDK_IS_NOT_INITIALIZED or return silently, depending on the method. Handlers, theme and the
 * video player provider are plain fields, while most options are written into the Session.
 */
package io.melsator.sdk

import android.content.Context
import android.content.Intent
import androidx.emoji2.text.EmojiCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.notifications.NotificationChannelsHelper
import io.melsator.common.data.notifications.PushNotificationsService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.DebugSessionImpl
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.common.session.WatchPartySessionManager
import io.melsator.common.session.WatchPartySessionProvider
import io.melsator.common.session.WatchPartySessionPlugin
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.initUncaughtLogger
import io.melsator.sdk.deeplink.DeepLinkHandler
import io.melsator.sdk.deeplink.DeepLinkRoute
import io.melsator.sdk.koin.KoinInjector
import io.melsator.sdk.main.FeatureProvider
import io.melsator.sdk.main.MelsaTorFragment
import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.model.sports.StatisticsDataOptions
import io.melsator.sdk.repository.advertising.GooglePalRepo
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.customsettings.CustomSettingsRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.repository.predictions.PredictionsRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.module.Module

/**
 * Process-wide singleton; all state here lives for the lifetime of the process, and initialization
 * happens at most once because initializeApp checks the koin field first.
 */
object MelsaTor {

    /**
     * Compared with the value saved in Session.sdkForceLogoutVersion. Raising this constant makes
     * every install whose stored value is lower (or absent) log out once on its next
     * initializeApp.
     */
    private const val FORCE_LOGOUT_SDK_VERSION = 2

    /**
     * Assigned only inside initializeApp; whether this lateinit field is set is the sole test
     * isInitialized uses.
     */
    internal lateinit var koin: Koin
    /**
     * Kept alongside koin so setFeature can load extra modules into the same running container
     * after startup.
     */
    internal lateinit var koinInjector: KoinApplication

    /**
     * Read by SDK UI; replacing it after screens are built affects only what reads it later.
     */
    var theme = SLRTheme()

    /**
     * Passed to KoinInjector.build, so it only has an effect if set before the first initializeApp
     * call.
     */
    var executeFullDbMigration: Boolean = false
    /**
     * Defaults to Configuration(); only the three-argument initializeApp replaces it.
     */
    internal var configuration: Configuration = Configuration()

    /**
     * These fields are assigned without an initialization check, so hosts may set them before
     * initializeApp.
     */
    internal var videoPlayerProvider: SLRVideoPlayerProvider? = null
    internal var debugSession: DebugSessionImpl? = null
    internal var authHandler: SLRAuthRequestHandler? = null
    internal var inviteRequestHandler: SLRInviteRequestHandler? = null

    /**
     * Computed once on first access. Each entry is the first device locale matching the criterion
     * (language, country, or both), and listOfNotNull drops criteria with no match. On a device
     * without an es-EC locale, for example, the list has fourteen entries instead of fifteen.
     */
    val availableLocales by lazy {
        listOfNotNull(
            Locale.getAvailableLocales().find { it.language == "en" },
            Locale.getAvailableLocales().find { it.country == "BG" },
            Locale.getAvailableLocales().find { it.language == "fr" },
            Locale.getAvailableLocales().find { it.language == "el" },
            Locale.getAvailableLocales().find { it.language == "cs" },
            Locale.getAvailableLocales().find { it.language == "da" },
            Locale.getAvailableLocales().find { it.country == "DE" },
            Locale.getAvailableLocales().find { it.country == "RO" },
            Locale.getAvailableLocales().find { it.language == "pt" && it.country == "PT" },
            Locale.getAvailableLocales().find { it.language == "pt" && it.country == "BR" },
            Locale.getAvailableLocales().find { it.language == "es" && it.country == "MX" },
            Locale.getAvailableLocales().find { it.language == "es" && it.country == "PE" },
            Locale.getAvailableLocales().find { it.language == "es" && it.country == "AR" },
            Locale.getAvailableLocales().find { it.language == "es" && it.country == "EC" },
            Locale.getAvailableLocales().find { it.language == "es" && it.country == "CL" },
        )
    }

    /**
     * A getter, so each access creates a fresh exception with its own stack trace rather than
     * reusing one instance.
     */
    internal val errorInitialize
        get() = SLRException(
            SLRException.Code.SDK_IS_NOT_INITIALIZED,
            "MelsaTor is not initialized! Please call `MelsaTor.initializeApp()` before calling current function"
        )

    /**
     * The guard behind the methods that refuse to work uninitialized; methods that use an early
     * return instead never throw.
     */
    private fun throwNotInitialized() {
        if (!isInitialized()) {
            throw errorInitialize
        }
    }

    /**
     * Decides from the stored version. A null value means no attempt has ever run, so it attempts
     * now. A stored value of 1 is below 2, so it attempts. A stored value of 2 means nothing
     * happens. The "done before" message is logged whenever a value exists, even when an attempt
     * follows.
     */
    private fun forceSdkLogoutIfNeeded() {
        val session = koin.get<Session>()
        val lastForceLogoutVersion = session.sdkForceLogoutVersion
        lastForceLogoutVersion?.let {
            SLRLog.i(
                "MelsaTor",
                "forceSdkLogoutIfNeeded done before needed last=$it new=$FORCE_LOGOUT_SDK_VERSION"
            )
            // Strictly greater, so an equal stored version skips the logout.
            if (FORCE_LOGOUT_SDK_VERSION > it) {
                forceSdkLogoutAttempt(session, koin)
            }
        } ?: run {
            SLRLog.i("MelsaTor", "forceSdkLogoutIfNeeded will be done first time")
            forceSdkLogoutAttempt(session, koin)
        }
    }

    /**
     * The version is saved before checking the login, so a logged-out user is also marked and the
     * attempt is not repeated for this version.
     */
    private fun forceSdkLogoutAttempt(session: Session, koin: Koin) {
        val isLoggedIn = session.isLoggedIn()
        session.sdkForceLogoutVersion = FORCE_LOGOUT_SDK_VERSION
        SLRLog.i("MelsaTor", "forceSdkLogoutAttempt version=$FORCE_LOGOUT_SDK_VERSION isLoggedIn=$isLoggedIn")
        // Only a logged-in session is logged out and has its database wiped.
        if (isLoggedIn) {
            session.logout()
            // The table wipe runs on the IO dispatcher in a new, unheld CoroutineScope and is not
            // awaited, so initializeApp returns before the database is cleared.
            CoroutineScope(koin.get<SLRCoroutineDispatcherProvider>().io).launch {
                SLRLog.i("MelsaTor", "forceSdkLogoutAttempt clear db start")
                val db = koin.get<AppDatabase>()
                db.clearAllTables()
                SLRLog.i("MelsaTor", "forceSdkLogoutAttempt clear db end")
            }
        }
    }

    /**
     * Initializes the SDK in the host application context
     * @param context Application Context
     * @param sdkKey SDK key
     * Call this function before calling any other [MelsaTor] function
     *
     */
    fun initializeApp(context: Context, sdkKey: String) {
        // The key is written to the log listener and logcat as given.
        SLRLog.i("MelsaTor", "initializeApp version=2.20.0-beta.11-kotlin1.9.23 sdkKey=$sdkKey")
        // Repeat calls do nothing beyond the log line, so the container and session survive
        // multiple initializeApp calls.
        if (!isInitialized()) {
            koinInjector = KoinInjector.build(context, sdkKey, executeFullDbMigration)
            // Must be assigned before forceSdkLogoutIfNeeded, which reads the koin field, and it
            // marks the SDK as initialized from this point on.
            koin = koinInjector.koin
            val session = koin.get<Session>()
            // Stored before the forced-logout check so the session already carries the key.
            session.sdkKey = sdkKey
            forceSdkLogoutIfNeeded()
            EmojiCompat.init(context)

            NotificationChannelsHelper.initChannels(context)

            initUncaughtLogger()
        }
    }

    /**
     * Initializes the SDK in the host application context
     * @param context Application Context
     * @param sdkKey SDK key
     * @param config SDK configuration
     * Call this function before calling any other [MelsaTor] function
     */
    fun initializeApp(context: Context, sdkKey: String, config: Configuration) {
        // Assigned before the initialization guard, so calling this overload again replaces
        // configuration even though the container is not rebuilt.
        configuration = config
        initializeApp(context, sdkKey)
    }

    fun isInitialized(): Boolean {
        return ::koin.isInitialized
    }

    /**
     * Create event session. It's a core entity for obtaining event data
     * @param eventId Event Id
     * @param timeCodeProvider Video time code source if exist
     * @return SLR Event session
     */
    suspend fun createEventSession(eventId: String, timeCodeProvider: SLRTimeCodeProvider?): SLREventSession {
        SLRLog.i("MelsaTor", "createEventSession eventId=$eventId timeCodeProvider=$timeCodeProvider")

        throwNotInitialized()
        // The live question feed follows the event sessions from here on, and so do the games screens' repository.
        koin.get<GamesRepo>()
        koin.get<PredictionsRepo>().subscribe()
        // Delegates to the EventSessionProvider from the root scope; a null timeCodeProvider is
        // passed through unchanged.
        return koin.get<EventSessionProvider>().createEventSession(eventId, timeCodeProvider)
    }

    /**
     * Create managed group session. It's a core entity for obtaining event data
     * @param groupId Group Id
     * @param title Optional string to override title
     * @return SLR managed group session
     */
    suspend fun createManagedGroupSession(groupId: String, title: String?): SLRManagedGroupSession {
        SLRLog.i("MelsaTor", "createManagedGroupSession groupId=$groupId title=$title")

        throwNotInitialized()
        return koin.get<WatchPartySessionProvider>().createWatchPartySession(groupId)
    }

    /**
     * Set video player to fetch data from the video event stream (optional)
     * @param videoPlayerProvider Video Player provider
     */
    fun setVideoPlayerProvider(videoPlayerProvider: SLRVideoPlayerProvider) {
        SLRLog.i("MelsaTor", "setVideoPlayerProvider videoPlayerProvider=$videoPlayerProvider")
        this.videoPlayerProvider = videoPlayerProvider
    }

    /**
     * Set custom watch Party Session Manager (optional)
     * @param watchPartySessionManager [SLRWatchPartySessionManager]
     */
    fun setWatchPartySessionManager(watchPartySessionManager: SLRWatchPartySessionManager) {
        SLRLog.i("MelsaTor", "setWatchPartySessionManager watchPartySessionManager=$watchPartySessionManager")

        throwNotInitialized()
        // Replaces the delegate on the shared manager, so the last call wins.
        koin.get<WatchPartySessionManager>().delegate = watchPartySessionManager
    }

    /**
     * Set custom Google PAL (Publisher Ad Linking) implementation (or some other ad linking service)
     * @param googlePalInterface [SLRGooglePalInterface]
     */
    fun setGooglePal(googlePalInterface: SLRGooglePalInterface) {
        SLRLog.i("MelsaTor", "setGooglePal googlePalInterface=$googlePalInterface")

        throwNotInitialized()
        koin.get<GooglePalRepo>().setInterface(googlePalInterface)
    }

    /**
     * Loads the feature's module into the running container first, then registers the feature
     * object with FeatureProvider. Both results are cast, so a feature whose provideA is not a
     * Module or whose provideB is not a MelsaTorFeature fails with ClassCastException.
     */
    fun setFeature(feature: MelsaTorFeatureInitializer) {
        throwNotInitialized()

        koinInjector.run {
            modules(feature.provideA() as Module)
            MelsaTor.koin.get<FeatureProvider>()
                .add(feature.provideB() as MelsaTorFeature)
        }
    }

    /**
     * Get Watch Party session plugin. Use it as coordinator between FCM push and[SLRWatchPartySessionManager] instances to proper handle data push messages from Backend
     * @return [SLRWatchPartySessionPlugin]
     */
    fun getWatchPartySessionPlugin(): SLRWatchPartySessionPlugin {
        SLRLog.i("MelsaTor", "getWatchPartySessionPlugin")

        throwNotInitialized()
        return koin.get<WatchPartySessionPlugin>()
    }

    /**
     * Listener to know about all internal logs performed by SDK
     * @param listener [SLRLogListener]
     */
    fun setLogListener(listener: SLRLogListener?) {
        // Works before initialization; passing null removes the listener.
        SLRLog.i("MelsaTor", "setLogListener listener=$listener")

        SLRLog.listener = listener
    }

    /**
     * Enable/disable logging of SDK to logcat
     * @param isEnabled [Boolean] - true for enable, false for disable
     */
    fun setLogcatLoggingEnabled(isEnabled: Boolean) {
        SLRLog.i("MelsaTor", "setLogcatLoggingEnabled isEnabled=$isEnabled")

        SLRLog.logcatLoggingEnabled = isEnabled
    }

    /**
     * The token itself is never logged, only the flag.
     */
    fun uploadDeviceFCMToken(token: String, forceUpdate: Boolean = true) {
        SLRLog.i("MelsaTor", "uploadDeviceFCMToken forceUpdate=$forceUpdate")

        throwNotInitialized()
        val session = koin.get<Session>()
        // With forceUpdate true (the default), the token is always rewritten and flagged as
        // changed. With false, passing the already-stored token leaves both fields untouched, so
        // no re-upload is flagged.
        if (forceUpdate || session.firebaseToken != token) {
            session.firebaseToken = token
            session.firebaseTokenChanged = true
        }
    }

    /**
     * Handle push message from the MelsaTor backend
     * @param data Push Data from [Intent]
     * @return Boolean that indicates was push from Backend was parsed or not
     */
    fun handlePush(data: Map<String, String>): Boolean {
        // Non-SDK pushes return false before the initialization check, so a host can route every
        // push here without crashing. An SDK push received before initializeApp throws.
        return if (PushNotificationsService.isMelsaTorPush(data)) {
            SLRLog.i("MelsaTor", "handlePush data=$data")

            throwNotInitialized()
            koin.get<PushNotificationsService>().handlePushMessage(data)
            true
        } else {
            false
        }
    }

    /**
     * Handle SLR deeplink intent
     * @param intent Received intent
     * @param activity host Activity
     * @return Boolean that indicates was deeplink from Backend was parsed or not
     */
    fun handleDeepLink(intent: Intent, activity: FragmentActivity): Boolean {
        SLRLog.i("MelsaTor", "handleDeepLink intent=$intent")

        throwNotInitialized()
        // Returns false when the activity holds no SDK host fragment under the default tag.
        return activity.getSLRAppHost()?.let { DeepLinkHandler.handleDeepLink(intent, it) } ?: false
    }

    /**
     * Parse invite data to prepare for deeplink handling
     * @param data [SLRInviteData]
     */
    fun handleInvite(data: SLRInviteData, context: Context) {
        SLRLog.i("MelsaTor", "handleInvite data=$data")

        // Unlike handleDeepLink, an uninitialized SDK makes this a silent no-op.
        if (!isInitialized()) return
        DeepLinkHandler.handleInvite(data, context)
    }

    suspend fun authorizationBypass(schema: String, token: String) {
        SLRLog.i("MelsaTor", "authorizationBypass schema=$schema")

        throwNotInitialized()
        koin.get<AuthRepo>().authorizeBypass(schema, token)
    }

    suspend fun useAnonymousAuth() {
        SLRLog.i("MelsaTor", "useAnonymousAuth")

        throwNotInitialized()
        koin.get<AuthRepo>().useAnonymousAuth()
    }

    /**
     * Notify SDK that the user is not authorized
     */
    suspend fun logout() {
        SLRLog.i("MelsaTor", "logout")

        throwNotInitialized()
        koin.get<AuthRepo>().logoutSession()
    }

    /**
     * Is user authorized with token
     * @return Boolean, is using authorized
     */
    fun isUserAuthorized(): Boolean {
        SLRLog.i("MelsaTor", "isUserAuthorized")

        throwNotInitialized()
        // A one-time snapshot; use userIsAuthorizedState to observe later changes.
        return koin.get<Session>().isLoggedIn()
    }

    /**
     * @return Flow, is using authorized state
     */
    fun userIsAuthorizedState(): Flow<Boolean> {
        SLRLog.i("MelsaTor", "userIsAuthorizedState")

        throwNotInitialized()
        // Returns the Session's flow directly, so collectors see every later login and logout.
        return koin.get<Session>().userLoggedInListener
    }

    /**
     * Set auth handler from host application
     * @param handler
     */
    fun setAuthHandler(handler: SLRAuthRequestHandler) {
        SLRLog.i("MelsaTor", "setAuthHandler")

        authHandler = handler
    }

    /**
     * Set handler for whenever invite button clicked
     * @param handler Invite handler
     */
    fun setInviteRequestHandler(handler: SLRInviteRequestHandler) {
        SLRLog.i("MelsaTor", "setInviteRequestHandler")

        inviteRequestHandler = handler
    }

    /**
     * Set new theme for SDK UI
     * @param theme [SLRTheme]
     */
    fun setCustomTheme(theme: SLRTheme) {
        SLRLog.i("MelsaTor", "setCustomTheme")

        MelsaTor.theme = theme
    }

    /**
     * Add custom overlays to overlays slot
     * @param overlay[Array<SLRCustomOverlay>]
     */
    fun addCustomOverlays(overlay: Array<SLRCustomOverlay>) {
        SLRLog.i("MelsaTor", "addCustomOverlays $overlay")

        // Overlays, notifications and option setters below return quietly when uninitialized, so
        // values set before initializeApp are dropped, not queued.
        if (!isInitialized()) return
        koin.get<CustomSettingsRepo>().addOverlays(overlay)
    }

    /**
     * Send custom notification in notifications slot
     * @param notification [SLRCustomNotification]
     */
    fun sendCustomNotification(notification: SLRCustomNotification) {
        SLRLog.i("MelsaTor", "sendCustomNotification $notification")

        if (!isInitialized()) return
        koin.get<CustomSettingsRepo>().sendNotification(notification)
    }

    /**
     * Set phone contacts options
     * @param isUiEnabled Enabled UI for phone contacts with invitation
     * @param isSyncEnabled Enabled synchronization of phone contacts
     */
    fun setPhoneContactsOptions(isUiEnabled: Boolean, isSyncEnabled: Boolean) {
        SLRLog.i("MelsaTor", "setPhoneContactsOptions isUiEnabled=$isUiEnabled isSyncEnabled=$isSyncEnabled")

        if (!isInitialized()) return
        val session = koin.get<Session>()
        session.phoneContactsUiEnabled = isUiEnabled
        session.phoneContactsSyncEnabled = isSyncEnabled
    }

    /**
     * Options for WP options
     * @param isPublicWpEnabled Enabled/disabled of public WP
     * @param isWpHistoryEnabled Enabled/disabled of WP history
     * @param isCreateSoloWpEnabled Enabled/disabled entry point to create solo WP from main menu
     */
    fun setWatchPartyOptions(isPublicWpEnabled: Boolean, isWpHistoryEnabled: Boolean, isCreateSoloWpEnabled: Boolean) {
        SLRLog.i("MelsaTor", "setWatchPartyOptions isPublicWpEnabled=$isPublicWpEnabled isWpHistoryEnabled=$isWpHistoryEnabled isCreateSoloWpEnabled=$isCreateSoloWpEnabled")

        if (!isInitialized()) return
        val session = koin.get<Session>()
        session.publicWatchPartyEnabled = isPublicWpEnabled
        session.watchPartyHistoryEnabled = isWpHistoryEnabled
        session.createSoloWpEnabled = isCreateSoloWpEnabled
    }

    /**
     * Set URL for open event stats
     * @param fetchUrl [String] - URL for fetching json data with data
     * @param refreshIntervalInMillis [Long] - Interval in millis for fetching data
     */
    fun setStatisticsDataOptions(fetchUrl: String, refreshIntervalInMillis: Long) {
        SLRLog.i("MelsaTor", "setStatisticsDataOptions fetchUrl=$fetchUrl refreshIntervalInMillis=$refreshIntervalInMillis")

        if (!isInitialized()) return
        val session = koin.get<Session>()
        // The event type is always Golf, whatever URL is given.
        session.statisticsDataOptions = StatisticsDataOptions(
            eventType = EventType.Golf,
            dataUrl = fetchUrl,
            refreshInterval = refreshIntervalInMillis,
        )
    }

    /**
     * Only subscribeToRemoteAd is carried, defaulting to true.
     */
    data class Configuration(
        val subscribeToRemoteAd: Boolean = true
    )

    /**
     * Replaced as a whole by setGamificationOptions(options); the deprecated overload changes only
     * two fields.
     */
    data class GameOptions(
        val isGlobalLeaderboardEnabled: Boolean = false,
        val isInvitesEnabled: Boolean = true,
        val isOnboardingEnabled: Boolean = true,
        val showGamificationNotificationOnboarding: Boolean = true
    )

    /**
     * Set gamification options
     * @param isGlobalLeaderboardEnabled [Boolean] enabled/disable global leaderboard
     * @param isInvitesEnabled [Boolean] enabled/disable invites on Gamification welcome screen
     */
    @Deprecated("Use GameOptions")
    fun setGamificationOptions(isGlobalLeaderboardEnabled: Boolean, isInvitesEnabled: Boolean) {
        SLRLog.i("MelsaTor", "setGamificationOptions isGlobalLeaderboardEnabled=$isGlobalLeaderboardEnabled isInvitesEnabled=$isInvitesEnabled")

        if (!isInitialized()) return
        val session = koin.get<Session>()
        val currentGameOptions = session.gameOptions
        /**
         * copy keeps the onboarding fields already stored. For example, onboarding false before
         * the call stays false after setting the leaderboard to true.
         */
        session.gameOptions = currentGameOptions.copy(
            isGlobalLeaderboardEnabled = isGlobalLeaderboardEnabled,
            isInvitesEnabled = isInvitesEnabled
        )
    }

    /**
     * Set gamification options
     * @param options [GameOptions]
     */
    fun setGamificationOptions(options: GameOptions) {
        // Unlike most setters, the check comes before the log line, so calls made before
        // initialization leave no log entry.
        if (!isInitialized()) return

        SLRLog.i("MelsaTor", "setGamificationOptions options=$options")

        val session = koin.get<Session>()
        session.gameOptions = options
    }

    /**
     * Set invites Enabled
     * @param isEnabled [Boolean] enabled/disable invites
     */
    fun setInvitesEnabled(isEnabled: Boolean) {
        if (!isInitialized()) return

        SLRLog.i("MelsaTor", "set Invites enable =$isEnabled")

        val session = koin.get<Session>()
        session.invitesEnabled = isEnabled
    }

    data class NotificationOptions(
        val onSideBar: Boolean = false
    )

    /**
     * Plain configuration values with defaults; menuOffset defaults to -1 and overlayMargin to
     * null.
     */
    data class SideBarOptions(
        val minHorizontalOffset: Int = 0,
        val notificationOnSideBar: Boolean = false,
        val menuOffset: Int = -1,
        val verticalMargin: VerticalMargin = VerticalMargin(),
        val hideLaunchButtonOnClick: Boolean = true,
        val landscapeTransparentBackground: Boolean = true
    ) {
        data class VerticalMargin(
            val menuMargin: Int = 0,
            val notificationMargin: Int = 0,
            val overlayMargin: Int? = null
        )
    }

    /**
     * Listener for receiving latest activeWpId (watchPartyId)
     * @return StateFlow<String?> watchPartyId
     */
    fun activeWatchPartyIdState(): StateFlow<String?> {
        SLRLog.i("MelsaTor", "activeWatchPartyIdState")

        throwNotInitialized()
        // A StateFlow, so value holds the current id, or null when no watch party is active.
        return koin.get<Session>().activeWpId
    }

    /**
     * Allows determine what type of watchParty it is: normal or managed
     * @param watchPartyId WatchParty id
     * @return Boolean: true means managed group, false means normal watch party
     */
    fun isManagedGroup(watchPartyId: String): Boolean {
        SLRLog.i("MelsaTor", "isManagedGroup $watchPartyId")

        throwNotInitialized()
        return koin.get<WatchPartySessionProvider>().isManagedWatchParty(watchPartyId)
    }

    /**
     * Close current active watch party
     */
    fun closeActiveWatchParty() {
        SLRLog.i("MelsaTor", "closeActiveWatchParty")

        throwNotInitialized()
        koin.get<WatchPartyRepo>().closeActiveWatchParty()
    }

    /**
     * Open Watch Party screen
     * @param context
     * @param intent
     */
    fun openActiveWatchParty(context: Context, intent: Intent? = null) {
        SLRLog.i("MelsaTor", "openActiveWatchParty $intent")

        if (!isInitialized()) return
        // A null active id means nothing opens and no activity starts.
        activeWatchPartyIdState().value?.let { watchPartyId ->
            val link = NavigationUtils.buildWatchPartyDeepLink(watchPartyId)
            val payload = SLRDeepLink.Payload.WatchParty(false, false)
            // A caller-supplied intent gets the link applied to it; otherwise a new intent is
            // built for the MAIN route.
            val data = intent?.let {
                DeepLinkHandler.applyDeepLink(it, link, payload)
            } ?: DeepLinkHandler.buildDeepLinkIntent(context, DeepLinkRoute.MAIN, link, payload)
            // Any failure from startActivity, such as no matching activity, is logged and
            // swallowed, so the caller gets no signal.
            try {
                SLRLog.i("MelsaTor", "openActiveWatchParty $intent")
                context.startActivity(data)
            } catch (e: Throwable) {
                SLRLog.e("MelsaTor", "openActiveWatchParty error:", e)
            }
        }
    }

    /**
     * Allows determine think feature ActiveWatchParty is supported
     * @return result: true - feature supported
     */
    val isWatchPartySupported: Boolean
        get() {
            SLRLog.i("MelsaTor", "isWatchPartySupported")

            throwNotInitialized()
            // Supported once a watch party plug-in has registered its manager (isInit()).
            return koin.get<WatchPartySessionManager>().isInit()
        }

    /**
     * Provides SLR UI NavHost
     */
    fun FragmentActivity.withMelsaTorUI(change: SLRAppHost.() -> Unit) {
        // Does nothing when no host fragment is found, so the block may silently not run.
        this.getSLRAppHost()?.change()
    }

    /**
     * The default tag is the simple class name of MelsaTorFragment. A missing fragment, a
     * fragment of another type, or an exception all yield null.
     */
    fun FragmentActivity.getSLRAppHost(tag: String = MelsaTorFragment::class.java.simpleName): SLRAppHost? {
        return runCatching {
            supportFragmentManager.findFragmentByTag(tag) as? SLRAppHost
        }.getOrNull()
    }

    /**
     * Looks in childFragmentManager, which throws when the fragment is not attached; runCatching
     * turns that into null.
     */
    fun Fragment.getSLRAppHost(tag: String = MelsaTorFragment::class.java.simpleName): SLRAppHost? {
        return runCatching {
            childFragmentManager.findFragmentByTag(tag) as? SLRAppHost
        }.getOrNull()
    }

    /**
     * Enables/disables full error message display
     * Method must be called only after MelsaTor has been initialized
     * All errors from Api might be shown to user. But normally this should not happen
     */
    internal fun showFullErrorMessage(enabled: Boolean) {
        throwNotInitialized()
        koin.get<Session>().fullErrorMessageEnabled = enabled
    }

    /**
     * Enables/disables debug session
     * Method must be called only after MelsaTor has been initialized
     */
    internal fun initDebugSession(isEnabled: Boolean) {
        // Enabling is idempotent: an existing session returns before the initialization check, so
        // only the first enable needs the SDK initialized.
        if (isEnabled) {
            if (debugSession != null) {
                return
            }

            throwNotInitialized()

            debugSession?.release()

            // The three constructor arguments are resolved from the root scope by the parameter
            // types DebugSessionImpl declares.
            debugSession = DebugSessionImpl(
                koin.get(),
                koin.get(),
                koin.get()
            )
        } else {
            // Disabling needs no initialization and is safe to repeat, since a null session just
            // stays null.
            debugSession?.release()
            debugSession = null
        }
    }
}
