/*
 * Shows a video as a rounded card with a thumbnail, a play button, a mute icon and a duration
 * label, and hosts a player view on top of which these controls sit. Host code passes each new
 * VideoPlayControlsState to setupView, which picks the play icon and its layout and stores the
 * state that the click handlers and pause read later. While the video is playing, the controls are
 * shown and hidden again after 3 seconds. attachPlayerView must come before play and pause so
 * there is a surface to bind the player to. On Android TV, focus draws a white stroke and card
 * clicks act at once instead of revealing controls.
 */
package io.melsator.common.views.video

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import coil.request.ImageRequest
import coil.request.videoFrameMillis
import coil.transform.RoundedCornersTransformation
import com.google.android.material.card.MaterialCardView
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.invisibleIf
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.extensions.requestFocusAwait
import io.melsator.common.extensions.showAnimate
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.utils.SLRLog
import io.melsator.common.viewmodel.AnalyticEvent
import io.melsator.sdk.R
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.databinding.SlrVideoControlViewBinding
import io.melsator.sdk.twitter.view.internal.media.TweetMediaUtils

internal class SLRVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {
    /**
     * Inflating with this card as the parent puts the control layout straight inside the card.
     */
    val binding =
        SlrVideoControlViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Only read in onSizeChanged when the clip path is built; the setter itself just requests a
     * redraw.
     */
    var cornerRadius = 0f
        set(radius) {
            field = radius
            invalidate()
        }
    private val path = Path()

    /**
     * The form the screens call with a pixel size (getDp, a dimension's pixel size).
     */
    fun setCornerRadius(radius: Int) {
        cornerRadius = radius.toFloat()
    }

    var onPlayClicked: (() -> Unit)? = null
    var onPauseClicked: (() -> Unit)? = null
    var onMuteClicked: (() -> Unit)? = null
    var onFocusChangeListener: ((Boolean) -> Unit)? = null
    /**
     * Computed on first use, which is during construction because init reads it.
     */
    private val isAndroidTv by lazy { context.isAndroidTv() }
    /**
     * Null until the first setupView; until then a play-button click falls through to
     * onPlayClicked and a TV card click does nothing.
     */
    private var _state: VideoPlayControlsState? = null
    /**
     * Kept so showControls and setupView can cancel the pending hide before scheduling another.
     */
    private var hideControlsRunnable: Runnable? = null

    /**
     * Leaving full-screen resets the corner radius to 7dp; entering it leaves the radius as it
     * was.
     */
    var isFullScreen: Boolean = false
        set(value) {
            field = value
            if (!value) cornerRadius =
                getDp(7f).toFloat()
        }

    /**
     * Assigning any value also makes the label visible, so zero is shown as a formatted time
     * rather than hidden.
     */
    var duration: Long = 0
        set(value) {
            field = value
            binding.slDuration.visibleIf(showStatus)
            binding.slDuration.text = TweetMediaUtils.getPlaybackTime(duration)
        }

    /**
     * Cleared by removeStatus; the duration label then stays hidden.
     */
    private var showStatus = true

    var playerView: SLRVideoPlayerView? = null
        private set

    /**
     * The full-screen control. It shows with the other controls, and only once the screen has
     * given it a click listener (the screens that offer full screen do).
     */
    val expandButton: View
        get() = binding.slExpandIV

    /**
     * Accepts any data Coil can load; showing the thumbnail also shows the play button.
     */
    var thumbnail: Any? = null
        set(value) {
            field = value
            binding.slPlay.visible()
            with(binding.slThumbnail) {
                visible()
                val loader = context.imageLoader()
                val request = ImageRequest.Builder(context)
                    .data(value)
                    .target(this)
                // A string form ending in .mp4 asks Coil for the frame at 1000 ms instead of a
                // still image.
                if (value.toString().endsWith(".mp4")) {
                    request.videoFrameMillis(1000L)
                }
                request.error(R.drawable.slr_ic_tw_photo_error_dark)
                // Same dimension as the card radius in init, so the image corners match the card.
                val corner = resources
                    .getDimensionPixelSize(R.dimen.slr_promotion_side_by_side_media_content_radius)
                request.transformations(RoundedCornersTransformation(corner.toFloat()))
                loader.enqueue(request.build())
            }
        }

