/*
 * Drives one voice or video call for a chat topic. init resets any previous call, reconnects the
 * Voximplant client, creates the call once the reconnect callback reports no error, marks the
 * topic's voice status active and starts observing the chat and its participants. SDK callbacks
 * from the endpoint and call listeners are pushed into updatesChannel and handled one at a time by
 * the coroutine started in the init block, which posts new CallControlState copies for the UI.
 * endCall and resetCall undo this setup. init must run before any method that reads topicId or
 * callProcessor, since both are lateinit.
 */
package io.melsator.sdk.calls.call

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.voximplant.sdk.Voximplant
import com.voximplant.sdk.call.CallException
import com.voximplant.sdk.call.ICall
import com.voximplant.sdk.call.ICallCompletionHandler
import com.voximplant.sdk.call.ICallListener
import com.voximplant.sdk.call.IEndpoint
import com.voximplant.sdk.call.IEndpointListener
import com.voximplant.sdk.call.IVideoStream
import com.voximplant.sdk.hardware.AudioDevice
import com.voximplant.sdk.hardware.IAudioDeviceEventsListener
import com.voximplant.sdk.hardware.IAudioDeviceManager
import com.voximplant.sdk.hardware.ICameraManager
import com.voximplant.sdk.hardware.VideoQuality
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.data.voximplant.VoximplantCallManager
import io.melsator.common.data.voximplant.VoximplantClientManager
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.mvvm.BaseViewModel
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.common.network.NetworkConnectionLiveData
import io.melsator.common.scheduler.SchedulerProvider
import io.melsator.common.session.SessionPrefImpl
import io.melsator.common.tooltips.ViewTooltipSession
import io.melsator.common.tooltips.ViewTooltipShownHandler
import io.melsator.common.tooltips.ViewTooltipType
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.calls.CallConnectionStatus
import io.melsator.sdk.model.calls.CallParticipantStatus
import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.callstatus.CallStatusRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase
import io.melsator.common.utils.GsonUtil
import io.melsator.common.utils.RingtonePlayer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

private const val TAG = "CallViewModel"

private const val CAMERA_TYPE_FRONT = 1

