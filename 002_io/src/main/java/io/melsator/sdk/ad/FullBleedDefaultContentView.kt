/*
 * Renders a full-screen pause ad inside a ConstraintLayout, driven by flows from a
 * FullBleedAdViewModel and reporting user actions through Callbacks. Inflation and init strip
 * rounding and status from the media container. `bind` wires click handlers and subscribes to the
 * flows for pause-button mode, video controls, media, layout options, QR code, text, send-to
 * button, background and sponsor logo, each collected while the lifecycle owner is started. Media
 * stays invisible until it is ready and the host's awaitOverlayExpanded lets showContent fade it
 * in. On Android TV a global focus listener, kept in a field so attach and detach can re-register
 * and remove it, holds focus on the resume and send-to buttons.
 */
package io.melsator.sdk.ad

import android.animation.Animator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner

import coil3.asDrawable
import coil3.request.ImageRequest
import coil3.request.target

import io.melsator.common.extensions.alphaAnimation
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import coil3.imageLoader
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.extensions.requestFocusAwait
import io.melsator.common.extensions.setFocusedViewMode
import io.melsator.common.extensions.visible
import io.melsator.common.mvvm.collectLatestWhenStarted
import io.melsator.common.mvvm.collectWhenStarted
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.ad.model.AdUi
import io.melsator.sdk.databinding.SlrViewFullBleedDefaultBinding
import io.melsator.sdk.main.notifications.setFocusedScale
import io.melsator.sdk.main.promotion.SLRQrView
import io.melsator.sdk.main.promotion.toButton
import io.melsator.sdk.model.games.PauseAdLayout
import io.melsator.sdk.model.games.hasUserAccount

import kotlinx.coroutines.flow.firstOrNull

import kotlin.jvm.JvmOverloads