    init {
        cardElevation = 0f
        clipChildren = true
        clipToOutline = true
        clipToPadding = true
        radius = resources.getDimensionPixelSize(
            R.dimen.slr_promotion_side_by_side_media_content_radius
        ).toFloat()
        // On TV the stroke colour is fixed here, and only its width changes: 2dp while the button
        // or card has focus, 0 otherwise.
        if (isAndroidTv) {
            strokeColor = ContextCompat.getColor(context, R.color.slr_white)

            binding.slPlay.setOnFocusChangeListener { _, hasFocus ->
                onFocusChangeListener?.invoke(hasFocus)
                strokeWidth = if (hasFocus) getDp(2f) else 0
            }
            binding.root.setOnFocusChangeListener { _, hasFocus ->
                onFocusChangeListener?.invoke(hasFocus)
                strokeWidth = if (hasFocus) getDp(2f) else 0
            }
        }

        // Playing means pause; anything else, including a missing state, means play.
        binding.slPlay.setOnClickListener {
            val action =
                if (_state?.isPlaying == true) {
                    onPauseClicked
                } else {
                    onPlayClicked
                }
            action?.invoke()
        }
        binding.root.setOnClickListener {
            // TV: if playing and initially muted, the click goes to the mute action; if playing
            // otherwise, to pause; if not playing, to play.
            if (isAndroidTv) {
                _state?.let { state ->
                    if (state.isPlaying) {
                        if (state.isInitMuted) {
                            onMuteClicked?.invoke()
                        } else {
                            onPauseClicked?.invoke()
                        }
                    } else {
                        onPlayClicked?.invoke()
                    }
                }
            } else {
                showControls()
            }
        }
    }

    fun setupView(state: VideoPlayControlsState) {
        SLRLog.d(SLRVideoView::class.simpleName, "Controls state $state")
        isMuted(state.isMuted)
        if (!state.isPlaying) {
            // When not playing, the pending hide is cancelled so the controls stay on screen.
            removeCallbacks(hideControlsRunnable)
        }
        _state = state
        with(binding) {
            // Neither playing nor paused, or playing, gives the play drawable; paused gives the
            // pause drawable.
            var resId = if (!state.isPlaying && !state.isPaused) {
                R.drawable.slr_play_button
            } else if (state.isPaused) {
                R.drawable.slr_ic_pause_button
            } else {
                R.drawable.slr_play_button
            }
            if (isAndroidTv) {
                // With autoplay on TV, an initially muted video swaps the icon for the current
                // mute state, then the button fades in over 300 ms before showAnimate runs.
                if (state.isAutoPlayEnabled) {
                    if (state.isInitMuted) {
                        resId = if (state.isMuted)
                            R.drawable.slr_ic_mute_on_button
                        else
                            R.drawable.slr_ic_mute_off_button
                    }

                    slPlay.alpha = 0.0f
                    slPlay.visible()
                    slPlay.animate().alpha(1.0f).setDuration(300L).withEndAction {
                        slPlay.showAnimate(reversed = false, duration = 600L)
                    }.start()
                }
            } else {
                // Idle (neither playing nor paused) gives a 44dp centred icon; otherwise a 24dp
                // icon at bottom-start with 8dp margins.
                val isCentered = !state.isPlaying && !state.isPaused
                val iconSize = if (isCentered) getDp(44f) else getDp(24f)
                (binding.slPlay.layoutParams as FrameLayout.LayoutParams).apply {
                    width = iconSize
                    height = iconSize
                    marginStart = if (isCentered) 0 else getDp(8f)
                    bottomMargin = if (isCentered) 0 else getDp(8f)
                    gravity = if (isCentered) Gravity.CENTER else Gravity.START or Gravity.BOTTOM
                    // Reassigning the params is what makes the new size and gravity take effect.
                    binding.slPlay.layoutParams = this
                }
            }
            slPlay.setImageResource(resId)
            if (state.isPlaying) {
                showControls()
            }
        }
    }

