/*
 * Renders a full-bleed sponsor-frame ad: `bind` wires the close button, then subscribes to
 * view-model flows that each drive one part of the layout. The sponsor frame sets the background,
 * CTA alignment and CTA buttons. Media content sets the creative, and further flows fill the video
 * controls, title, sponsor logo and send-to success state. TV-or-not and orientation are read once
 * at construction and steer every branch, so a later rotation is not reflected in this instance.
 * Work outside this view, such as the root background, opening URLs and closing, goes through the
 * host-supplied `Callbacks`.
 */
package io.melsator.sdk.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import coil3.request.ImageRequest
import coil3.request.target
import io.melsator.common.extensions.gone
import coil3.imageLoader
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.requestFocusAwait
import io.melsator.common.extensions.visible
import io.melsator.common.mvvm.collectLatestWhenStarted
import io.melsator.common.mvvm.collectWhenStarted
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.ad.model.AdUi
import io.melsator.sdk.databinding.SlrViewFullBleedSponsorFrameBinding
import io.melsator.sdk.main.notifications.setFocusedScale
import io.melsator.sdk.main.promotion.setButtonText
import io.melsator.sdk.main.promotion.setQrCode
import io.melsator.sdk.main.promotion.setSendTo
import io.melsator.sdk.model.games.ButtonType
import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.SendToUserButton
import io.melsator.sdk.model.games.SponsorFrameAlignment
import io.melsator.sdk.model.games.SponsorFrameOptions

class FullBleedSponsorFrameContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Passing `this` as the parent attaches the inflated children directly to this layout.
     */
    private val binding = SlrViewFullBleedSponsorFrameBinding.inflate(LayoutInflater.from(context), this)

    private val isTv = context.isAndroidTv()
    private val isPortrait = context.isScreenPortrait()

    private fun setBackground(
        options: SponsorFrameOptions,
        buttonType: ButtonType,
        callbacks: Callbacks
    ) {
        // On non-TV landscape `mobileLandscapeUrl` wins when present. For example, in portrait
        // with a null `portraitUrl` the `when` yields null and the elvis falls back to
        // `landscapeUrl`. The result can still be null if `landscapeUrl` is null too.
        val backgroundUrl = when {
            isPortrait -> options.portraitUrl
            isTv -> options.landscapeUrl
            else -> options.mobileLandscapeUrl ?: options.landscapeUrl
        } ?: options.landscapeUrl
        callbacks.setRootBackgroundImage(url = backgroundUrl)

        // The gradient shows only in portrait, with the option on, and when a real button type is
        // set (not `NO_BUTTON` or `UNSET`).
        val showPortraitGradient = isPortrait
                && options.portraitGradientOverlay
                && buttonType != ButtonType.NO_BUTTON
                && buttonType != ButtonType.UNSET
        binding.slGradient.isVisible = showPortraitGradient
    }

    private fun setCreative(
        mediaContent: AdUi.MediaContent,
        callbacks: Callbacks
    ) {
        // An `Image` creative also calls `setRootBackgroundImage`, as `setBackground` does from a
        // separate flow, so whichever collector runs last decides the root background. `ImageOnly`
        // leaves it untouched.
        when (mediaContent) {
            is AdUi.MediaContent.Image -> {
                callbacks.setRootBackgroundImage(url = mediaContent.url)
            }

            is AdUi.MediaContent.ImageOnly -> {
                // do nothing
            }

            is AdUi.MediaContent.Video -> {
                with(binding.slMediaContainer) {
                    // Disabling focus scaling and control focusability keeps D-pad focus from
                    // landing on the video.
                    root.setCornerRadius(0f)
                    with(slVideoView) {
                        setFocusScaleEnabled(enabled = false)
                        setControlsFocusable(focusable = false)
                    }
                    setVideo(mediaContent)
                    root.visible()
                }
            }
        }
    }

    private fun applyAlignment(alignment: SponsorFrameAlignment) {
        if (isPortrait) {
            return
        }

        // Any alignment other than `RIGHT` yields bias 0, pinning the CTA container to the left
        // edge.
        val horizontalBias = if (alignment == SponsorFrameAlignment.RIGHT) 1.0f else 0.0f

        with(binding.slCtaContainer) {
            val params = layoutParams as LayoutParams

            params.horizontalBias = horizontalBias
            // Reassigning `layoutParams` requests a relayout, which mutating `params` alone does
            // not.
            layoutParams = params
        }
    }

    private fun setCta(
        ctaButton: CTAButton,
        ctaUrl: String?,
        qrUrl: String?,
        sendToUserButton: SendToUserButton?,
        callbacks: Callbacks
    ) {
        with(binding.slButtonsLayout) {
            // There are three outcomes: `BASIC`, `SEND_TO_USER`, and every other type, which hides
            // all CTA views.
            when (ctaButton.buttonType) {
                ButtonType.BASIC -> {
                    slGoToWebButton.gone()

                    // On TV, `BASIC` appears only as a QR code with no send-to data. Elsewhere it
                    // appears as a tappable button opening `ctaUrl`.
                    if (isTv) {
                        slSTB.gone()

                        binding.slQRView.setQrCode(
                            qrUrl = qrUrl,
                            ctaButton = ctaButton,
                            sendToUserButton = null
                        )
                    } else {
                        binding.slQRView.gone()

                        with(slSTB) {
                            visible()
                            with(binding.slButton) {
                                // The button text comes from `ctaButton.label`.
                                setButtonText(ctaButton, ctaButton.label)
                                setFocusedScale()
                                setOnClickListener {
                                    callbacks.openUrl(url = ctaUrl)
                                }
                            }
                        }
                    }
                }
                // `SEND_TO_USER` always shows the send-to button. The second action is a QR code
                // on TV or a web button elsewhere. Both use `sendToUserButton`, whose URL and text
                // are null when it is null.
                ButtonType.SEND_TO_USER -> {
                    with(slSTB) {
                        visible()
                        setSendTo(ctaButton = ctaButton, sendToUserButton = sendToUserButton)
                        binding.slButton.setOnClickListener {
                            callbacks.sendTo()
                        }
                    }

                    if (isTv) {
                        slGoToWebButton.gone()

                        binding.slQRView.setQrCode(
                            qrUrl = qrUrl,
                            ctaButton = ctaButton,
                            sendToUserButton = sendToUserButton
                        )
                    } else {
                        binding.slQRView.gone()

                        with(slGoToWebButton) {
                            visible()
                            setButtonText(
                                ctaButton = ctaButton,
                                text = sendToUserButton?.text
                            )
                            setFocusedScale()
                            setOnClickListener {
                                callbacks.openUrl(url = sendToUserButton?.url)
                            }
                        }
                    }
                }
                else -> {
                    slGoToWebButton.gone()
                    slSTB.gone()
                    binding.slQRView.gone()

                    if (isTv) {
                        // With no CTA visible on TV, focus moves to the close button so the remote
                        // still has a target.
                        binding.slClose.requestFocusAwait()
                    }
                }
            }
        }
    }

    fun bind(
        lifecycleOwner: LifecycleOwner,
        viewModel: FullBleedAdViewModel,
        callbacks: Callbacks
    ) {
        // The listener uses `closeAd`'s default, `isResumeClicked = true`.
        binding.slClose.apply {
            setFocusedScale()
            setOnClickListener {
                callbacks.closeAd()
            }
        }

        // The send-to button is hidden up front and becomes visible only when `setCta` handles
        // `BASIC` off TV or `SEND_TO_USER`.
        binding.slButtonsLayout.slSTB.binding.slButton.apply {
            setFocusedScale()
        }
        binding.slButtonsLayout.slSTB.gone()

        // `collectLatest` drops unfinished handling of an older frame when a newer one arrives.
        // `setBackground` runs before `setCta`, and `applyAlignment` is a no-op in portrait.
        viewModel.sponsorFrame.collectLatestWhenStarted(lifecycleOwner) { sponsorFrame ->
            setBackground(
                options = sponsorFrame.options,
                buttonType = sponsorFrame.ctaButton.buttonType,
                callbacks = callbacks
            )
            applyAlignment(alignment = sponsorFrame.options.alignment)
            setCta(
                ctaButton = sponsorFrame.ctaButton,
                ctaUrl = sponsorFrame.ctaUrl,
                qrUrl = sponsorFrame.qrUrl,
                sendToUserButton = sponsorFrame.sendToUserButton,
                callbacks = callbacks
            )
        }

        viewModel.mediaContent.collectLatestWhenStarted(lifecycleOwner) { mediaContent ->
            setCreative(mediaContent, callbacks)
        }

        // Every control state is applied in order rather than latest-only, and controls are hidden
        // again after each setup.
        viewModel.videoPlayControlsState.collectWhenStarted(lifecycleOwner) { videoPlayControlsState ->
            with(binding.slMediaContainer.slVideoView) {
                setupView(videoPlayControlsState)
                hideControls()
            }
        }

        // Only the first element of `content` is used, as the title.
        viewModel.content.collectLatestWhenStarted(lifecycleOwner) { content ->
            binding.slTitle.setText(content.first)
        }

        // Each emitted URL enqueues a fresh Coil request targeting the logo view.
        viewModel.sponsorshipUrl.collectLatestWhenStarted(lifecycleOwner) { sponsorshipLogoUrl ->
            binding.slSponsorLogo.let { imageView ->
                imageView.context.imageLoader.enqueue(
                    ImageRequest.Builder(imageView.context)
                        .data(sponsorshipLogoUrl)
                        .target(imageView)
                        .build()
                )
            }
        }

        // Forwards the send-to success flag to the send-to button's visibility.
        viewModel.isSendToSuccess.collectLatestWhenStarted(lifecycleOwner) { isSuccessVisible ->
            binding.slButtonsLayout.slSTB.setButtonVisible(isSuccessVisible)
        }

        // `onActionShown` is reported only once the host runs the block after the overlay has
        // expanded.
        callbacks.awaitOverlayExpanded {
            callbacks.onActionShown(
                source = SLRAppHost.ActionShown.Source.FULL_BLEED,
                shown = true
            )
        }
    }

    /**
     * Implemented by the host. `bind` keeps the instance in click listeners and collectors, so it
     * lives as long as they do.
     */
    interface Callbacks {
        fun closeAd(isResumeClicked: Boolean = true)
        fun awaitOverlayExpanded(block: () -> Unit)
        fun openUrl(url: String?)
        fun sendTo()
        fun onActionShown(source: SLRAppHost.ActionShown.Source, shown: Boolean)
        fun setRootBackgroundImage(url: String?)
    }
}
