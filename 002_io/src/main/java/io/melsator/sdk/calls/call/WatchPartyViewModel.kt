package io.melsator.sdk.calls.call

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.mvi.ShowCustomError
import io.melsator.common.mvi.ViewEvent
import io.melsator.common.mvvm.BaseErrorEvent
import io.melsator.common.mvvm.basemodels.BaseError
import io.melsator.common.session.Session
import io.melsator.common.session.WatchPartySessionManager
import io.melsator.common.session.WatchPartySessionProvider
import io.melsator.common.tooltips.ViewTooltipSession
import io.melsator.common.tooltips.ViewTooltipShownHandler
import io.melsator.common.tooltips.ViewTooltipType
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.SLRWatchPartySession
import io.melsator.sdk.SLRWatchPartyVideoRenderer
import io.melsator.sdk.calls.call.tooltips.WatchPartyTutorialState
import io.melsator.sdk.calls.call.view.minified.Side
import io.melsator.sdk.deeplink.DeepLinkHandler
import io.melsator.sdk.deeplink.DeepLinkRoute
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.calls.WatchPartyInfo
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.WatchPartyUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Runs the watch party this device takes part in, for as long as the SDK's main fragment lives
 * (the watch party screen shares this view model with it): the video session from the
 * watch-party session manager (the Vonage plug-in when the host has it), the participants it
 * reports merged with the party's chat topic, the controls, the foreground service, and the
 * party's status from Init over Sponsorship and Loading to Live.
 */