    /**
     * Each call restarts the 3-second timer, because the previous hide task is removed before a
     * new one is posted.
     */
    fun showControls() {
        with(binding) {
            val bottomEnd = slMuteIV
            slPlay.visible()
            slExpandIV.visibleIf(slExpandIV.hasOnClickListeners())
            // The mute icon binding is nullable, so every use of it is guarded.
            if (bottomEnd != null) {
                bottomEnd.visible()
            }
            removeCallbacks(hideControlsRunnable)
            val runnable = Runnable { hideControls() }
            hideControlsRunnable = runnable
            postDelayed(runnable, 3000L)
        }
    }

    fun hideControls() {
        with(binding) {
            val bottomEnd = slMuteIV
            slPlay.gone()
            slExpandIV.gone()
            if (bottomEnd != null) {
                bottomEnd.gone()
            }
        }
    }

    /**
     * Does nothing when the layout has no mute icon.
     */
    fun setMuteClickListener(block: () -> Unit) {
        binding.slMuteIV?.setOnClickListener { block() }
    }

    /**
     * Only swaps the mute drawable; it doesn't change visibility or call onMuteClicked.
     */
    fun isMuted(isMuted: Boolean) {
        binding.slMuteIV?.setImageResource(
            if (isMuted)
                R.drawable.slr_ic_mute_on_button
            else
                R.drawable.slr_ic_mute_off_button
        )
    }

    /**
     * Takes the card and its controls out of focus navigation, so D-pad focus goes to the views
     * around it (e.g. an ad's resume and send-to buttons) instead.
     */
    fun removeFocusFromViews() {
        listOf(this, binding.slCV, binding.slPlay, binding.slMuteIV).forEach {
            it.isFocusable = false
            it.isFocusableInTouchMode = false
        }
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }

    /**
     * Hides the video's status (its duration label) for good, for layouts that show the video
     * without it.
     */
    fun removeStatus() {
        showStatus = false
        binding.slDuration.gone()
    }

    fun centerCropThumbnail() {
        with(binding.slThumbnail) {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Full parent height together with centre-crop fills the card, cropping the image's
            // edges.
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                height = FrameLayout.LayoutParams.MATCH_PARENT
            }
        }
    }

    fun setFocus(isAutoPlayEnabled: Boolean) {
        // With autoplay on TV the card itself takes focus; otherwise the play button does.
        if (isAutoPlayEnabled && isAndroidTv) {
            binding.root.requestFocusAwait(FOCUS_RIGHT)
        } else {
            binding.slPlay.requestFocusAwait(FOCUS_RIGHT)
        }
    }

    /**
     * The thumbnail is made invisible rather than gone, so it keeps its layout space. The player
     * view was added hidden by attachPlayerView and is only revealed here; with no attached view,
     * only the overlays change.
     */
    fun play(player: SLRVideoPlayer) {
        binding.slPlay.gone()
        binding.slMuteIV?.gone()
        binding.slThumbnail.invisible()
        playerView?.getView()?.visible()
        playerView?.setVideoPlayer(player)
        if (isAndroidTv) binding.root.requestFocus()
    }

    fun pause(showPlayButton: Boolean, needReset: Boolean) {
        binding.slPlay.visibleIf(showPlayButton)
        // The mute icon returns only when the play button is shown and the stored state is paused.
        _state?.let { _state ->
            binding.slMuteIV?.visibleIf(showPlayButton && _state.isPaused)
        }
        // Focus moves from the card to the play button so a TV remote stays on a visible control.
        if (binding.root.hasFocus()) binding.slPlay.requestFocus()
        // Without a reset the thumbnail stays invisible, leaving the player view showing what it
        // last drew; with a reset the thumbnail returns and the player is unbound.
        binding.slThumbnail.invisibleIf(!needReset)
        if (needReset) {
            playerView?.setVideoPlayer(null)
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        val bounds = RectF(0F, 0F, width.toFloat(), height.toFloat())
        val corners = cornerRadius
        // Path.addRoundRect takes an x and a y radius for each of the four corners, hence eight
        // copies.
        val radii = floatArrayOf(
            corners,
            corners,
            corners,
            corners,
            corners,
            corners,
            corners,
            corners,
        )
        path.apply {
            reset()
            addRoundRect(bounds, radii, Path.Direction.CW)
        }
    }

    // Clips the children to the rounded path built in onSizeChanged
    override fun dispatchDraw(canvas: Canvas) {
        // Saving first and restoring to that count keeps the clip from affecting what is drawn
        // after the children.
        val restoreCount = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(restoreCount)
    }

    fun attachPlayerView(playerView: SLRVideoPlayerView?) {
        // Passing the same instance does nothing; null only unbinds and removes the old view.
        if (this.playerView != playerView) {
            this.playerView?.let {
                it.setVideoPlayer(null)
                removeView(it.getView())
            }
            playerView?.getView()?.let {
                // Index 0 puts the player view beneath the thumbnail and controls, and it stays
                // gone until play.
                addView(it, 0)
                it.gone()
            }
            this.playerView = playerView
        }
    }
}