internal class FullBleedDefaultContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated with this view as parent, so the layout's views live directly inside this
     * ConstraintLayout.
     */
    private val binding = SlrViewFullBleedDefaultBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Null until bind runs on Android TV; kept in a field so detach can unregister it and a later
     * attach can register it again.
     */
    private var globalFocusChangeListener: ViewTreeObserver.OnGlobalFocusChangeListener? = null

    /**
     * First seen width per text-view id, so the CENTER layout always widens from the original
     * width; with a stored 200px, every emission sets 200px plus 150dp instead of growing again.
     */
    private val baseTextWidths = mutableMapOf<Int, Int>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing before adding keeps exactly one registration even if bind already added the
        // listener while attached.
        globalFocusChangeListener?.let {
            viewTreeObserver.removeOnGlobalFocusChangeListener(it)
            viewTreeObserver.addOnGlobalFocusChangeListener(it)
        }
    }

    override fun onDetachedFromWindow() {
        // Unregistered before super so the listener no longer reacts to focus in a window this
        // view has left.
        globalFocusChangeListener?.let { viewTreeObserver.removeOnGlobalFocusChangeListener(it) }
        super.onDetachedFromWindow()
    }

    init {
        clipChildren = false
        // Full-bleed media: height follows constraints and corners are not rounded
        with(binding.slMediaContainer) {
            // A height of 0 in a ConstraintLayout means match constraints, so the media fills the
            // space its constraints allow.
            root.updateLayoutParams<ViewGroup.LayoutParams> { height = 0 }
            slVideoView.removeFocusFromViews()
            slVideoView.removeStatus()
            root.setCornerRadius(0f)
            slVideoView.binding.slCV.radius = 0f
        }
    }

    private fun setMediaContent(
        mediaContent: AdUi.MediaContent,
        callbacks: Callbacks,
    ) {
        // Posted so it runs after the current layout pass; the root and media container are hidden
        // first and only become visible again in showContent's fade-in.
        binding.root.post {
            binding.root.invisible()
            binding.slMediaContainer.root.invisible()

            val isAndroidTv = context.isAndroidTv()

            // Video shows at once, Image shows only after its load succeeds, and ImageOnly does
            // nothing here, so the root stays invisible on that path.
            when (mediaContent) {
                is AdUi.MediaContent.Video ->
                    binding.slMediaContainer.setVideo(mediaContent).also { showContent(callbacks, binding) }

                is AdUi.MediaContent.ImageOnly -> Unit

                is AdUi.MediaContent.Image -> {

                    with(binding.slMediaContainer) {
                        slVideoView.gone()
                        binding.slMediaContainer.slImageView.apply {
                            visible()
                            // On touch devices tapping the image opens the ad with a null url; on
                            // TV it takes no click handler.
                            if (!isAndroidTv) setOnClickListener { callbacks.openUrl(null) }
                            context.imageLoader.enqueue(
                                ImageRequest.Builder(context)
                                    .data(mediaContent.url)
                                    .target(this)
                                    .listener(
                                        onError = { _, _ ->
                                            SLRLog.i(
                                                this@FullBleedDefaultContentView::class.simpleName,
                                                "Broken image url ${(mediaContent as AdUi.MediaContent.Image).url}"
                                            )
                                            callbacks.closeAd(false)
                                        },
                                        onSuccess = { _, _ -> showContent(callbacks, binding) }
                                    )
                                    .build()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * None shows the "press any button" hint and makes the whole container close the ad; Button
     * swaps the layout's resume and hint views for a 42dp play icon at bottom start; Resume shows
     * the layout's resume button. In each mode the close target also requests focus.
     */
    private fun setResumeButton(mode: AdPauseButtonMode, callbacks: Callbacks) = with(binding) {
        when (mode) {
            AdPauseButtonMode.None -> {
                slPressAnyButton.visible()
                slContainer.setOnClickListener { callbacks.closeAd() }
                slContainer.requestFocusAwait()
            }
            AdPauseButtonMode.Button -> {
                slContainer.removeView(slResumeBtn.root)
                slContainer.removeView(slPressAnyButton)

                // A play icon added by an earlier Button emission carries the same id, so it is
                // removed to keep repeated emissions from stacking icons.
                slContainer.findViewById<View>(R.id.slResumeBtn)?.let { slContainer.removeView(it) }
                val resumeAppCompatImageView = AppCompatImageView(context)
                resumeAppCompatImageView.setImageResource(R.drawable.slr_ic_play_white)
                // Reusing the resume id lets the TV focus listener treat this icon as the resume
                // button.
                resumeAppCompatImageView.id = R.id.slResumeBtn
                resumeAppCompatImageView.setFocusedScale()
                resumeAppCompatImageView.isFocusable = true

                slContainer.addView(resumeAppCompatImageView)

                // The cast needs slContainer to give its children ConstraintLayout params;
                // assigning them back applies the size and the bottom-start anchors.
                with(resumeAppCompatImageView.layoutParams as ConstraintLayout.LayoutParams) {
                    width = 42f.dp
                    height = 42f.dp
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    resumeAppCompatImageView.layoutParams = this
                }

                resumeAppCompatImageView.requestFocusAwait()

                resumeAppCompatImageView.setOnClickListener { callbacks.closeAd() }
            }
            AdPauseButtonMode.Resume -> {
                slPressAnyButton.gone()
                slResumeBtn.root.visible()
                slResumeBtn.root.setOnClickListener { callbacks.closeAd() }
                slResumeBtn.root.requestFocusAwait()
            }
        }
    }

    /**
     * Moves the QR view to the bottom-end corner: it drops the link above another view and the
     * start anchor, pins bottom and end to the parent and clears the bottom margin. Used by the
     * CENTER and IMAGE layouts.
     */
    private fun setQrViewEnd() {
        binding.slQRView.qrPosition(SLRQrView.Position.End)
        binding.slQRView.apply {
            (this.layoutParams as ConstraintLayout.LayoutParams).run {
                bottomToTop = ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.UNSET
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomMargin = 0
                layoutParams = this@run
            }
        }
    }

    /**
     * Reports the full-bleed action as shown, then waits for the host overlay to expand before a
     * 500 ms fade from alpha 0 to 1; the views hidden in setMediaContent are made visible when the
     * animation starts.
     */
    private fun showContent(callbacks: Callbacks, binding: SlrViewFullBleedDefaultBinding) {
        callbacks.onActionShown(SLRAppHost.ActionShown.Source.FULL_BLEED, true)
        callbacks.awaitOverlayExpanded {
            binding.root.alphaAnimation(0f, 1f, 500L)
                .apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            binding.root.visible()
                            binding.slMediaContainer.root.visible()
                            binding.slContainer.visible()
                            binding.slMediaContainer.slVideoView.visible()
                        }
                        override fun onAnimationEnd(animation: Animator) {
                            // noop
                        }
                        override fun onAnimationCancel(animation: Animator) {
                            // noop
                        }
                        override fun onAnimationRepeat(animation: Animator) {
                            // noop
                        }
                    })
                }.start()
        }
    }

    /**
     * Registers click handlers, then starts one collector per view-model flow. The local
     * requestFocus lambda is set by the button collector and called by the background loader, so
     * the focus target depends on which of the two has emitted first.
     */
    fun bind(
        lifecycleOwner: LifecycleOwner,
        viewModel: FullBleedAdViewModel,
        callbacks: Callbacks,
    ) {
        val isAndroidTv = context.isAndroidTv()

        var requestFocus: (() -> Unit)? = null

        with(binding) {
            with(slResumeBtn.root) {
                gone()
                setFocusedViewMode()
                setOnClickListener { callbacks.closeAd() }
            }

            // SLR Send To Button
            with(slSTB.binding.slButton) {
                setOnClickListener { callbacks.sendTo() }
                setFocusedScale()
                setBackgroundColor(ContextCompat.getColor(context, R.color.slr_white_alpha_10))
            }

            // Mute taps only go to the host; what is shown comes back through
            // videoPlayControlsState.
            slMediaContainer.slVideoView.setMuteClickListener {
                callbacks.muteToggle()
            }

            viewModel.adPauseButtonMode.collectLatestWhenStarted(lifecycleOwner) { mode ->
                setResumeButton(mode, callbacks)
            }

            viewModel.videoPlayControlsState.collectWhenStarted(lifecycleOwner) { controls ->
                slMediaContainer.slVideoView.setupView(controls)
            }

            viewModel.mediaContent.collectLatestWhenStarted(lifecycleOwner) { mediaContent ->
                setMediaContent(mediaContent, callbacks)
            }

            if (isAndroidTv) {

                // Ids of the resume button (layout version or play icon) and the send-to button.
                val buttonIds = setOf(R.id.slResumeBtn, R.id.slButton)

                // Keep focus moving between the resume and send-to buttons
                globalFocusChangeListener?.let { viewTreeObserver.removeOnGlobalFocusChangeListener(it) }
                // When focus leaves one of the two buttons for a view outside the set, it is
                // pulled to the other button: leaving resume goes to send-to, leaving send-to goes
                // to resume. A null new focus, or focus moving between other views, is left alone.
                globalFocusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { oldFocus, newFocus ->
                    if (newFocus == null) return@OnGlobalFocusChangeListener

                    if (!newFocus.containsInSet(buttonIds)) {
                        if (oldFocus?.id == R.id.slResumeBtn) {
                            with(binding.slSTB.binding.slButton) {
                                requestFocusAwait()
                            }
                        } else if (oldFocus?.id == R.id.slButton) {
                            with(binding.slResumeBtn.root) {
                                requestFocusAwait()
                            }
                        }
                    }
                }.also { viewTreeObserver.addOnGlobalFocusChangeListener(it) }
            }

            viewModel.pauseAdOptions.collectLatestWhenStarted(lifecycleOwner) { options ->
                when (options.position) {
                    // firstOrNull suspends for the first value of the button flow; only a non-null
                    // button moves the QR view above the resume button.
                    PauseAdLayout.LEFT -> with(viewModel) {
                        // QR Code
                        val buttonInfo = button.firstOrNull()
                        if (buttonInfo != null) {
                            with(binding.slQRView) {
                                apply {
                                    (this.layoutParams as ConstraintLayout.LayoutParams).run {
                                        bottomToTop = binding.slResumeBtn.root.id
                                        layoutParams = this@run
                                    }
                                }
                            }
                        }
                    }
                    // Centers the image horizontally, enlarges the title, widens title and text by
                    // 150dp and centers them with 60dp side margins, then moves the QR view to the
                    // end.
                    PauseAdLayout.CENTER -> with(viewModel) {
                        with(binding.slImage) {
                            (this.layoutParams as ConstraintLayout.LayoutParams).run {
                                horizontalBias = 0.5f
                                layoutParams = this@run
                            }
                        }
                        binding.slTitle.apply {
                            setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen.slr_ts_title_l)
                            )
                        }

                        listOf(binding.slTitle, binding.slText).forEach { textView ->
                            textView.apply {
                                (this.layoutParams as ConstraintLayout.LayoutParams).run {
                                    width = baseTextWidths.getOrPut(textView.id) { width } + 150f.dp
                                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                    marginStart = 60f.dp
                                    marginEnd = 60f.dp
                                    layoutParams = this@run
                                    // ConstraintLayout.LayoutParams has no gravity, so this sets
                                    // the text view's gravity and centers its text.
                                    gravity = Gravity.CENTER
                                }
                            }
                        }

                        setQrViewEnd()
                    }
                    // Hides title, text and logo and anchors the sponsored label to the parent
                    // start only, then moves the QR view to the end.
                    PauseAdLayout.IMAGE -> with(viewModel) {
                        listOf(
                            binding.slTitle,
                            binding.slText,
                            binding.slImage,
                        ).forEach {
                            it.gone()
                        }

                        with(binding.slImageSponsored) {
                            with(this.layoutParams as ConstraintLayout.LayoutParams) {
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                endToEnd = ConstraintLayout.LayoutParams.UNSET
                                layoutParams = this@with
                            }
                        }

                        setQrViewEnd()
                    }
                }
            }
            // The size is set from a dimension before the code, so the QR is drawn at the
            // full-bleed size.
            viewModel.qrCode.collectLatestWhenStarted(lifecycleOwner) { (qr, url) ->
                val qrSize = resources.getDimensionPixelSize(R.dimen.slr_full_bleed_qr_size)
                slQRView.setQrSize(qrSize)
                slQRView.setQr(qr, url)
            }

            viewModel.content.collectLatestWhenStarted(lifecycleOwner) { (title, text) ->
                binding.slTitle.text = title
                binding.slText.text = text
            }

            // SLR Send To Button
            viewModel.button.collectLatestWhenStarted(lifecycleOwner) { button ->
                button?.let {
                    // Both the url from hasUserAccount and the button text from it must be
                    // non-null; only then are the resume and send-to buttons shown, and the resume
                    // button becomes the focus target, requested with a delay of 130.
                    val url = button.hasUserAccount()
                    val text = url?.toButton()

                    if (url != null && text != null) {
                        val duration = 130

                        binding.slResumeBtn.root.visible()
                        binding.slSTB.setButtonText(text)
                        binding.slSTB.visible()

                        requestFocus = {
                            binding.slResumeBtn.root.requestFocusAwait(duration)
                        }
                    }
                } ?: run {
                    // binding is not a view, so these calls go to this view itself: the whole ad
                    // closes on click and takes focus, and isFocusedByDefault needs API 26 and is
                    // set only on TV.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isAndroidTv) {
                        isFocusedByDefault = true
                    }
                    setOnClickListener { callbacks.closeAd() }
                    requestFocus = { requestFocusAwait() }
                }
            }

            // Send To result
            viewModel.isSendToSuccess.collectLatestWhenStarted(lifecycleOwner) {
                // The send-to button is shown or hidden by the latest send-to result.
                binding.slSTB.setButtonVisible(it)
            }

            // Background
            viewModel.backgroundUrl.collectLatestWhenStarted(lifecycleOwner) {
                // Without an onError listener a failed background load leaves the root hidden. On
                // success the drawable is set, the view is shown and the chosen focus target runs
                // after the overlay expands; if the button flow has not emitted yet, requestFocus
                // is null and no focus is requested.
                context.imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(it)
                        .listener(
                            onSuccess = { _, result ->
                                callbacks.awaitOverlayExpanded {
                                    root.background = result.image.asDrawable(resources)
                                    root.visible()
                                    slContainer.visible()
                                    requestFocus?.invoke()
                                }
                            }
                        )
                        .build()
                )
            }

            // Partner logo
            viewModel.sponsorshipUrl.collectLatestWhenStarted(lifecycleOwner) {
                // The sponsor logo loads straight into slImage, which the IMAGE layout hides.
                with(binding.slImage) {
                    context.imageLoader.enqueue(
                        ImageRequest.Builder(context)
                            .data(it)
                            .target(this)
                            .build()
                    )
                }
            }
        }
    }

    /**
     * Supplied by the host; closeAd defaults to true for resume clicks, and a failed image load
     * passes false.
     */
    interface Callbacks {
        fun openUrl(url: String?)
        fun awaitOverlayExpanded(block: () -> Unit)
        fun sendTo()
        fun hostAppPlayerScreenHeight(): Int?
        fun muteToggle()
        fun closeAd(isResumeClicked: Boolean = true)
        fun onActionShown(source: SLRAppHost.ActionShown.Source, shown: Boolean)
    }
}
