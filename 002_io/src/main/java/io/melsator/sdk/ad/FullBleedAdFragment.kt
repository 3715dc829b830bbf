/*
 * Shows a full-screen pause ad as an overlay, in one of two layouts chosen by the view model's ad
 * content type: a default layout with title, text, QR code, sponsor image and background, or an
 * image-only layout with a single clickable ad image. onViewCreated wires the shared buttons, then
 * picks the layout from state, and each layout subscribes to the view-model flows it needs. Every
 * exit goes through closeAd, which fades the overlay out, reports a resume click to the SDK host
 * and pops the top navigator. The sheet's dragging is turned off while the ad is shown and back on
 * in onDestroyView.
 */
package io.melsator.sdk.ad

import io.melsator.sdk.main.promotion.SLRQrView
import io.melsator.sdk.base.awaitOverlayExpanded
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import coil.request.ImageRequest
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.requestFocusAwait
import io.melsator.common.extensions.toast
import io.melsator.common.extensions.visible
import io.melsator.common.mvi.Overlay
import io.melsator.common.mvi.PlayerEvents
import io.melsator.common.mvi.SLROpenWebUrl
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowMessage
import io.melsator.common.mvi.SLRViewEvent
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentFullBleedAdBinding
import io.melsator.sdk.main.notifications.setFocusedScale
import io.melsator.sdk.main.promotion.AdContentType
import io.melsator.sdk.main.promotion.toButton
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.games.PauseAdLayout
import io.melsator.sdk.overlay.OverlayFragment
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class FullBleedAdFragment : OverlayFragment(R.layout.slr_fragment_full_bleed_ad, SlrFragmentFullBleedAdBinding::bind) {

    private val viewModel: FullBleedAdViewModel by viewModel()

    /**
     * Casts the base class's generic viewBinding to this layout's binding type, so it is only
     * valid while the view exists.
     */
    private val binding: SlrFragmentFullBleedAdBinding
        get() = viewBinding as SlrFragmentFullBleedAdBinding

    /**
     * URL opens are wrapped in runCatching, so a URL that no activity can handle is dropped
     * instead of crashing; both close events end in the same fade-out as the resume button.
     */
    private fun bindEvents() = collectWhenStarted<SLRViewEvent>(viewModel.viewEvents) { event ->
        when (event) {
            is SLRShowError -> toast(event.message)
            is SLRShowMessage -> toast(getString(event.messageRes))
            is SLROpenWebUrl -> runCatching { requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url))) }
            is PlayerEvents.Close, Overlay.CloseOverlay -> closeAd()
        }
    }

    /**
     * Image-only mode needs just the resume-button mode and the image URL.
     */
    private fun setViewImageOnly() {
        collectLatestWhenStarted(viewModel.adPauseButtonMode, block = ::setResumeButton)
        collectLatestWhenStarted(viewModel.imageUrl, block = ::setImageUrl)
    }

    private fun setViewDefault() = with(binding){
        collectLatestWhenStarted(viewModel.pauseAdOptions) {
            when (it.position) {
                PauseAdLayout.LEFT -> {
                    // Only when a send-to button exists is the QR view anchored above the resume
                    // button.
                    viewModel.button.firstOrNull()?.let {
                        (slQRView.layoutParams as ConstraintLayout.LayoutParams).apply {
                            bottomToTop = slResumeBtn.id
                        }.let { slQRView.layoutParams = it }

                    }
                }
                PauseAdLayout.CENTER -> {
                    slImage.layoutParams = (slImage.layoutParams as ConstraintLayout.LayoutParams).apply {
                        horizontalBias = .5f
                    }

                    slTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.slr_ts_title_l))

                    listOf(slTitle, slText).forEach {  view ->
                        (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // Widens the view by the value getDp returns for 150f; with a 200px
                            // width and a result of 300, the new width is 500px.
                            width += getDp(150f)
                            // 0 is ConstraintLayout's parent id, so the text now also stretches to
                            // the parent's end edge.
                            endToEnd = 0
                            marginStart = getDp(60f)
                            marginEnd = getDp(60f)
                        }.let {
                            view.layoutParams = it
                            view.gravity = Gravity.CENTER
                        }
                    }

                    setQrViewEnd()
                }
                PauseAdLayout.IMAGE -> {
                    // The image layout hides all text and the sponsor logo, leaving only the
                    // sponsored image, which is pinned to the parent's start.
                    listOf(slTitle, slText, slImage).forEach { view -> view.gone() }

                    slImageSponsored.layoutParams = (slImageSponsored.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = 0
                        // -1 is ConstraintLayout's UNSET, which drops the end constraint so the
                        // view is not centred.
                        endToEnd = -1
                    }

                    setQrViewEnd()
                }
            }
        }

        collectLatestWhenStarted(viewModel.qrCode) { (date, time) ->
            slQRView.setQrSize(resources.getDimensionPixelSize(R.dimen.slr_full_bleed_qr_size))
            slQRView.setQr(date, time)
        }

        collectLatestWhenStarted(viewModel.content) { (title, text) ->
            slTitle.text = title
            slText.text = text
        }

        // A null button means no send-to option, so the whole screen becomes a tap-to-close target
        // with a "press any button" hint.
        collectLatestWhenStarted(viewModel.button) { send ->
            if (send != null) {
                // toButton may yield null, and then neither the resume button nor the send-to
                // button is shown.
                send.userAccountInfo.toButton()?.let { button ->
                    slResumeBtn.visible()
                    slSTB.setButtonText(button)
                    slSTB.visible()
                }
            } else {
                // isFocusedByDefault only exists from API 26, so the TV focus hint is skipped on
                // older devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (requireContext().isAndroidTv()) {
                        root.isFocusedByDefault = true
                    }
                }
                root.setOnClickListener {
                    closeAd()
                }
                slPressAnyButton.visible()
            }
        }

        collectLatestWhenStarted(viewModel.isSendToSuccess) { isShow ->
            slSTB.setButtonVisible(isShow)
        }

        // The background is applied only after the image loads and the host reports the overlay
        // expanded; only then is the container shown and focus moved to the resume button.
        collectLatestWhenStarted(viewModel.backgroundUrl) { url ->
            val loader = context?.imageLoader()
            loader?.enqueue(ImageRequest.Builder(root.context)
                .data(url)
                .listener(onSuccess = { _, result ->
                    findSdkHost()?.navigator?.awaitOverlayExpanded {
                        root.background = result.drawable
                        slContainer.visible()
                        slResumeBtn.requestFocusAwait(View.FOCUS_RIGHT)
                    }
                })
                .build())
        }

        collectLatestWhenStarted(viewModel.sponsorshipUrl) { url->
            slImage.context.imageLoader().enqueue(ImageRequest.Builder(slImage.context)
                .data(url)
                .target(slImage)
                .build())
        }
    }

    /**
     * Builds the ad image view in code, hides the layout's sponsor image, and reveals the overlay
     * only once the image has loaded.
     */
    private fun setImageUrl(url: String?) {
        val binding = binding
        val isTv = binding.root.context.isAndroidTv()
        binding.slImageSponsored.gone()
        val iv = AppCompatImageView(binding.root.context).apply {
                id = R.id.slrAdImage
        }

        // TV devices have no touch input, so the image opens the ad URL only on other devices.
        if (!isTv) {
            iv.setOnClickListener { viewModel.openUrl() }
        }

        iv.context.imageLoader().enqueue(
            ImageRequest
                .Builder(iv.context)
                .data(url)
                .target(iv)
                .listener(onError = { _, _ ->
                    SLRLog.i(this::class.simpleName, "Broken image url $url")
                    closeAd()
                }, onSuccess = { _, _ ->
                    findSdkHost()?.let { host ->
                        host.onActionShown(
                            SLRAppHost.ActionShown(
                                SLRAppHost.ActionShown.Source.FULL_BLEED,
                                true
                            )
                        )
                        // In portrait the container and background are resized to the host
                        // player's height, placed at the end, and tapping the container closes the
                        // ad; for a player size of (1080, 608) both views become 608px tall.
                        if (requireContext().isScreenPortrait()) {
                            findSdkHost()?.topNavigator?.sheetBehavior?.isDraggable = false
                            host.hostAppPlayerScreenSize?.let { (_, height) ->
                                listOf(binding.slContainer, binding.slBackground).forEach {
                                    it.layoutParams = (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                                        this.height = height
                                        topMargin = 0
                                        horizontalBias = 1f
                                    }
                                }
                                binding.slContainer.setOnClickListener { closeAd() }
                            }
                        }
                        // Reveal waits for the overlay to finish expanding, then fades the
                        // container in from alpha 0 to 1.
                        host.navigator?.awaitOverlayExpanded {
                            with(binding) {
                                root.visible()
                                slContainer.alpha = 0f
                                slBackground.visible()
                                slContainer.visible()
                                slContainer.animate().alpha(1f).start()
                            }
                        }
                    }
                })
                .build()
        )

        // The view must be added before its layout params are set: a new view has no layout params
        // until its parent assigns them, so applyImageLayoutParams would fail its cast beforehand.
        binding.slContainer.addView(iv)
        iv.applyImageLayoutParams()
    }

    /**
     * Pins the view to the parent's top and end edges, with a fixed size and end margin taken from
     * dimension resources.
     */
    private fun View.applyImageLayoutParams() {
        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
            marginEnd = resources.getDimensionPixelSize(R.dimen.slr_fullbleed_image_horizontal_margin)
            width = resources.getDimensionPixelSize(R.dimen.slr_ad_image_width)
            height = resources.getDimensionPixelSize(R.dimen.slr_ad_image_height)
            endToEnd = 0
            topToTop = 0
        }
    }

    /**
     * The views are hidden and the host notified only in the animation's end action, so nothing is
     * torn down while the fade is still visible.
     */
    fun closeAd() = with(binding) {
        root.animate().alpha(0f).withEndAction {
            root.invisible()
            slContainer.invisible()
            findSdkHost()?.let {
                it.onActionClicked(SLRAppHost.ActionClicked(SLRAppHost.ActionClicked.Source.RESUME_PLAY_BUTTON))
                it.topNavigator?.popBackStack()
            }
        }.start()
    }

    /**
     * Resume shows the layout's own button; Button swaps it for a play icon built in code; None
     * leaves the buttons untouched.
     */
    private fun setResumeButton(adPauseButtonMode: AdPauseButtonMode) = when (adPauseButtonMode) {
        AdPauseButtonMode.Resume -> {
            binding.slResumeBtn.visible()
            binding.slResumeBtn.setOnClickListener {
                closeAd()
            }
        }
        AdPauseButtonMode.Button -> {
            with(binding) {
                // The press-any-button hint is removed along with the layout's resume button,
                // since the new play icon replaces both.
                slContainer.removeView(slResumeBtn)
                slContainer.removeView(slPressAnyButton)

                val button = AppCompatImageView(root.context).apply {
                    setImageResource(R.drawable.slr_ic_play_white)
                    // Reusing the slResumeBtn id keeps constraints that refer to the resume button
                    // by id pointing at the new icon.
                    id = R.id.slResumeBtn
                    setFocusedScale()
                    isFocusable = true
                }

                slContainer.addView(button)

                (button.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The icon is fixed at the size getDp gives for 42f and pinned to the
                    // container's bottom-start corner.
                    height = getDp(42f)
                    width = getDp(42f)
                    startToStart = 0
                    bottomToBottom = 0
                }.let { button.layoutParams = it }

                button.requestFocusAwait()
                button.setOnClickListener { closeAd() }
            }
        }
        AdPauseButtonMode.None -> Unit
    }

    /**
     * Moves the QR code to the bottom-end corner of the parent, clearing its start and
     * above-button anchors with -1 (UNSET) and removing its bottom margin.
     */
    private fun SlrFragmentFullBleedAdBinding.setQrViewEnd() {
        slQRView.qrPosition(SLRQrView.Position.End)
        slQRView.layoutParams =
            (slQRView.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToTop = -1
                bottomToBottom = 0
                startToStart = -1
                endToEnd = 0
                bottomMargin = 0
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindEvents()

        // Dragging stays disabled for the fragment's whole view lifetime and is restored in
        // onDestroyView.
        findSdkHost()?.topNavigator?.sheetBehavior?.isDraggable = false

        with(binding) {
            slResumeBtn.setFocusedScale()
            slResumeBtn.setOnClickListener { closeAd() }

            // The send-to button in slSTB asks the view model to send the ad; its background is a
            // translucent white colour resource.
            with(slSTB.binding.slButton) {
                setOnClickListener { viewModel.sendTo() }
                setFocusedScale()
                setBackgroundColor(ContextCompat.getColor(root.context, R.color.slr_white_alpha_10))
            }
        }

        // States with no content type yet are skipped by mapNotNull, so no layout is built until
        // the type is known.
        collectWhenStarted(viewModel._state.mapNotNull { it.adContentType }) { payload ->
            when (payload) {
                AdContentType.Default -> setViewDefault()
                AdContentType.Image_Only -> setViewImageOnly()
            }
        }

        viewModel.action.processAction(view)
    }

    /**
     * Back always records an external-ad-closed event; the ad closes only when the current state
     * has no action, otherwise the back press is passed to the host delegate as a back-button
     * click.
     */
    override fun onBackPressed(view: View?) {
        viewModel.sendAnalytics(CommonKind.EXTERNAL_AD_CLOSED)
        if (viewModel.currentState.action == null) {
            closeAd()
        } else {
            findSdkHost()?.delegate?.onActionClicked(SLRAppHost.ActionClicked(SLRAppHost.ActionClicked.Source.BACK_BUTTON))
        }
    }

    /**
     * Undoes what the ad set while shown: the sheet can be dragged again and the host is told the
     * full-bleed action is no longer shown, matching the true report sent when the image loaded.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        findSdkHost()?.let {
            it.topNavigator?.sheetBehavior?.isDraggable = true
            it.onActionShown(
                SLRAppHost.ActionShown(
                    SLRAppHost.ActionShown.Source.FULL_BLEED,
                    false
                )
            )
        }
    }
}
