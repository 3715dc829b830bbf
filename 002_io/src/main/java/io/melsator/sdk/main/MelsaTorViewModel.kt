/*
 * The view model of MelsaTorFragment, the SDK's main screen. It keeps the screen's State (login,
 * network, organization settings, notifications, counters, games points, menu overlays, pending ad
 * video), the overlay navigator's state across view rebuilds, the host's delegate and the deep link
 * that arrived while the screen could not show it. It also does what a login change does in the
 * SDK (chat connection, push token, user and settings). One-shot work for the screen (open an
 * overlay or an ad, ask for login, show an error, check tooltips) goes out as view events.
 * Analytics calls go straight to the analytics repository, which this view model exposes.
 */
package io.melsator.sdk.main

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.eventbus.SLREventBus
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.PromoSession
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.session.Session
import io.melsator.common.session.WatchPartySessionProvider
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorHostApi
import io.melsator.sdk.MelsaTorHostApi.HostEvent
import io.melsator.sdk.calls.call.NavigateToWatchParty
import io.melsator.sdk.main.menu.MenuItem
import io.melsator.sdk.main.promotion.toPromotion
import io.melsator.sdk.model.ad.Ad
import io.melsator.sdk.model.games.FactoidOptions
import io.melsator.sdk.model.games.MelsaTorGamesPoints
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionType
import io.melsator.sdk.model.games.isAdUnit
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.notifications.CustomNotification
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlaySettings
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.overlay.OverlayStateProvider
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.customsettings.CustomSettingsRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.notifications.NotificationRepo
import io.melsator.sdk.repository.publicchat.PublicChatRepository
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.SyncContactsUseCase
import io.melsator.utils.PermissionsUtil
import io.melsator.sdk.usecases.AdPausedUseCase
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import io.melsator.sdk.usecases.QuestionInteractor
import io.melsator.sdk.usecases.SyncChatsUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class MelsaTorViewModel(
    private val session: Session,
    private val promoSession: PromoSession,
    private val eventBus: SLREventBus,
    private val features: MelsaTorFeatures,
    private val customSettingsRepo: CustomSettingsRepo,
    private val watchPartySessionProvider: WatchPartySessionProvider,
    private val sdkSettingsRepo: SdkSettingsRepo,
    private val publicChatRepo: PublicChatRepository,
    private val context: Context,
    private val syncContactsUseCase: SyncContactsUseCase,
    analyticsRepo: AnalyticsRepo,
    val overlayStateProvider: OverlayStateProvider,
    private val notificationRepo: NotificationRepo,
    private val gamesRepo: GamesRepo,
    private val questionInteractor: QuestionInteractor,
    private val adPausedUseCase: AdPausedUseCase,
    private val networkConnectionUseCase: NetworkConnectionUseCase,
    private val tinodeService: TinodeService,
    private val syncChatsUseCase: SyncChatsUseCase,
    private val authRepo: AuthRepo,
    private val tinodeContactRepo: TinodeContactRepo,
    private val messagingRepo: MessagingRepo,
) : SLRViewModel<State>(State()), AnalyticsRepo by analyticsRepo {

    /**
     * The overlay navigator's state; kept here so it outlives the navigator, which is rebuilt with
     * the view.
     */
    val overlayState = MelsaTorNavigatorState()

    /**
     * The host's callbacks (SLRAppHost.delegate).
     */
    var delegate: SLRAppHost.Delegate? = null

    /**
     * Ducking requests of SDK media go to the host's delegate: true asks it to duck its audio,
     * false to restore it.
     */
    val duckingRequestHandler: (Boolean, DuckingRequest) -> Unit = { isDucked, source ->
        SLRLog.i(TAG, "ducking $isDucked from $source")
        if (isDucked) delegate?.requestAudioDucking(DUCKING_LEVEL) else delegate?.disableAudioDucking()
    }

    /**
     * Asks the host to play the stream with the given id.
     */
    val streamRequestHandler: (String) -> Unit = { id -> delegate?.requestStream(id) }

    /**
     * Whether the who's-watching button announces contacts as they come online: while signed in,
     * unless the user turned their Friends alert off (settings not fetched yet announce).
     */
    val isNotifyArrivingFriendsEnabled: Boolean
        get() = currentState.userLoggedIn && session.clientSettings?.friendsNotify != false

    val organizationSettings: Flow<OrganizationSettings?> = stateSlice { organizationSettings }
    val userLoggedIn: Flow<Boolean> = stateSlice { userLoggedIn }
    /** The state's totalCounters is the new messages, which only a Chat item counts; the launch button's badge is the menu's total. */
    val menuCounters: Flow<Counters> = stateSlice { counters.copy(totalCounters = overlays.orEmpty().sumOf { it.counter }) }
    val notifications: Flow<List<Notification>> = stateSlice { notifications }
    val overlays: Flow<List<MenuItem>?> = stateSlice { overlays }
    val viewTooltipType: Flow<PromoTooltipType> = stateSlice { promoTooltipType }.filterNotNull()
    val networkConnection: Flow<Boolean> = stateSlice { hasNetworkConnection }
    val gamesPoints: Flow<MelsaTorGamesPoints?> = stateSlice { gamesPoints }

    private val advSponsorUrl = MutableStateFlow(session.currentSponsorAdUrl)

    private var pendingDeepLink: SLRDeepLink? = null
    private var adDelayMillis = 0L
    private var isAppInForeground = false
    private var isTopOverlayOpenedOverWpUi = false
    private var updateFirebaseTokenJob: Job? = null

    init {
        updateState { copy(organizationSettings = session.organizationSettings) }
        viewModelScope.launch {
            // The cached settings show first; the backend's answer replaces them, and its public
            // chat key starts the public chat feature (when the host set it).
            sdkSettingsRepo.getOrganizationSettings()
                .onSuccess { settings ->
                    updateState { copy(organizationSettings = settings) }
                    settings.publicChatApiKey?.let { publicChatRepo.init(context, it) }
                }
                .onFailure { SLRLog.w(TAG, "organization settings: ${it.message}") }
        }
        viewModelScope.launch {
            session.userLoggedInListener.collect { isLoggedIn ->
                val wasLoggedIn = currentState.userLoggedIn
                updateState { copy(userLoggedIn = isLoggedIn) }
                if (wasLoggedIn && !isLoggedIn) _viewEvents.send(UserLoggedOut)
                loginChanged(isLoggedIn)
                // The host's contacts option (setPhoneContactsOptions) says whether the address book syncs on sign-in.
                if (isLoggedIn && session.phoneContactsSyncEnabled && PermissionsUtil.hasContactsPermission(context)) {
                    launch { syncContactsUseCase.sync().onFailure { SLRLog.w(TAG, "contacts sync: ${it.message}") } }
                }
            }
        }
        viewModelScope.launch {
            // The organization's overlays and the host's custom ones share the menu, each in its
            // position (-1 at the end).
            combine(organizationSettings, customSettingsRepo.customOverlays) { settings, customOverlays ->
                settings?.streamSettings?.overlays.orEmpty() + customOverlays.map { overlay ->
                    SdkOverlay(
                        SdkOverlayUIType.Custom, overlay.buttonPosition, overlay.onBottomMenu,
                        SdkOverlaySettings(params = overlay)
                    )
                }
            }.collect { overlays ->
                updateState {
                    copy(overlays = overlays.sortedBy { if (it.position < 0) Int.MAX_VALUE else it.position }
                        .map { menuItem(it, counters) })
                }
            }
        }
        viewModelScope.launch {
            // The who's-watching button counts the contacts online and those who came online since
            // the user last looked; the Chat item counts the messages of others in the listed chats
            // (no watch party's) since the chats list was last looked at.
            combine(
                syncChatsUseCase.tinodeContactsOnline,
                tinodeContactRepo.newContacts,
                messagingRepo.newMessagesCount()
            ) { online, newContacts, newMessages ->
                Counters(online.size, newContacts.size, newMessages)
            }.collect { counters ->
                updateState { copy(counters = counters, overlays = overlays?.map { menuItem(it.overlay, counters) }) }
            }
        }
        viewModelScope.launch {
            // Each contact who comes online is announced once, until the user has seen them.
            var announced = emptySet<String>()
            tinodeContactRepo.newContacts.collect { newContacts ->
                if (isNotifyArrivingFriendsEnabled) {
                    newContacts.filter { it.chatUserId !in announced }.forEach { _viewEvents.send(ArrivedContact(it)) }
                }
                announced = newContacts.map { it.chatUserId }.toSet()
            }
        }
        viewModelScope.launch {
            // The host's notifications join the notifications slot as they are sent.
            customSettingsRepo.customNotifications.collect { custom ->
                updateState { copy(notifications = notifications + CustomNotification(custom)) }
            }
        }
        viewModelScope.launch {
            // The SDK's own notifications (questions, ads, promotions, waves) join the slot as
            // they are stored; those stored before this screen are the notification centre's
            // history, and each shows once.
            var known: Set<Long?>? = null
            notificationRepo.getNotifications().collect { stored ->
                val new = known?.let { ids -> stored.filter { it.id !in ids } }.orEmpty()
                known = known.orEmpty() + stored.map { it.id }
                if (new.isNotEmpty()) updateState { copy(notifications = notifications + new.reversed()) }
            }
        }
        viewModelScope.launch {
            gamesRepo.gamesPoints.collect { points -> updateState { copy(gamesPoints = points) } }
        }
        viewModelScope.launch {
            networkConnectionUseCase.state.collect { isConnected ->
                updateState { copy(hasNetworkConnection = isConnected) }
                // A dropped question stream is opened again on reconnect.
                gamesRepo.onConnectionStateChanged(isConnected)
            }
        }
        // Whether the host's player plays, as the player-event step below last saw it (both steps run on main).
        var playing = false
        viewModelScope.launch {
            // The host's player paused: the paused ad AdPausedUseCase picks joins the ad queue, unless
            // the player played again before it came.
            adPausedUseCase.subToHostClientEvents().filterNotNull().filter { !playing }.collect { question ->
                questionInteractor.addToQueue(
                    if (question.type == QuestionType.PROMOTION) Ad.Classic(question.toPromotion(), true, null)
                    else Ad.Game(question, true, null)
                )
            }
        }
        viewModelScope.launch {
            // The host's player plays again: AdPausedUseCase drops its paused ad, the queued paused ad
            // leaves the queue in this same step (a promotion coming next can't take it), and the
            // paused ad on screen goes too.
            MelsaTorHostApi.hostEvents.filterIsInstance<HostEvent.PlayerState>().collect {
                playing = it.isPlaying
                if (playing) questionInteractor.closePausedAds()
            }
        }
        if (MelsaTor.configuration.subscribeToRemoteAd) viewModelScope.launch {
            // Each queued ad that comes without a notification, or waits for a pause, asks for
            // its screen.
            questionInteractor.currentAd.filterNotNull().collect {
                questionInteractor.getNextAd()?.let { ad -> openAd(ad) }
            }
        }
        viewModelScope.launch {
            eventBus.events.collect { event ->
                if (event is ErrorMessageEvent) {
                    _viewEvents.send(
                        GeneralErrorEvent(
                            message = event.message,
                            debugMode = session.fullErrorMessageEnabled,
                            showGenericError = event.showGenericError
                        )
                    )
                }
            }
        }
    }

    fun getAdvSponsorUrl(): Flow<String> = advSponsorUrl.filterNotNull()

    /**
     * What a login change does: the chat connection opens again for the new user, with the previous
     * user's chats and parties forgotten, and the new user subscribes to their contacts ("me"),
     * watch parties and chats; a logged-in user's push token goes to the backend each time it
     * changes; the user and their settings are fetched.
     */
    private fun loginChanged(isLoggedIn: Boolean) {
        tinodeService.disconnect()
        syncChatsUseCase.clear()
        updateFirebaseTokenJob?.cancel()
        viewModelScope.launch {
            // Contacts coming online are new to the user signed in now, none to a signed-out one.
            tinodeContactRepo.startObserveNewContacts(false)
            tinodeContactRepo.setViewedNewContacts(emptySet())
            tinodeContactRepo.startObserveNewContacts(isLoggedIn)
        }
        if (!isLoggedIn) return
        syncChats()
        updateFirebaseTokenJob = viewModelScope.launch {
            session.firebaseTokenChangedListener.filter { it }.collect {
                val token = session.firebaseToken ?: return@collect
                val login = session.token
                authRepo.uploadPushToken(token)
                    // A sign-in while it was sent has it sent again, for the new user.
                    .onSuccess { if (session.firebaseToken == token && session.token == login) session.firebaseTokenChanged = false }
                    .onFailure { SLRLog.w(TAG, "push token: ${it.message}") }
            }
        }
        viewModelScope.launch {
            authRepo.fetchUser().onFailure { SLRLog.w(TAG, "user: ${it.message}") }
            sdkSettingsRepo.fetchClientSettings().onFailure { SLRLog.w(TAG, "client settings: ${it.message}") }
        }
    }

    /** The Chat item counts the new messages; the other items count nothing. */
    private fun menuItem(overlay: SdkOverlay, counters: Counters) =
        MenuItem(overlay, if (overlay.type == SdkOverlayUIType.Messaging) counters.totalCounters else 0)

    private fun syncChats() {
        viewModelScope.launch {
            runCatching { syncChatsUseCase.syncChats() }.onFailure { SLRLog.w(TAG, "syncChats: ${it.message}") }
        }
    }

    /**
     * A promotion opens its promotion screen, or the paused-ad screen while the player is paused;
     * an ad-unit question opens its question screen, a factoid its insight.
     */
    private suspend fun openAd(ad: Ad) {
        when (ad) {
            is Ad.Classic -> _viewEvents.send(
                if (ad.isPaused) OpenStandardAd(ad.promotion.overlayMode)
                else OpenPromotion(ad.promotion.type, ad.promotion.overlayMode)
            )
            is Ad.Game -> {
                val question: Question = ad.question
                if (!ad.isPaused && !question.adMode.isAdUnit()) return
                val factoid = question.options as? FactoidOptions
                _viewEvents.send(
                    if (factoid != null) OpenFactoid(question.id, factoid, question.adMode.isAdUnit())
                    else OpenQuestion(question)
                )
            }
            is Ad.SSAI -> _viewEvents.send(OpenSsaiBanner)
        }
    }

    fun appInForegroundChanged(isInForeground: Boolean) {
        isAppInForeground = isInForeground
        if (isInForeground) advSponsorUrl.value = session.currentSponsorAdUrl
    }

    /**
     * Starts the pending ad video again, for a screen that was rebuilt while it was pending; the
     * configured ad delay goes first.
     */
    fun checkAdv() {
        val advVideo = currentState.advVideo ?: return
        viewModelScope.launch {
            delay(adDelayMillis)
            if (currentState.advVideo == advVideo) _viewEvents.send(advVideo)
        }
    }

    fun advertisingPlayingFinished() {
        updateState { copy(advVideo = null) }
    }

    fun setAdDelay(milliseconds: Long) {
        adDelayMillis = milliseconds
    }

    /**
     * A closed overlay may uncover a tooltip place.
     */
    fun checkAvailableQuestion() {
        viewModelScope.launch { _viewEvents.send(CheckScreenForTooltip) }
    }

    fun checkTooltipAvailableInCurrentSession(type: PromoTooltipType): Boolean =
        promoSession.checkTooltipAvailableInCurrentSession(type)

    /**
     * Picks the tooltip to show for what the screen shows now: the one asked for, or the first
     * that applies in this order: main menu (launch button shown, menu closed), notification,
     * games points, who's watching, watch party return button. Tooltips are shown only at the
     * overlay's home with no overlay open, each at most once a session and never again once
     * completed.
     */
    fun checkTooltipsAvailable(state: MainViewState) {
        if (!state.isTooltipsEnabled || state.isOverlayShown || state.isWatchPartyUiShown) return
        val candidates = listOfNotNull(
            PromoTooltipType.MAIN_MENU.takeIf { state.isLaunchViewShown && !state.isMenuShown },
            PromoTooltipType.NOTIFICATION.takeIf { state.isNotificatonsShown },
            PromoTooltipType.GAMES_POINTS.takeIf { state.isGamesPointViewShown },
            PromoTooltipType.WHOS_WATCHING.takeIf { state.isWhosWatchingShown },
            PromoTooltipType.WATCH_PARTY_RETURN_BUTTON.takeIf { state.isWpButtonShown },
        )
        val type = (state.tooltipType?.takeIf { it in candidates } ?: candidates.firstOrNull { !promoSession.isTooltipCompleted(it) })
            ?.takeIf { promoSession.checkTooltipAvailableInCurrentSession(it) }
            ?: return
        promoSession.tooltipWasShown(type)
        updateState { copy(promoTooltipType = type) }
    }

    fun tooltipWasCompleted(type: PromoTooltipType) {
        promoSession.tooltipWasCompleted(type)
        if (currentState.promoTooltipType == type) updateState { copy(promoTooltipType = null) }
    }

    fun clearGamesPlusPoints() {
        updateState { copy(gamesPoints = gamesPoints?.copy(plusPoints = 0)) }
    }

    /**
     * Creates a party with the P2P topic's members and opens it when a topic is given (and can be
     * read); otherwise opens the watch party overlay to create one.
     */
    fun createWatchParty(p2pTopicId: String?) {
        SLRLog.i(TAG, "createWatchParty $p2pTopicId")
        viewModelScope.launch {
            val party = p2pTopicId?.let { id ->
                messagingRepo.getTopic(id)
                    .mapCatching { (_, members) -> messagingRepo.createChat(members.map { it.chatUserId }, TopicType.WP).getOrThrow() }
                    .getOrNull()
            }
            if (party != null) _viewEvents.send(NavigateToWatchParty(party.chatId, isCreating = true))
            else navigateToOverlay(SdkOverlay(SdkOverlayUIType.WatchParty, 0, false))
        }
    }

    fun dismissAllNotifications() {
        updateState { copy(notifications = emptyList()) }
    }

    fun dismissNotification(notification: Notification, isManual: Boolean) {
        SLRLog.i(TAG, "dismissNotification isManual $isManual ${notification.id}")
        overlayState.notificationRemoved(notification)
        updateState { copy(notifications = notifications.filterNot { it.id == notification.id }) }
    }

    fun dismissNotifications(list: List<Notification>) {
        if (list.isEmpty()) return
        overlayState.notificationRemoved(list)
        val ids = list.map { it.id }.toSet()
        updateState { copy(notifications = notifications.filterNot { it.id in ids }) }
    }

    fun onNotificationClick(notification: Notification) {
        dismissNotification(notification, isManual = true)
    }

    fun getPendingDeepLink(): SLRDeepLink? = pendingDeepLink.also { pendingDeepLink = null }

    fun setPendingDeepLink(deepLink: SLRDeepLink) {
        pendingDeepLink = deepLink
    }

    fun isFeatureInit(feature: MelsaTorFeatures.Feature): Boolean = features.isFeatureInit(feature)

    fun isManagedWatchParty(id: String): Boolean = watchPartySessionProvider.isManagedWatchParty(id)

    /**
     * Opens a menu overlay; overlays that need a logged-in user ask for login first and continue
     * to the overlay afterwards.
     */
    fun navigateToOverlay(overlay: SdkOverlay) {
        viewModelScope.launch {
            updateState { copy(currentOverlay = overlay) }
            if (overlay.type in AUTH_REQUIRED_OVERLAYS && !session.isLoggedIn()) {
                _viewEvents.send(AuthRequired(overlay.type, overlay.settings))
            } else {
                _viewEvents.send(NavigateTo(type = overlay.type, settings = overlay.settings))
            }
        }
    }

    /**
     * Opens an overlay by deep link; a watch party link needs a logged-in user, whose chats are
     * synced again so the party joined by the link has its chat topic.
     */
    fun navigateToOverlay(deepLink: SLRDeepLink) {
        viewModelScope.launch {
            if (NavigationUtils.isWatchPartyDeepLink(deepLink.uri) && !session.isLoggedIn()) {
                _viewEvents.send(AuthRequired(SdkOverlayUIType.WatchParty, null))
            } else {
                if (NavigationUtils.isWatchPartyDeepLink(deepLink.uri)) syncChats()
                _viewEvents.send(NavigateTo(deepLink = deepLink))
            }
        }
    }

    fun onOverlayRouteChanged(settings: OverlaySettings?) {
        SLRLog.i(TAG, "onOverlayRouteChanged $settings")
        updateState {
            copy(currentOverlay = settings?.let { route ->
                overlays?.firstOrNull { it.overlay.type == route.overlayType }?.overlay
            })
        }
    }

    fun overlayWasClosed() {
        updateState { copy(currentOverlay = null) }
        isTopOverlayOpenedOverWpUi = false
    }

    fun setTopOverlayOpenedOverWpUi(value: Boolean) {
        isTopOverlayOpenedOverWpUi = value
    }

    private companion object {
        const val TAG = "MelsaTorViewModel"

        /**
         * How far the host lowers its audio while the SDK plays media.
         */
        const val DUCKING_LEVEL = 0.2f

        val AUTH_REQUIRED_OVERLAYS = setOf(
            SdkOverlayUIType.Profile,
            SdkOverlayUIType.WatchParty,
            SdkOverlayUIType.Messaging,
            SdkOverlayUIType.PublicChat,
        )
    }
}
