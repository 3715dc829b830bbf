/*
 * Drives a promotion overlay from the promotion held in PromotionRepo, along one of two paths: a
 * queue of gams shown one after another, each with its own TrackEventProcessor, or a single
 * promotion built from its options, with an optional close countdown. Player callbacks inherited
 * from VideoViewModel move the flow forward: ENDED advances the gam queue, play and pause stop and
 * restart the countdown, and tracking time updates the remaining time and skip visibility. The
 * mutable fields _gams, currentGam, timerJob and isVideoEnded are shared by these callbacks and by
 * the public actions. setShowCloseButton only takes effect if it is called before the promotion is
 * shown.
 */
package io.melsator.sdk.main.promotion

import androidx.lifecycle.viewModelScope
import com.google.common.collect.Queues
import io.melsator.common.data.vast.toHMS
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.Overlay
import io.melsator.common.mvi.PlayerEvents
import io.melsator.common.mvi.SLRAction
import io.melsator.common.utils.SLRLog
import io.melsator.common.viewmodel.VideoViewModel
import io.melsator.common.views.video.SLRVideo
import io.melsator.common.views.video.VideoPlayControlsState
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.PromotionLogoMode
import io.melsator.sdk.model.games.PromotionOptions
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.model.games.SendToUserButton
import io.melsator.sdk.model.games.Sponsorship
import io.melsator.sdk.repository.advertising.GooglePalRepo
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.promotion.PromotionRepo
import io.melsator.sdk.usecases.AdBuilderUseCase
import java.util.Deque
import kotlin.Pair
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class PromotionsViewModel(
    private val promotionRepo: PromotionRepo,
    private val googlePalRepo: GooglePalRepo,
    private val analyticsRepo: AnalyticsRepo,
    private val adBuilderUseCase: AdBuilderUseCase,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : VideoViewModel<PromotionState>(
    PromotionState(),
    dispatcherProvider,
), AnalyticsRepo by analyticsRepo {

    /**
     * Each exposed flow is a slice of PromotionState; the ones with filterNotNull emit nothing
     * until their field has been set.
     */
    val lBarBanner: Flow<Banner> = stateSlice { it.lBar }.filterNotNull()

    val logo: Flow<Pair<PromotionLogoMode, Sponsorship?>> = stateSlice { it.logo }.filterNotNull()

    val whyAd: Flow<PromotionWhyAd> = stateSlice { it.whyAd }.filterNotNull()

    val promotionType: Flow<PromotionType?> = stateSlice { it.promotionType }

    val button: Flow<Pair<CTAButton?, SendToUserButton?>> = stateSlice { it.button }.filterNotNull()

    val banner: Flow<Banner> = stateSlice { it.banner }.filterNotNull()

    val fullScreen: Flow<Boolean?> = stateSlice { it.fullScreen }

    val countDown: Flow<String?> = stateSlice { it.countDown }

    val isSkipVisible: Flow<Boolean> = stateSlice { it.isSkipVisible }

    val gamOfPlayed: Flow<Pair<Int?, Int?>?> = stateSlice { it.gamOfPlayed }

    val overlaySwipeEnable: Flow<Boolean?> = stateSlice { it.isPlayerViewVisible }

    val closeIconVisible: Flow<Boolean?> = stateSlice { it.closeIconVisible }

    val isSendToSuccess: Flow<Boolean> = stateSlice { it.isSendToSuccess }.filterNotNull()

    val action: Flow<SLRAction> = stateSlice { it.action }.filterNotNull()

    /**
     * The running close countdown, or null when none has been started; setGam's empty-queue branch
     * reads this null check to decide whether the player view becomes visible.
     */
    private var timerJob: Job? = null
    /**
     * Gams still waiting to be shown, polled from the front; null until setGams runs, so the plain
     * promotion path never has a queue.
     */
    private var _gams: Deque<Gam>? = null
    /**
     * The gam on screen right now; null means no gam is playing or the queue is used up, and the
     * close, complete and skip checks rely on that meaning.
     */
    private var currentGam: Gam? = null
    private var _promotion: Promotion? = null
    /**
     * Set on the first ENDED and never cleared in this class; after that the countdown no longer
     * pauses or resumes with playback.
     */
    private var isVideoEnded: Boolean = false

    /**
     * Replaced for every gam; it stays null on the plain promotion path, so trackEvent does
     * nothing there.
     */
    private var trackEventProcessor: TrackEventProcessor? = null

    private var showCloseButtonAlways: Boolean = false

    /**
     * Cleared by init when the promotion has gams; ENDED reads it to decide whether to request a
     * close.
     */
    private var isPromotion: Boolean = true

    init {
        viewModelScope.launch {
            adBuilderUseCase
                .viewEvents
                .collectLatest { viewEvent ->
                    when (viewEvent) {
                        // The ad builder's close moves on to the next gam.
                        Overlay.CloseOverlay -> setGam()
                        else -> Unit
                    }
                }
        }

        viewModelScope.launch {
            promotionRepo
                .observePromotion()
                .collectLatest {
                    // A null emission runs init, which then reads the repo's current value once; a
                    // non-null emission only clears the CTA button.
                    when (it) {
                        null -> {
                            init()
                        }
                        else -> {
                            viewModelScope.launch {
                                updateState {
                                    it.copy(
                                        button = null,
                                    )
                                }
                            }
                        }
                    }
                }
        }
    }

    /** Parses "mm:ss" or plain seconds; 0 when the text can't be parsed. */
    private fun toSeconds(time: String): Int {
        // Worked examples: "2:30" gives 150, "45" gives 45, "1:02:03" reads only the first two
        // parts and gives 62, and "1:" fails on the empty seconds part and gives 0.
        return runCatching {
            if (time.contains(":")) {
                val list = time.split(":")
                val m = list[0].toInt()
                val s = list[1].toInt()
                m * 60 + s
            } else {
                time.toInt()
            }
        }.getOrNull() ?: 0
    }

    /**
     * Does nothing when gams is null. Otherwise it pushes the video controls built from the
     * options, records the promotion, copies gams into a deque so that polling leaves the
     * promotion's list untouched, and shows the first gam. The autoplay value comes from
     * _promotion, which init assigns before calling this.
     */
    private fun setGams(promotion: Promotion) {
        promotion.gams?.let {
            updateVideoState(promotion.options?.toVideoState())

            updateState {
                it.copy(
                    promotion = promotion,
                    promotionType = promotion.type,
                    logo = promotion.logoMode to promotion.options?.sponsorship,
                )
            }
            _gams = Queues.newArrayDeque(promotion.gams)
            setGam(
                isAutoPlay = _promotion?.options?.autoPlayVideo
            )
        }
    }

    /** Shows the next queued gam, or finishes the gam sequence when the queue is empty. */
    private fun setGam(
        isAutoPlay: Boolean? = _promotion?.options?.autoPlayVideo,
    ) {
        // poll returns null both when the queue is empty and when _gams was never set, so both
        // cases end in the run branch below.
        val gam = _gams?.poll()
        SLRLog.i(PromotionsViewModel::class.simpleName, "Next gam $gam")
        SLRLog.i(PromotionsViewModel::class.simpleName, "Next gams $_gams")
        currentGam = gam
        // Runs before the processor is replaced, so BREAK_END goes to the previous gam's tracker;
        // on the first gam no processor exists yet and nothing is sent.
        trackEvent(PromotionEvent.BREAK_END)
        gam?.also {
            // Stops the previous gam's player before the new gam's state is applied.
            releasePlayer()
            trackEventProcessor = TrackEventProcessor(gam.trackingEvents, googlePalRepo)
            trackEvent(PromotionEvent.BREAK_START)
            trackEvent(PromotionEvent.CREATE_VIEW)
            val video = getVideo(it.banner)
            SLRLog.i(PromotionsViewModel::class.simpleName, "Next video $video")
            // Only an image-only gam gets a close icon right away; a video gam has none.
            val closeIconVisible = video == null
            updateState {
                it.copy(
                    whyAd = gam.promotionWhyAd,
                    button = gam.banner.button to _promotion?.options?.sendToUserButton,
                    banner = gam.banner.takeIf { image -> getImageUrl(image) != null },
                    video = video,
                    closeIconVisible = closeIconVisible,
                    countDown = null,
                )
            }
            // The play request is sent from a coroutine after 500 ms, so setGam returns before
            // playback is asked for.
            if (isAutoPlay == true) {
                viewModelScope.launch {
                    delay(500)
                    _viewEvents.send(PlayerEvents.StartPlay)
                }
            }
        } ?: run {
            // The sequence is finished: skip becomes visible, and the player view is shown only
            // when no countdown job exists.
            updateState {
                it.copy(
                    isSkipVisible = true,
                    isPlayerViewVisible = timerJob == null
                )
            }
        }
    }

    /**
     * The defaults take their values from the options and from the view model's current playing
     * flag; the last constructor argument is always false.
     */
    private fun PromotionOptions.toVideoState(
        isAutoPlayEnabled: Boolean = autoPlayVideo,
        isPlaying: Boolean = isVideoPlaying,
        muted: Boolean = isMuted,
    ): VideoPlayControlsState {
        return VideoPlayControlsState(isAutoPlayEnabled, isMuted, isPlaying, muted, false)
    }

    /**
     * Does nothing without options. Video controls are pushed only when the banner has a playable
     * video and are null otherwise; the image banner is kept only when it has a non-empty URL.
     */
    private fun setPromotion(promotion: Promotion, banner: Banner?) {
        promotion.options?.let { options ->
            val video = getVideo(options.banner)
            updateVideoState(video?.let { options.toVideoState() })
            updateState {
                it.copy(
                    promotion = promotion,
                    promotionType = promotion.type,
                    logo = promotion.logoMode to options.sponsorship,
                    button = promotion.button to options.sendToUserButton,
                    lBar = banner,
                    banner = options.banner.takeIf { image -> getImageUrl(image) != null },
                    video = video,
                )
            }
            if (showCloseButtonAlways.not()) {
                viewModelScope.launch {
                    // Without a closeTimer no countdown starts, and skip visibility keeps its
                    // previous value.
                    options.closeTimer?.let { closeTimer ->
                        startTimer(
                            seconds = closeTimer.seconds,
                            isAutoPlay = video != null && options.autoPlayVideo,
                            showClose = true,
                            closeTimerAuto = closeTimer.closeTimerAuto,
                        )
                    }
                }
            } else {
                updateState {
                    it.copy(
                        isSkipVisible = true,
                    )
                }
            }
        }
    }

    /**
     * Counts from seconds down to 0 with a one-second delay per step. For seconds = 3 it shows
     * toHMS(3000), toHMS(2000) and toHMS(1000), then at 0 shows the player view and sets skip
     * visibility from showClose. A negative value runs no steps at all.
     */
    private fun startTimer(
        seconds: Int,
        isAutoPlay: Boolean,
        showClose: Boolean,
        closeTimerAuto: Boolean,
    ) {
        if (showCloseButtonAlways) return
        // Overwrites any earlier job reference; only the newest countdown can later be cancelled
        // through timerJob.
        timerJob = viewModelScope.launch {
            for (index in seconds downTo 0) {
                val immutableIndex = index
                if (index == 0) {
                    updateState {
                        it.copy(
                            isPlayerViewVisible = true,
                            isSkipVisible = showClose,
                        )
                    }
                    // On an autoplayed video with closeTimerAuto off, reaching zero advances the
                    // queue; on the plain promotion path there is no queue, so this lands in
                    // setGam's finishing branch.
                    if (isAutoPlay && !closeTimerAuto) {
                        timerJob = null
                        setGam()
                    }
                } else {
                    updateState {
                        it.copy(
                            countDown = (immutableIndex * 1000L).toHMS(),
                            isSkipVisible = showClose,
                        )
                    }
                }
                delay(1000)
            }
        }
    }

    /**
     * Waits 500 ms, then sends Close only if no new gam has been shown in the meantime and auto
     * close is off.
     */
    private fun closeEvent(closeTimerAuto: Boolean) {
        viewModelScope.launch {
            delay(500)
            if (currentGam == null && !closeTimerAuto) {
                _viewEvents.send(PlayerEvents.Close)
            }
        }
    }

    /**
     * A banner counts as video only when its video URL is neither null nor empty.
     */
    private fun getVideo(banner: Banner): SLRVideo? {
        return banner.video.takeIf {
            it.url.isNullOrEmpty().not()
        }
    }

    private fun getImageUrl(banner: Banner): String? {
        return banner.imageUrl.takeIf {
            it.isNullOrEmpty().not()
        }
    }

    private fun trackEvent(type: PromotionEvent) {
        trackEventProcessor?.trackEvent(type)
    }

    /**
     * Besides releasing the player, this resets the flags so that the next playback is reported as
     * START instead of RESUME.
     */
    private fun releaseVideoPlayer() {
        isVideoPlaying = false
        releasePlayer()
        isFirstPlay = true
    }

    private fun releasePlayer() {
        // The listener is removed before release so that the released player sends no more
        // callbacks to this view model.
        videoPlayer?.removeListener(this)
        videoPlayer?.release()
        videoPlayer = null
    }

    /**
     * The order matters on ENDED. COMPLETE is tracked only when a gam is current, setGam then
     * advances the queue, and the close check afterwards reads the currentGam that setGam just
     * set.
     */
    override fun onPlayerStateChanged(state: SLRVideoPlayer.State) {
        super.onPlayerStateChanged(state)
        when (state) {
            SLRVideoPlayer.State.ENDED -> {
                updateState { it.copy(
                    countDown = null,
                ) }
                if (currentGam != null) {
                    trackEvent(PromotionEvent.COMPLETE)
                }
                updateState { it.copy(
                    isSkipVisible = true,
                ) }
                // Stops the base class's playback-progress job for the finished video.
                videoTimePlayJob?.cancel()
                isVideoPlaying = false
                setGam()
                isVideoEnded = true
                if (currentGam == null || isPromotion) {
                    val closeTimerAuto = _promotion?.options?.closeTimer
                        ?.closeTimerAuto == true
                    closeEvent(closeTimerAuto)
                }
            }
            SLRVideoPlayer.State.READY -> Unit
            else -> Unit
        }
    }

    /**
     * Resuming playback restarts the countdown from its displayed text, turned back into seconds
     * by toSeconds. Pausing an autoplayed, unfinished video cancels the countdown. Every change is
     * also reported as START, RESUME or PAUSE.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        val autoPlay = _promotion?.options?.autoPlayVideo == true
        if (isPlaying) {
            val countDown = currentState.countDown
            val closeTimer = _promotion?.options?.closeTimer
            // Resumes the close countdown from the value shown when playback was paused
            if (!isFirstPlay && autoPlay && !isVideoEnded && countDown != null && closeTimer != null) {
                val seconds = toSeconds(countDown)
                startTimer(
                    seconds = seconds,
                    isAutoPlay = autoPlay,
                    showClose = _promotion?.gams == null || _gams?.isEmpty() == true,
                    closeTimerAuto = closeTimer.closeTimerAuto,
                )
            }
        } else {
            if (autoPlay && !isVideoEnded) {
                timerJob?.cancel()
                timerJob = null
            }
        }
        val event = when {
            isFirstPlay && isPlaying -> PromotionEvent.START
            isPlaying -> PromotionEvent.RESUME
            else -> PromotionEvent.PAUSE
        }
        trackEvent(event)
    }

    /**
     * Marks the question in the repo, then reads the promotion's current value once instead of
     * collecting it. When both gams and options are present, the gam path wins.
     */
    fun init() {
        promotionRepo.markQuestion()
        viewModelScope.launch {
            promotionRepo.observePromotion().value?.let { promotion ->
                _promotion = promotion
                SLRLog.i(PromotionsViewModel::class.simpleName, "Observe promotion $promotion")
                val banner = promotion.options?.additionalBanner
                if (promotion.gams != null) {
                    isPromotion = false
                    setGams(promotion)
                } else if (promotion.options != null) {
                    setPromotion(promotion, banner)
                }
                triggerEvent(kind = CommonKind.POLL_OPENED)
            }

        }
    }

    /**
     * Remaining time is duration - 1 - currentTime passed to toHMS, which takes milliseconds. For
     * example, duration 30000 and currentTime 10000 format 19999 ms. Skip shows once currentTime
     * reaches the gam's skipAt, and the state is updated only for EXTERNAL_AD promotions.
     */
    override fun videoTrackingTime(
        duration: Long,
        currentTime: Long,
    ) {
        val gam = currentGam
        val leftTime = (duration - 1 - currentTime).toHMS()
        val shouldShowSkip = (gam?.skipAt?.let { currentTime >= it.toLong() } ?: false)
        if (_promotion?.type == PromotionType.EXTERNAL_AD) {
            updateState { it.copy(
                duration = leftTime,
                isSkipVisible = shouldShowSkip,
            ) }
        }
        SLRLog.i(
            PromotionsViewModel::class.simpleName,
            "Duration duration $duration currentTime $currentTime",
        )
    }

    /**
     * Records nothing until a promotion is in state, which only setGams or setPromotion put there.
     * The video quartile and replay kinds are also forwarded to the current gam's tracker.
     */
    override fun triggerEvent(kind: CommonKind) {
        _state.value.promotion?.let {
            analyticsRepo.triggerPollEvent(
                topicId = it.questionId,
                topicType = TopicType.POLLS_PROMOTION,
                commonKind = kind,
                eventId = it.eventId,
                pollSource = PollSource.INAPP,
                topicSubType = it.type.toTopicSubType(),
            )
            when (kind) {
                CommonKind.AD_VIDEO_Q25 -> trackEvent(PromotionEvent.FIRST_QUARTILE)
                CommonKind.AD_VIDEO_Q50 -> trackEvent(PromotionEvent.MIDPOINT)
                CommonKind.AD_VIDEO_Q75 -> trackEvent(PromotionEvent.THIRD_QUARTILE)
                CommonKind.AD_VIDEO_REPLAYED -> trackEvent(PromotionEvent.REWIND)
                else -> Unit
            }
        }
    }

    /**
     * Releases the player and hides the countdown, skip and player view; CLOSE goes to whatever
     * tracker the current gam has.
     */
    fun dismissPopup() {
        releaseVideoPlayer()
        updateState {
            it.copy(
                countDown = null,
                isSkipVisible = false,
                isPlayerViewVisible = false,
            )
        }
        trackEvent(PromotionEvent.CLOSE)
    }

    override fun setFullScreen(isFullScreen: Boolean) {
        updateState { it.copy(fullScreen = isFullScreen) }
        val event =
            if (isFullScreen) PromotionEvent.FULLSCREEN else PromotionEvent.EXIT_FULLSCREEN
        trackEvent(event)
    }

    /**
     * SKIP is tracked on the current gam's processor before setGam replaces it. After 500 ms Close
     * is sent only when no further gam was shown.
     */
    fun skip() {
        trackEvent(PromotionEvent.SKIP)
        triggerEvent(kind = CommonKind.AD_VIDEO_SKIPPED)
        setGam()
        viewModelScope.launch {
            delay(500)
            if (currentGam == null) {
                _viewEvents.send(PlayerEvents.Close)
            }
        }
    }

    /**
     * Returns silently when there is no promotion or no send-to button. isSendToSuccess is set
     * only inside the consume callback for the repo result.
     */
    fun sendTo() {
        println("CHECK_SEND _promotion $_promotion")
        println("CHECK_SEND _promotion ${_promotion?.options?.sendToUserButton}")
        val promotion = _promotion ?: return
        val sendToUserButton = promotion.options?.sendToUserButton ?: return
        triggerEvent(kind = CommonKind.AD_INTERACTION_CUSTOM)

        viewModelScope.launch {
            val userAccountInfo = sendToUserButton.userAccountInfo
            val questionId = promotion.questionId
            val result = promotionRepo.sendTo(
                type = userAccountInfo,
                questionId = questionId
            )
            result.consume { _ ->
                updateState {
                    it.copy(isSendToSuccess = true)
                }
            }
        }
    }

    /**
     * Makes every later startTimer return at once and makes setPromotion show skip immediately; a
     * countdown that is already running is not stopped.
     */
    fun setShowCloseButton() {
        showCloseButtonAlways = true
    }

    /**
     * Clears the repo entry for this promotion's question, resets the shared ad builder action and
     * releases the player before the base class cleanup runs.
     */
    override fun onCleared() {
        promotionRepo.clear(
            _promotion?.questionId
        )
        adBuilderUseCase.action.value = null
        releaseVideoPlayer()
        super.onCleared()
    }

    /**
     * The background image of the promotion in state: the first image in portrait, the second in
     * landscape unless the overlay is in Overlay mode; null without promotion options or image.
     */
    fun getBackgroundImage(state: PromotionState, isScreenPortrait: Boolean): String? =
        state.promotion?.options?.let { options ->
            if (isScreenPortrait) {
                options.backgroundImage?.first
            } else if (currentState.overlayMode != SLROverlayMode.Overlay) {
                options.backgroundImage?.second
            } else {
                null
            }
        }

    /**
     * Stores the mode in state; getBackgroundImage reads it.
     */
    fun setOverlayMode(overlayMode: SLROverlayMode) {
        updateState {
            it.copy(
                overlayMode = overlayMode,
            )
        }
    }
}