class CallViewModel @Inject constructor(
    private val messagingRepo: MessagingRepo,
    private val callStatusRepo: CallStatusRepo,
    private val session: SessionPrefImpl,
    private val schedulers: SchedulerProvider,
    private val ringtonePlayer: RingtonePlayer,
    private val voximplantClientManager: VoximplantClientManager,
    private val voxImplantCallManager: VoximplantCallManager,
    private val analyticsRepo: AnalyticsRepo,
    private val tinodeService: TinodeService,
    private val context: Context,
    private val viewTooltipSession: ViewTooltipSession,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val invitesContactUC: InviteContactsUseCase,
    private val watchPartyUseCase: WatchPartyUseCase,
) : BaseViewModel(schedulers), ViewTooltipShownHandler {

    /**
     * Set by init and cleared to an empty string by endCall, so opening the same topic again after
     * endCall runs the full setup; reading it before the first init throws.
     */
    lateinit var topicId: String

    private val _callStartedAt = MutableLiveData<Long?>()
    /**
     * resetCall sets the source to null; distinctUntilChanged keeps observers from receiving the
     * same start time twice in a row.
     */
    val callStartedAt: LiveData<Long?> = _callStartedAt.distinctUntilChanged()
    /**
     * Holds the current ringing timeout so that a new timer or a reset can cancel the previous
     * one.
     */
    private var ringingTimerDisposable: Disposable? = null

    private val _call = MutableLiveData<ResourceState<Chat>>()
    val call: LiveData<ResourceState<Chat>> = _call.distinctUntilChanged()

    private val _networkConnectionLiveData = NetworkConnectionLiveData(context)
    val networkConnectionLiveData: LiveData<Boolean> = _networkConnectionLiveData.distinctUntilChanged()

    private val _participantStatuses = MutableLiveData<List<CallParticipantStatus>>()

    private val _participants = MutableLiveData<ResourceState<List<TinodeContact>>>()

    /**
     * Written with value on the main thread and with postValue from other threads; isVoiceActive
     * is derived from it.
     */
    private val _callConnectionStatus = MediatorLiveData<ResourceState<CallConnectionStatus>>()
    val callConnectionStatus: LiveData<ResourceState<CallConnectionStatus>> = _callConnectionStatus.distinctUntilChanged()

    val isCallActive: LiveData<Boolean> = MutableLiveData<Boolean>().distinctUntilChanged()
    /**
     * True only for the Connected state: for example Idle or Ended map to false, and Connected
     * maps to true.
     */
    val isVoiceActive: LiveData<Boolean> = _callConnectionStatus.map {
        it.transform<Boolean> { state ->
            state == CallConnectionStatus.Connected
        }
    }.distinctUntilChanged()

    /**
     * Forwards remote video stream changes to updatesChannel, marked as not local; an added stream
     * needs both endpoint and stream, a removal needs only the endpoint.
     */
    private val voxEndpointListener = object : IEndpointListener {
        override fun onRemoteVideoStreamAdded(endpoint: IEndpoint?, videoStream: IVideoStream?) {
            if (endpoint != null && videoStream != null) {
                updatesChannel.offer(Update.ContactVideoSourceAdded(endpoint.userName, videoStream, false))
            }
        }

        override fun onRemoteVideoStreamRemoved(endpoint: IEndpoint?, videoStream: IVideoStream?) {
            if (endpoint != null) {
                updatesChannel.offer(Update.ContactVideoSourceRemoved(endpoint.userName, false))
            }
        }

        // Detaching the listener stops further stream events for an endpoint that has left the
        // call.
        override fun onEndpointRemoved(endpoint: IEndpoint?) { endpoint?.setEndpointListener(null) }
    }

    private val voxCallListener: ICallListener = CallViewModelCallListener(this)

    /**
     * Integer.MAX_VALUE is Channel.UNLIMITED, so offer from SDK callback threads succeeds while
     * the channel is open and never blocks.
     */
    private val updatesChannel = Channel<Update>(Integer.MAX_VALUE)

    /**
     * Capacity -1 is Channel.CONFLATED: only the newest state is kept until it is read.
     */
    private val stateChannel = Channel<CallViewUpdates>(-1)

    /**
     * distinctUntilChanged drops a state that equals the previous one before it reaches the
     * LiveData.
     */
    val callState: LiveData<CallViewUpdates> = stateChannel.receiveAsFlow().distinctUntilChanged().asLiveData()


    private val _callViewTooltipsStateLD = MutableLiveData<CallViewTooltipsState>()
    val callViewTooltipsState: LiveData<CallViewTooltipsState> = _callViewTooltipsStateLD

    /**
     * Starts with a default state so the value?.run and value?.let blocks below always have an
     * object to copy.
     */
    private val _callControlViewStateLD: MutableLiveData<CallControlState> =
        MutableLiveData(CallControlState())

    val callControlViewStateLD: LiveData<CallControlState> = _callControlViewStateLD

    /**
     * Null until the reconnect callback in startCall creates the call; call-level toggles do
     * nothing while it is null.
     */
    private var activeCall: ICall? = null
    /**
     * Set and cleared by the call listener's connect and disconnect callbacks; camera changes
     * require it to be true.
     */
    private var isActiveCallConnected: Boolean = false
    /**
     * Guards enableVideoByDefault so video is turned on at most once per call; cleared by init and
     * resetCall.
     */
    private var isVideoEnabledByDefault: Boolean = false
    /**
     * Changed only after the SDK reports that sendVideo completed, so a failed request keeps the
     * old value.
     */
    private var isSendVideoEnabled: Boolean = false
    /**
     * Not reset by resetCall; init restores it to true through resetMicrophone.
     */
    private var isSendAudioEnabled: Boolean = true
    /**
     * Cleared by resetCall and onCleared.
     */
    private var streamsCache: MutableMap<String, IVideoStream> = mutableMapOf()
    private val cameraManager: ICameraManager = Voximplant.getCameraManager(context)
    private val mAudioDeviceManager: IAudioDeviceManager = Voximplant.getAudioDeviceManager()
    /**
     * Assigned and registered in the init block, and removed in onCleared.
     */
    private val audioDeviceEventsListener: IAudioDeviceEventsListener
    /**
     * Its id is used by toggleLockParty, and endCall passes it to subscribeToPresence.
     */
    var chat: Chat? = null

    /**
     * Replaced with a new instance on every init that changes topic; methods that read it before
     * the first init throw.
     */
    private lateinit var callProcessor: CallProcessor

    /**
     * Logs in only when the session holds stored Voximplant credentials.
     */
    init {
        session.getVoximplantUser()?.also {
            voximplantClientManager.login(it.username, it.password)
        }
        cameraManager.setCamera(1, VideoQuality.VIDEO_QUALITY_HIGH)
        audioDeviceEventsListener = object : IAudioDeviceEventsListener {
            override fun onAudioDeviceChanged(p0: AudioDevice?) = Unit
            // Every change in the device list switches the output back to the speaker.
            override fun onAudioDeviceListChanged(p0: MutableList<AudioDevice>?) {
                mAudioDeviceManager.selectAudioDevice(AudioDevice.SPEAKER)
            }

        }
        mAudioDeviceManager.addAudioDeviceEventsListener(audioDeviceEventsListener)
        // Runs the single consumer of updatesChannel off the main thread until viewModelScope is
        // cancelled, which is why its handlers use postValue.
        viewModelScope.launch(coroutineDispatcherProvider.default) {
            handleUpdates()
        }
    }

    /**
     * Lets callProcessor fill the tooltip state. For the owner only, the callback shows and
     * enables the lock button by posting a copy of the current control state.
     */
    private fun processTooltips(isOwner: Boolean) {
        viewModelScope.launch {
            callProcessor.processTooltips(
                isOwner,
                _callViewTooltipsStateLD,
                tooltipUpdateCallback = {
                    if(isOwner) {
                        _callControlViewStateLD.value?.run {
                            _callControlViewStateLD.postValue(
                                copy(
                                    isLockBtnVisible = true,
                                    isLockBtnEnable = true
                                )
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * A null state means there is no loader message and is skipped; otherwise callProcessor writes
     * the message into the control state LiveData.
     */
    private fun processCallMessageLoader(state: CallLoaderState?, isShowed: Boolean = false) {
        if(state != null) {
            viewModelScope.launch {
                callProcessor.runCallMessageLoader(
                    state,
                    isShowed,
                    loaderView = _callControlViewStateLD
                )
            }
        }
    }

    /**
     * Shows tooltips only when callProcessor reports no tooltip to send. Lock-button visibility is
     * set in place on the current state object, so it reaches observers with the next copy that is
     * posted.
     */
    private fun proceedEntryMessageTooltips(isOwner: Boolean) {
        if (!callProcessor.isNeedSendToolTip()) {
            processTooltips(isOwner)
        }
        _callControlViewStateLD.value?.run {
            isLockBtnVisible = isOwner
        }

        processCallMessageLoader(
            callProcessor.checkEntryMessage(isOwner)
        )
    }

    /**
     * The call is created asynchronously after reconnectIfNeeded reports no error; on error
     * activeCall stays null. The chat lookup uses only the first emitted chat, and every error is
     * ignored.
     */
    private fun startCall(topicId: String, isVideoEnabled: Boolean) {
        voximplantClientManager.reconnectIfNeeded { error ->
            if (error == null) {
                activeCall = voxImplantCallManager.createCall(topicId, isVideoEnabled, voxCallListener)
            }
        }

        compositeDisposable.add(
            messagingRepo.getChat(topicId)
                .firstElement()
                .flatMapObservable {
                    val chat = it.data
                    if (chat != null) {
                        tinodeService.setVoiceTopicStatus(chat.chatId, chat.access, isActive = true)
                    } else {
                        null
                    }
                }
                .subscribeOn(schedulers.io())
                .subscribe({ }, { })
        )
    }

    /**
     * Only one timeout runs at a time. The subscription is also added to compositeDisposable, so
     * clearing it in resetCall or init cancels the timeout.
     */
    private fun startRingingTimer() {
        ringingTimerDisposable?.dispose()
        ringtonePlayer.ring()
        // Ends the call if it is still not connected when the ringing time is over
        ringingTimerDisposable = Observable.timer(30, TimeUnit.SECONDS)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe(compositeDisposable::add)
            .subscribe({
                // For example, a status still Idle after 30 seconds ends the call and stops the
                // ringtone; Connected leaves both untouched.
                if (_callConnectionStatus.value?.data != CallConnectionStatus.Connected) {
                    endCall()
                    ringtonePlayer.dismiss()
                }
            }, { })
    }

    /**
     * The participant list goes into _participants through observableCall. Call status updates
     * replace the statuses on the UI thread, and their errors are ignored.
     */
    private fun observeParticipants() {
        observableCall(_participants) {
            messagingRepo.getParticipants(topicId).distinctUntilChanged()
        }
        compositeDisposable.add(
            callStatusRepo.observeCallStatus(topicId)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({
                    _participantStatuses.value = it.participantStatuses
                }, { })
        )
    }

    /**
     * The callbacks choose by isVoice: with false, no ringing timer is given and resetCall is the
     * teardown; with true, they give startRingingTimer and endCall.
     */
    private fun observeVoiceCall() {
        var isVoice = false
        observableCall(_call, {
            voiceCallObservable(
                isVoice,
                _call,
                schedulers,
                invitesContactUC,
                watchPartyUseCase,
                {
                    if (isVoice) this::startRingingTimer else null
                },
                {
                    if (!isVoice) {
                        this::resetCall
                    } else {
                        this::endCall
                    }
                }
            )
        })
    }

    /**
     * Tears down the current call without the Ended status or the analytics that endCall adds.
     * setValue below requires the main thread.
     */
    private fun resetCall() {
        ringtonePlayer.dismiss()
        ringingTimerDisposable?.dispose()

        // Reads the chat access before _call is cleared further down. flatMap unsubscribes from
        // the topic only after the status update succeeds. This subscription is not added to
        // compositeDisposable, so the clear at the end does not cancel it.
        tinodeService.setVoiceTopicStatus(
            topicId,
            _call.value?.data?.access,
            isActive = false,
        ).flatMap {
            tinodeService.unsubscribeFromTopic(topicId, false)
        }.subscribeOn(schedulers.io())
            .subscribe({ }, { })
        // Set in place on the current object, without posting.
        _callControlViewStateLD.value?.run {
            isLocked = true
        }
        _participantStatuses.postValue(emptyList())
        // Ends the SDK call for the topic before the local references are dropped.
        voxImplantCallManager.endCall(topicId, voxCallListener)
        activeCall = null
        isActiveCallConnected = false
        isVideoEnabledByDefault = false
        isSendVideoEnabled = false
        streamsCache.clear()
        _call.postValue(ResourceState.success(null))
        _callStartedAt.value = null
        session.setActiveCallId(null)
        session.setTopicMuted(muted = true, topicId)
        // Cleared last, which cancels the ringing timer and the chat and participant subscriptions
        // started for this call.
        compositeDisposable.clear()
    }

    /**
     * On completion, the new flag is stored and, if a user is signed in, sent into the call as
     * VideoControlMessage JSON carrying the user id and the flag. Failures are ignored and change
     * nothing.
     */
    private fun sendVideo(call: ICall, sendVideo: Boolean) {
        val onSuccess = { enabled: Boolean ->
            isSendVideoEnabled = enabled
            session.getUser()?.let { user ->
                call.sendMessage(GsonUtil.defaultGson.toJson(VideoControlMessage(user.id, isSendVideoEnabled)))
            }
        }
        call.sendVideo(sendVideo, object : ICallCompletionHandler {
            override fun onFailure(p0: CallException?) = Unit
            override fun onComplete() {
                onSuccess(sendVideo)
                // After a successful change, shows the live loader message if callProcessor
                // returns one, passing isShowed as true.
                processCallMessageLoader(callProcessor.checkLiveMessage(), true)
            }
        })
    }

    /**
     * Unmutes the call if one exists and queues the unmuted state, so the control shows the
     * microphone as on.
     */
    private fun resetMicrophone() {
        activeCall?.sendAudio(true)
        isSendAudioEnabled = true
        updatesChannel.offer(Update.ToggleMicrophone(isMuted = false))
    }

    private fun isCameraPermissionsGranted(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Handles updates strictly one after another, in arrival order. callState is built once by
     * defaultState and passed to the video and call handlers.
     */
    @ExperimentalCoroutinesApi
    private suspend fun handleUpdates() {
        var callState = defaultState()

        updatesChannel.consumeEach {
            when (it) {
                is Update.ContactVideoSourceAdded -> handleContactVideoSourceAdded(it, callState)
                is Update.ContactVideoSourceRemoved -> handleContactVideoSourceRemoved(it, callState)
                is Update.ContactVideoEnabled -> handleContactVideoEnabled(it)
                is Update.Call -> handleCall(it, callState)
                is Update.OtherContactsStatuses -> handleOtherContactsStatuses(it)
                is Update.ToggleMicrophone -> {
                    // isMuted true becomes isMicroOn false; nothing is posted if the control state
                    // is null.
                    _callControlViewStateLD.value?.let { state ->
                        _callControlViewStateLD.postValue(
                            state.copy(isMicroOn = !it.isMuted)
                        )
                    }
                }
                is Update.TogglePartyPublic -> {
                    // Enables the lock button when the party is public and attaches the unlocked
                    // loader message from callProcessor.
                    _callControlViewStateLD.value?.let { state ->
                        _callControlViewStateLD.postValue(
                            state.copy(
                                isLockBtnEnable = it.isPublic,
                                messagePromo = callProcessor.getUnlockedLoaderMessageData()
                            )
                        )
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Order matters here. topicId is assigned before startCall and before the observers that read
     * it. compositeDisposable.clear runs after resetCall and before the new subscriptions are
     * made, so only the previous call's work is cancelled.
     */
    fun init(topicId: String, isVideoEnabled: Boolean, scope: CoroutineScope) {
        // Nothing to do when the same topic is opened again
        if (this::topicId.isInitialized && this.topicId == topicId) return
        callProcessor = CallProcessor()
        processCallMessageLoader(CallLoaderState.INIT)
        _participantStatuses.value = emptyList()
        // Sets isSendAudioEnabled to true, so the update offered below reports isMuted as false.
        resetMicrophone()
        mAudioDeviceManager.selectAudioDevice(AudioDevice.SPEAKER)
        // An existing call gets the full teardown; otherwise only the per-call flags are cleared.
        if (activeCall != null) {
            resetCall()
        } else {
            isSendVideoEnabled = false
            isVideoEnabledByDefault = false
            isActiveCallConnected = false
        }
        session.setActiveCallId(topicId)
        session.setTopicMuted(muted = true, topicId)
        updatesChannel.offer(Update.ToggleMicrophone(isMuted = !isSendAudioEnabled))
        _callConnectionStatus.postValue(ResourceState.success(CallConnectionStatus.Idle))
        this.topicId = topicId
        compositeDisposable.clear()
        startCall(topicId, isVideoEnabled)
        observeVoiceCall()
        observeParticipants()
    }

    /**
     * Records the shown tooltip type in viewTooltipSession.
     */
    override fun tooltipWasShown(type: ViewTooltipType) {
        viewTooltipSession.wasShown(type)
    }

    /**
     * Only stops ringing, mutes the topic and records analytics; the SDK call and the view-model
     * state are left as they are.
     */
    fun declineCall(topicId: String) {
        ringtonePlayer.dismiss()
        session.setTopicMuted(muted = true, topicId)
        analyticsRepo.triggerCallEvent(kind = CommonKind.CALL_FINISHED)
    }

    /**
     * Flips the flag and the UI even when there is no active call; a later init resets it to
     * unmuted.
     */
    fun toggleMicrophone() {
        analyticsRepo.triggerInteractionEvent()
        isSendAudioEnabled = !isSendAudioEnabled
        activeCall?.sendAudio(isSendAudioEnabled)
        updatesChannel.offer(Update.ToggleMicrophone(isMuted = !isSendAudioEnabled))
    }

    /**
     * Ignored without camera permission or a connected call; the flag flips only after sendVideo
     * completes.
     */
    fun toggleCamera() {
        if (!isCameraPermissionsGranted()) return
        analyticsRepo.triggerInteractionEvent()
        activeCall?.let { if (isActiveCallConnected) sendVideo(it, !isSendVideoEnabled) }
    }

    /**
     * Called from the connect callback. Video is turned on once per call, because the flag is set
     * before sending.
     */
    fun enableVideoByDefault() {
        if (!isCameraPermissionsGranted()) return
        activeCall?.let { if (isActiveCallConnected && !isVideoEnabledByDefault) {
            isVideoEnabledByDefault = true
            sendVideo(it, true)
        } }
    }

    /**
     * Sets Ended both before and after resetCall; passing false for needAnalytics skips the finish
     * event. Clearing topicId lets a later init with the same topic run.
     */
    fun endCall(needAnalytics: Boolean = true) {
        _callConnectionStatus.value = ResourceState.success(CallConnectionStatus.Ended)
        if (needAnalytics) {
            analyticsRepo.triggerCallEvent(
                kind = CommonKind.CALL_FINISHED
            )
        }
        watchPartyUseCase.subscribeToPresence(chat)
        resetCall()
        // Tells the update consumer that the call is gone.
        updatesChannel.offer(Update.Call(null))
        _callConnectionStatus.value = ResourceState.success(CallConnectionStatus.Ended)
        topicId = ""
    }

    /**
     * Ends the SDK call only when one exists, then logs the client out.
     */
    override fun onCleared() {
        super.onCleared()
        mAudioDeviceManager.removeAudioDeviceEventsListener(audioDeviceEventsListener)
        if (activeCall != null) {
            voxImplantCallManager.endCall(topicId, voxCallListener)
        }
        streamsCache.clear()
        voximplantClientManager.logout()
    }

    /**
     * Runs once per callProcessor, because the guard is set before the update is queued. The
     * update carries the negation of isPartyPublicActionInvoked as read after the guard is set.
     * The toggle request is made only when chat has an id.
     */
    fun toggleLockParty() {
        if (!callProcessor.isPartyPublicActionInvoked()) {
            callProcessor.setPartyPublicInvoked()
            updatesChannel.offer(Update.TogglePartyPublic(!callProcessor.isPartyPublicActionInvoked()))
            chat?.chatId?.let{ id ->
                observableCall {
                    togglePartyObservable(id)
                }
            }
        }
    }
}