/**
 * Configures this video view for playback: it shows the view, reuses or creates and attaches a
 * player view, and builds an SLRVideoController whose play and pause clicks keep
 * mediaProvider.isPlaying in step. A lifecycle observer added to mediaProvider's owner pauses on
 * pause and resumes on resume when that shared flag says so. The caller gets the controller and
 * observer, or two nulls when no player view can be had.
 *
 */
internal fun SLRVideoView.setup(
    thumbnail: Any?,
    videoPlayer: SLRVideoPlayer,
    mediaProvider: MediaProvider,
    isFullScreen: Boolean,
    resizeMode: SLRVideoPlayerView.ResizeMode = SLRVideoPlayerView.ResizeMode.FILL,
    analyticEvent: AnalyticEvent
): Pair<SLRVideoController?, DefaultLifecycleObserver?> {
    visible()
    this.isFullScreen = isFullScreen
    this.thumbnail = thumbnail
    // An existing playerView is reused; a new one is created and attached only when absent. If
    // creation yields null, setup stops here with no controller, click handlers or observer.
    val videoPlayerView = playerView ?: mediaProvider.createVideoPlayerView(isFullScreen).also {
        attachPlayerView(it)
    } ?: return null to null
    // runCatching swallows any exception from these setters, so a failure does not abort the rest
    // of setup.
    runCatching { videoPlayerView.setShowControls(isFullScreen) }
    runCatching { videoPlayerView.setResizeMode(resizeMode) }
    val videoController = SLRVideoController(
        videoPlayer,
        videoView = this,
        duckingRequestHandler = { active, request ->
            mediaProvider.factoidTweetVideoController.duckingRequestHandler?.invoke(active, request)
        },
        onPlayingChanged = { isPlaying ->
            mediaProvider.setPlaying(isPlaying)
        },
        analyticEvent = analyticEvent
    )
    onPlayClicked = {
        videoController.play(videoPlayerView)
        mediaProvider.setPlaying(true)
    }
    onPauseClicked = {
        // A pause click while nothing plays leaves the shared flag untouched.
        if (videoPlayer.isPlaying()) {
            videoController.pause()
            mediaProvider.setPlaying(false)
        }
    }
    onMuteClicked = {
        mediaProvider.muteToggle()
    }
    // Restores playback when the shared provider still records a playing state, for example after
    // the view is set up again.
    if (mediaProvider.isPlaying())
        videoController.play(videoPlayerView)
    val observer = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            // Read before pausing so the recorded flag reflects the state before the lifecycle
            // pause, and onResume restarts only what was playing.
            val isPlaying = videoPlayer.isPlaying()
            videoController.pause(ducking = false)
            mediaProvider.setPlaying(isPlaying)
        }

        override fun onResume(owner: LifecycleOwner) {
            if (mediaProvider.isPlaying())
                videoController.play()
        }

        // Removing itself on stop means later resumes no longer restart this controller.
        override fun onStop(owner: LifecycleOwner) {
            mediaProvider.lifecycleOwner.lifecycle.removeObserver(this)
        }
    }
    mediaProvider.lifecycleOwner.lifecycle.addObserver(observer)
    return videoController to observer
}