internal class WatchPartyViewModel(
    private val context: Context,
    private val session: Session,
    private val watchPartySessionManager: WatchPartySessionManager,
    private val watchPartySessionProvider: WatchPartySessionProvider,
    private val watchPartyUseCase: WatchPartyUseCase,
    private val analyticsRepo: AnalyticsRepo,
    private val viewTooltipSession: ViewTooltipSession,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<WatchPartyState>(WatchPartyState(), dispatcherProvider),
    AnalyticsRepo by analyticsRepo,
    ViewTooltipShownHandler {

    val state: Flow<WatchPartyState> = _state

    val contactsState: Flow<List<WatchPartyParticipant>> = slice { contacts }
    /**
     * Emits whether the microphone is muted.
     */
    val microphoneButtonState: Flow<Boolean> = slice { !isAudioEnabled }
    val cameraButtonState: Flow<Boolean> = slice { isVideoEnabled }
    val publicPartyButtonState: Flow<WatchPartyPublicButtonState> =
        slice { WatchPartyPublicButtonState(isLocked = isLocked, isOwner = isOwner && session.publicWatchPartyEnabled) }
    val statusState: Flow<Status> = slice { status }
    val tutorialState: Flow<WatchPartyTutorial?> = slice { tutorial }
    val sponsorUrl: Flow<String?> = slice { sponsorUrl }
    val bannerUrl: Flow<String?> = slice { bannerUrl }

    /**
     * Events for the host's main fragment, which handles them while the watch party screen is not
     * open: errors and the end of the party.
     */
    private val _sharedViewEvents = Channel<ViewEvent>(Channel.UNLIMITED)
    val sharedViewEvents: Flow<ViewEvent> = _sharedViewEvents.receiveAsFlow()

    /**
     * A pending request to duck (true) or restore (false) the host's stream audio while someone in
     * the party speaks; cleared by duckingRequestCollected.
     */
    private val duckingRequest = MutableStateFlow<Boolean?>(null)
    val duckingActiveState: Flow<Boolean> = duckingRequest.filterNotNull()

    val watchPartyId: String?
        get() = currentState.watchPartyId

    /**
     * The edge the landscape view is docked to; null until the view has one.
     */
    var side: Side? = null

    /**
     * Whether the participants' videos are drawn into surface views (the host's choice).
     */
    var isSurfaceViewEnabled: Boolean = false

    /**
     * The invite for the running party: its text and its link.
     */
    val chatInviteData: Pair<String, String>?
        get() = watchPartyId?.let { id ->
            val link = NavigationUtils.buildWatchPartyDeepLink(id).toString()
            context.getString(R.string.slr_invite_to_watch_party_template, link) to link
        }

    private var isWpUIOpened: (() -> Boolean)? = null
    private var setStreamVolume: ((Float) -> Unit)? = null
    private var streamVolumeListener: (() -> Flow<Float>?)? = null
    private var requestStream: ((String) -> Unit)? = null

    private var videoSession: SLRWatchPartySession? = null
    private val renderers = mutableMapOf<String, SLRWatchPartyVideoRenderer>()
    private var canVideo = false
    private var isVideoViewsShown = true
    private var sessionJobs = mutableListOf<Job>()
    private var volumeJob: Job? = null
    private var wasConnected = false

    private val prefs by lazy { context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) }

    private val announceScope = provideCoroutineScope(dispatcherProvider.io, TAG)

    init {
        // A logout ends the party, and so does a close requested through MelsaTor.
        viewModelScope.launch {
            session.userLoggedInListener.collect { loggedIn ->
                if (!loggedIn && currentState.isActive) finish(showRecent = false, ownerId = null, reason = "logout")
            }
        }
        viewModelScope.launch {
            watchPartyUseCase.closeRequests().collect { topicId ->
                if (topicId == watchPartyId && currentState.isActive) endWatchParty(reason = "host")
            }
        }
        viewModelScope.launch {
            watchPartyUseCase.observeLeaveWatchParty().collect { leave ->
                if (leave.chatId == watchPartyId && currentState.isActive) {
                    finish(showRecent = false, ownerId = currentState.ownerId.takeIf { !currentState.isOwner }, reason = "removed")
                }
            }
        }
    }

    fun isActive(): Flow<Boolean> = slice { isActive }

    fun isVideoViewsShown(): Boolean? = if (currentState.isActive) isVideoViewsShown else null

    fun setWpUIOpened(block: (() -> Boolean)?) {
        isWpUIOpened = block
    }

    fun setSetStreamVolume(block: ((Float) -> Unit)?) {
        setStreamVolume = block
    }

    /**
     * The host's stream volume, which the party's audio follows while a party runs.
     */
    fun setStreamVolumeListener(block: (() -> Flow<Float>?)?) {
        streamVolumeListener = block
        if (currentState.isActive) followStreamVolume()
    }

    fun setRequestStream(block: ((String) -> Unit)?) {
        requestStream = block
    }

    fun setWatchPartyTooltips(tooltips: Pair<List<SLRAppHost.Tooltip.WatchParty.Portrait>, List<SLRAppHost.Tooltip.WatchParty.Landscape>>) {
        updateState { copy(portraitTooltips = tooltips.first, landscapeTooltips = tooltips.second) }
    }

    /**
     * In multi-window or picture-in-picture the party's videos drop to the low quality.
     */
    fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        videoSession?.setVideoQuality(
            if (isInMultiWindowMode) SLRWatchPartySession.VideoQuality.LOW else SLRWatchPartySession.VideoQuality.MEDIUM
        )
    }

    fun onVisibilityChanged(isVisible: Boolean) {
        videoSession?.setForegroundChanged(isVisible)
    }

    /**
     * Asks for the party's screen to be shown in full, e.g. when the user returns to it.
     */
    fun showUi() {
        updateState { copy(isUiShown = true) }
    }

    fun uiShown() {
        updateState { copy(isUiShown = false) }
    }

    /**
     * The landscape view tells whether its participants are on screen.
     */
    fun setVideoViewsShown(isShown: Boolean) {
        isVideoViewsShown = isShown
        updateState { copy(isLabelsShown = isShown && status == Status.Live) }
    }

    fun duckingRequestCollected() {
        duckingRequest.value = null
    }

    /**
     * Starts (or joins) the party chatId. The same running party is left as it is; another running
     * party is left first. With a sponsor the sponsorship is shown before connecting.
     */
    fun init(chatId: String, canVideo: Boolean, isCreating: Boolean) {
        if (currentState.isActive && currentState.watchPartyId == chatId) return
        if (currentState.isActive) finish(showRecent = false, ownerId = null, reason = "switch", notify = false)
        this.canVideo = canVideo
        val sponsor = session.currentSponsorAdUrl
        updateState {
            WatchPartyState(
                watchPartyId = chatId,
                isActive = true,
                isCreating = isCreating,
                isManaged = watchPartySessionProvider.isManagedWatchParty(chatId),
                isVideoEnabled = canVideo,
                tutorial = loadTutorial(),
                sponsorUrl = sponsor,
                portraitTooltips = portraitTooltips,
                landscapeTooltips = landscapeTooltips,
            )
        }
        session.setActiveWpId(chatId)
        observeParty(chatId)
        if (sponsor.isNullOrEmpty()) connect() else updateState { copy(status = Status.Sponsorship(sponsor)) }
    }

    /**
     * The sponsorship has been on screen; the party connects now.
     */
    fun sponsorshipShown() {
        if (currentState.status is Status.Sponsorship) connect()
    }

    fun needShowSoloBtn(): Boolean =
        currentState.status == Status.Live && !currentState.invitesSent && currentState.contacts.none { !it.isLocal }

    fun invitesSent(chatId: String) {
        if (chatId == watchPartyId) updateState { copy(invitesSent = true) }
    }

    fun toggleCamera() {
        val wp = videoSession
        if (wp == null) {
            _viewEvents.trySend(CameraButton)
            return
        }
        analyticsRepo.triggerInteractionEvent()
        wp.toggleCamera { enabled ->
            updateState { copy(isVideoEnabled = enabled, contacts = contacts.updateLocal { copy(isVideoEnabled = enabled) }) }
        }
    }

    fun toggleMicrophone() {
        val wp = videoSession ?: return
        analyticsRepo.triggerInteractionEvent()
        wp.toggleMicrophone { enabled ->
            updateState { copy(isAudioEnabled = enabled, contacts = contacts.updateLocal { copy(isAudioMuted = !enabled) }) }
        }
    }

    /**
     * The owner locks the party (only invited users may join) or makes it public.
     */
    fun toggleLockParty() {
        val topicId = watchPartyId ?: return
        if (!currentState.isOwner) return
        val lock = !currentState.isLocked
        viewModelScope.launch {
            watchPartyUseCase.setWatchPartyLocked(topicId, lock)
                .onSuccess {
                    updateState { copy(isLocked = lock) }
                    if (!lock) _viewEvents.trySend(PublicWatchParty)
                }
                .onFailure { sendError(it.message) }
        }
    }

    fun saveTutorialState(state: WatchPartyTutorialState) {
        prefs.edit().putInt(KEY_TUTORIAL_STATE, state.ordinal).apply()
    }

    override fun tooltipWasShown(type: ViewTooltipType) {
        viewTooltipSession.wasShown(type)
    }

    /**
     * The user leaves the party (reason tells where from). The recent parties are shown next when
     * the party history is on.
     */
    fun endWatchParty(reason: String) {
        if (!currentState.isActive) return
        finish(showRecent = session.watchPartyHistoryEnabled, ownerId = null, reason = reason)
    }

    private fun connect() {
        val chatId = watchPartyId ?: return
        val type = if (currentState.isCreating) Status.Loading.Type.CREATING else Status.Loading.Type.JOINING
        updateState { copy(status = Status.Loading(type)) }
        val wp = videoSession ?: watchPartySessionManager.create().also { created ->
            videoSession = created
            sessionJobs += viewModelScope.launch { created.events.collect { handleEvent(it) } }
            created.init(canVideo, isSurfaceViewEnabled)
        }
        viewModelScope.launch {
            // The party's people are its topic's members: the user joins the topic first (one who
            // follows its link is no member yet), as the managed sessions do.
            watchPartyUseCase.subscribeToManagedWatchParty(chatId)
                .onSuccess { tryConnect(wp, chatId) }
                .onFailure {
                    sendError("Can not subscribe to watch party.")
                    if (chatId == watchPartyId) finish(showRecent = false, ownerId = null, reason = "subscribe")
                }
        }
    }

    private suspend fun tryConnect(wp: SLRWatchPartySession, chatId: String) {
        when (val attempt = wp.connect(chatId)) {
            is SLRWatchPartySession.ConnectAttempt.Success -> SLRLog.i(TAG, "connect $chatId sessionId=${attempt.sessionId}")
            is SLRWatchPartySession.ConnectAttempt.Failure -> {
                SLRLog.i(TAG, "connect $chatId failed isWpFull=${attempt.isWpFull} ${attempt.error}")
                if (attempt.isWpFull) {
                    sendEvent(ShowCustomError(R.string.slr_party_full))
                } else {
                    sendError(attempt.error)
                }
                if (chatId == watchPartyId) finish(showRecent = false, ownerId = null, reason = "connect")
                // A refused join holds no place: the topic it joined is left, as the managed sessions do.
                watchPartyUseCase.unsubscribeFromManagedWatchParty(chatId)
            }
        }
    }

    private fun handleEvent(event: SLRWatchPartySession.Event) {
        when (event) {
            is SLRWatchPartySession.Event.Initialized -> addLocalParticipant()
            is SLRWatchPartySession.Event.Connected -> onConnected()
            is SLRWatchPartySession.Event.Disconnected -> onDisconnected(event)
            is SLRWatchPartySession.Event.ContactAdded -> updateState {
                if (contacts.any { it.userId == event.contactId }) this
                else copy(contacts = mergeContacts(contacts + participant(event.contactId, isLocal = false), info))
            }
            is SLRWatchPartySession.Event.ContactRemoved -> {
                renderers.remove(event.contactId)
                updateState { copy(contacts = contacts.filterNot { it.userId == event.contactId }) }
            }
            is SLRWatchPartySession.Event.ContactAudioMuted -> updateState {
                copy(contacts = contacts.update(event.contactId) { copy(isAudioMuted = event.isMuted) })
            }
            is SLRWatchPartySession.Event.VideoAdded -> updateState {
                copy(contacts = contacts.update(event.contactId) { copy(isVideoEnabled = true) })
            }
            is SLRWatchPartySession.Event.VideoRemoved -> updateState {
                copy(contacts = contacts.update(event.contactId) { copy(isVideoEnabled = false) })
            }
            is SLRWatchPartySession.Event.ActiveSpeakerChanged -> {
                val speaker = event.contactId
                val wasSpeaking = currentState.activeSpeakerId != null
                updateState {
                    copy(
                        activeSpeakerId = speaker,
                        contacts = contacts.map { it.copy(isSpeaking = it.userId == speaker) },
                    )
                }
                if (wasSpeaking != (speaker != null)) duckingRequest.value = speaker != null
            }
        }
    }

    /**
     * The local user's tile, added once the publisher is ready (Initialized) or at the latest when
     * the party is live.
     */
    private fun addLocalParticipant() {
        val userId = session.user?.id ?: return
        updateState {
            if (contacts.any { it.isLocal }) this
            else copy(contacts = mergeContacts(listOf(participant(userId, isLocal = true)) + contacts, info))
        }
    }

    private fun onConnected() {
        val chatId = watchPartyId ?: return
        addLocalParticipant()
        updateState { copy(status = Status.Live, bannerUrl = sponsorUrl) }
        wasConnected = true
        analyticsRepo.triggerCallEvent(topicId = chatId, topicType = TopicType.FANTASY, kind = CommonKind.CALL_JOINED)
        if (!currentState.isManaged) {
            viewModelScope.launch { watchPartyUseCase.sendOnCallStatus(chatId, isOnCall = true) }
        } else {
            watchPartySessionProvider.attachToSession(
                topicId = chatId,
                state = _state,
                endCall = { endWatchParty(reason = "managed") },
                reconnectCall = { reconnect() },
            )
        }
        startService(chatId)
        followStreamVolume()
    }

    /**
     * A disconnect forced by another party or a logout (fromAnotherDevice), or caused by the same
     * user joining from elsewhere (fromAnotherProfile), ends the party; any other drop is
     * reconnected.
     */
    private fun onDisconnected(event: SLRWatchPartySession.Event.Disconnected) {
        when {
            event.fromAnotherProfile -> {
                sendEvent(ShowCustomError(R.string.slr_watch_party_joined_from_another_device))
                finish(showRecent = false, ownerId = null, reason = "another_device")
            }
            event.fromAnotherDevice -> finish(showRecent = false, ownerId = null, reason = "forced")
            else -> reconnect()
        }
    }

    private fun reconnect() {
        val chatId = watchPartyId ?: return
        val wp = videoSession ?: return
        if (!currentState.isActive) return
        renderers.clear()
        updateState {
            copy(
                status = Status.Loading(Status.Loading.Type.RECONNECTING),
                contacts = contacts.filter { it.isLocal },
                activeSpeakerId = null,
            )
        }
        viewModelScope.launch { tryConnect(wp, chatId) }
    }

    private fun observeParty(chatId: String) {
        sessionJobs += viewModelScope.launch {
            watchPartyUseCase.observeWatchPartyInfo(chatId).collect { info ->
                val isOwner = info.ownerId != null && info.ownerId == session.tinodeUserId
                // A party whose owner has ended it ends here too.
                if (!info.isActive && currentState.status == Status.Live && !isOwner) {
                    finish(showRecent = false, ownerId = info.ownerId, reason = "owner")
                    return@collect
                }
                this@WatchPartyViewModel.info = info
                updateState {
                    copy(
                        isOwner = isOwner,
                        ownerId = info.ownerId,
                        isLocked = info.isLocked,
                        title = info.title,
                        contacts = mergeContacts(contacts, info),
                    )
                }
            }
        }
    }

    private var info: WatchPartyInfo? = null

    /**
     * Adds the chat names and avatars of the topic's members to the participants of the video
     * session.
     */
    private fun mergeContacts(contacts: List<WatchPartyParticipant>, info: WatchPartyInfo?): List<WatchPartyParticipant> {
        val members = info?.members.orEmpty()
        return contacts.map { contact ->
            val member = members.firstOrNull { it.userId == contact.userId } ?: return@map contact
            contact.copy(chatUserId = member.chatUserId, name = member.name, avatar = member.avatar)
        }
    }

    private fun participant(userId: String, isLocal: Boolean): WatchPartyParticipant {
        val renderer = videoSession?.let { wp -> renderers.getOrPut(userId) { wp.create(context) } }
        return WatchPartyParticipant(
            userId = userId,
            isLocal = isLocal,
            isVideoEnabled = if (isLocal) currentState.isVideoEnabled else false,
            isAudioMuted = if (isLocal) !currentState.isAudioEnabled else false,
            videoStream = renderer,
        )
    }

    private fun followStreamVolume() {
        volumeJob?.cancel()
        val volume = streamVolumeListener?.invoke() ?: return
        volumeJob = viewModelScope.launch {
            volume.collect { videoSession?.setAudioVolume(it) }
        }
    }

    private fun startService(chatId: String) {
        val message = context.getWatchPartyServiceNotification()
        if (watchPartySessionManager.isInit()) {
            val intent = DeepLinkHandler.buildDeepLinkIntent(
                context,
                if (currentState.isManaged) DeepLinkRoute.MANAGED else DeepLinkRoute.MAIN,
                NavigationUtils.buildWatchPartyDeepLink(chatId),
                SLRDeepLink.Payload.WatchParty(isCreating = false),
            )
            watchPartySessionManager.startService(intent, NOTIFICATION_CHANNEL, message)
        } else {
            WatchPartyService.start(context, chatId, currentState.isManaged, message)
        }
    }

    private fun stopService() {
        if (watchPartySessionManager.isInit()) {
            watchPartySessionManager.stopService()
        } else {
            WatchPartyService.stop(context)
        }
    }

    /**
     * Ends the party on this device: releases the video session, stops the service and clears the
     * active party, then tells the screen that shows it (the watch party screen when open, the
     * main fragment otherwise) unless notify is false.
     */
    private fun finish(showRecent: Boolean, ownerId: String?, reason: String, notify: Boolean = true) {
        val chatId = watchPartyId
        SLRLog.i(TAG, "finish $chatId reason=$reason")
        sessionJobs.forEach { it.cancel() }
        sessionJobs.clear()
        volumeJob?.cancel()
        volumeJob = null
        val wasLive = currentState.status == Status.Live || wasConnected
        wasConnected = false
        videoSession?.let { watchPartySessionManager.release(it) }
        videoSession = null
        renderers.clear()
        info = null
        if (chatId != null) {
            if (currentState.isManaged) {
                watchPartySessionProvider.detachFromSession(chatId)
            } else if (wasLive) {
                announceLeft(chatId)
            }
            if (wasLive) {
                analyticsRepo.triggerCallEvent(topicId = chatId, topicType = TopicType.FANTASY, kind = CommonKind.CALL_FINISHED)
                stopService()
            }
        }
        if (currentState.activeSpeakerId != null) duckingRequest.value = false
        session.setActiveWpId(null)
        updateState {
            WatchPartyState(portraitTooltips = portraitTooltips, landscapeTooltips = landscapeTooltips)
        }
        if (notify) sendEvent(EndWatchParty(showRecent = showRecent, ownerId = ownerId))
    }

    /**
     * Runs outside viewModelScope, so the note still goes out when the party ends with the view
     * model.
     */
    private fun announceLeft(chatId: String) {
        announceScope.launch { watchPartyUseCase.sendOnCallStatus(chatId, isOnCall = false) }
    }

    private fun loadTutorial(): WatchPartyTutorial? {
        val state = WatchPartyTutorialState.map(prefs.getInt(KEY_TUTORIAL_STATE, 0))
        return if (state == WatchPartyTutorialState.FINISHED) null else WatchPartyTutorial(state)
    }

    /**
     * Events go to the watch party screen while it is open and to the main fragment otherwise. The
     * screen's controller shows an error given as BaseErrorEvent.
     */
    private fun sendEvent(event: ViewEvent) {
        if (isWpUIOpened?.invoke() == true) {
            _viewEvents.trySend(
                when (event) {
                    is ShowCustomError -> BaseErrorEvent(BaseError(context.getString(event.textId)))
                    is SLRShowError -> BaseErrorEvent(BaseError(event.message))
                    else -> event
                }
            )
        } else {
            _sharedViewEvents.trySend(event)
        }
    }

    private fun sendError(message: String?) {
        sendEvent(SLRShowError(message.orEmpty()))
    }

    private fun <T> slice(selector: WatchPartyState.() -> T): Flow<T> =
        _state.map { it.selector() }.distinctUntilChanged()

    private fun List<WatchPartyParticipant>.update(
        userId: String,
        change: WatchPartyParticipant.() -> WatchPartyParticipant,
    ): List<WatchPartyParticipant> = map { if (it.userId == userId) it.change() else it }

    private fun List<WatchPartyParticipant>.updateLocal(
        change: WatchPartyParticipant.() -> WatchPartyParticipant,
    ): List<WatchPartyParticipant> = map { if (it.isLocal) it.change() else it }

    override fun onCleared() {
        if (currentState.isActive) finish(showRecent = false, ownerId = null, reason = "cleared", notify = false)
        super.onCleared()
    }

    private companion object {
        const val TAG = "WatchPartyViewModel"
        const val PREFS = "io.melsator.sdk_watch_party"
        const val KEY_TUTORIAL_STATE = "tutorial_state"
        const val NOTIFICATION_CHANNEL = "melsator_low"
    }
}
