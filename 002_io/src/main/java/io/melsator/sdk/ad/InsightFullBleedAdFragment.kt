/*
 * Shows a full-screen insight ad with a title, a description split over two text columns, and an
 * image or a video, and dismisses it when the root is clicked. One InsightAdViewModel supplies the
 * ad content, the video controls state and one-off view events. The same instance also serves as
 * the animation, params and analytics interface that AdFragment reads. The base class calls
 * proceedSponsorImage and proceedBackgroundImage, which load the sponsor logo, run the staged
 * entry animation and then request focus.
 */
package io.melsator.sdk.ad

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import coil3.request.ImageRequest
import coil3.request.target
import coil3.request.transformations
import coil3.transform.CircleCropTransformation

import io.melsator.common.extensions.gone
import coil3.imageLoader
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.requestFocusAwait
import io.melsator.common.extensions.toast
import io.melsator.common.extensions.visible
import io.melsator.common.mvi.Overlay
import io.melsator.common.mvi.PlayerEvents
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowMessage
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.viewmodel.AnalyticEvent
import io.melsator.common.viewmodel.VideoViewModel
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.ad.model.AdUi
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentInsightFullBleedAdBinding
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.games.FactoidMediaMode

import org.koin.androidx.viewmodel.ext.android.viewModel

internal class InsightFullBleedAdFragment : AdFragment(
    R.layout.slr_fragment_insight_full_bleed_ad,
    SlrFragmentInsightFullBleedAdBinding::bind
) {

    /**
     * The same instance is cast to VideoViewModel and SLRViewModel further down, so it must
     * implement both types.
     */
    private val viewModel by viewModel<InsightAdViewModel>()

    /**
     * Re-read on every access, so it always casts the base class's current viewBinding to this
     * layout's binding type.
     */
    private val binding: SlrFragmentInsightFullBleedAdBinding
        get() = viewBinding as SlrFragmentInsightFullBleedAdBinding

    override val slPresentedByContainer: ConstraintLayout
        get() = binding.slPresentedBy.root

    override val slImage: ImageView
        get() = binding.slPresentedBy.slSponsorIconIV

    /**
     * Null because this layout has no close image; a click on the root closes the ad instead (see
     * onViewCreated).
     */
    override val slCloseImage: ImageView? = null

    override val slPresentedByTV: TextView
        get() = binding.slPresentedBy.slPresentedByTV

    override val root: ConstraintLayout
        get() = binding.root

    override val adAnimationInterface: AdAnimationImageInterface
        get() = viewModel

    override val adParamsInterface: AdParamsInterface
        get() = viewModel

    override val analyticEvent: AnalyticEvent
        get() = viewModel

    override val slToolbarIV: ImageView
        get() = binding.slToolbarIV

    override val slToolbarTV: TextView? = null

    override val slDivider: View
        get() = binding.slDivider

    override val slMediaContainer: ViewGroup
        get() = binding.slMediaContainer.root


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only on first creation; on recreation init is skipped, so the
        // retained view model is not started again.
        if (savedInstanceState == null) {
            viewModel.init()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A local copy, so the lambdas below capture one binding object instead of casting through
        // the getter on each call.
        val binding = binding

        binding.root.setOnClickListener {
            closeAd()
        }

        with(binding.slMediaContainer.slVideoView) {
            setMuteClickListener {
                (viewModel as VideoViewModel<*>).muteToggle()
            }
        }

        // Each emitted ad rewrites the texts and decides which of the two media views is visible.
        collectWhenStarted(viewModel.insightAd) { ad ->
            binding.slTitle.text = ad.title

            // A null description becomes an empty string, so splitIntoColumns always receives
            // text.
            val description = ad.description.orEmpty()
            splitIntoColumns(
                description,
                binding.slTextStart,
                binding.slTextEnd
            )

            // Image shows slImageMedia and hides the video container, and Video does the reverse.
            // ImageOnly changes nothing, so the views keep their earlier visibility. Null hides
            // both views.
            when (val mediaContent = ad.mediaContent) {
                is AdUi.MediaContent.Image -> {
                    binding.slMediaContainer.root.gone()
                    binding.slImageMedia.visible()
                    // Image content is drawn in one of two ways: IMAGE fills the view with
                    // CENTER_CROP, and CIRCLE uses FIT_CENTER with a circle crop. Any other mode
                    // hides the image view even though the content is an image.
                    when (ad.mediaMode) {
                        FactoidMediaMode.FACTOID_MEDIA_MODE_IMAGE -> {
                            binding.slImageMedia.scaleType = ImageView.ScaleType.CENTER_CROP
                            val imageView = binding.slImageMedia
                            imageView.context.imageLoader.enqueue(
                                ImageRequest.Builder(imageView.context)
                                    .data(mediaContent.url)
                                    .target(imageView)
                                    .build()
                            )
                        }

                        FactoidMediaMode.FACTOID_MEDIA_MODE_CIRCLE -> {
                            binding.slImageMedia.scaleType = ImageView.ScaleType.FIT_CENTER
                            val imageView = binding.slImageMedia
                            val request = ImageRequest.Builder(imageView.context)
                                .data(mediaContent.url)
                                .target(imageView)
                            // The builder is mutable, so this call adds the circle crop without a
                            // reassignment, and it takes effect before build.
                            request.transformations(CircleCropTransformation())
                            imageView.context.imageLoader.enqueue(request.build())
                        }

                        else -> binding.slImageMedia.gone()
                    }
                }

                is AdUi.MediaContent.Video -> {
                    binding.slImageMedia.gone()
                    binding.slMediaContainer.root.visible()
                    // The container's own image view is hidden so that only the video shows.
                    binding.slMediaContainer.slImageView.gone()
                    binding.slMediaContainer.setVideo(mediaContent)
                }

                is AdUi.MediaContent.ImageOnly -> {}
                null -> {
                    binding.slMediaContainer.root.gone()
                    binding.slImageMedia.gone()
                }
            }
        }

        collectWhenStarted(
            (viewModel as VideoViewModel<*>).videoPlayControlsState
        ) {
            // Every new controls state reconfigures the video view.
            binding.slMediaContainer.slVideoView.setupView(it)
        }

        collectWhenStarted(
            (viewModel as SLRViewModel<*>).viewEvents
        ) {
            // Error and message events show a toast. StartPlay calls the video view's play handler
            // only if one is set, and CloseOverlay pops the top navigator. Because this when is a
            // statement, any other event type is ignored.
            when (it) {
                is SLRShowError -> toast(it.message)
                is SLRShowMessage -> toast(
                    getString(
                        it.messageRes
                    )
                )

                is PlayerEvents.StartPlay -> binding.slMediaContainer.slVideoView.onPlayClicked?.invoke()
                is Overlay.CloseOverlay -> findSdkHost()?.topNavigator?.popBackStack()
            }
        }
    }

    override fun startViews(): List<Pair<View, Int>> = emptyList()

    override fun proceedSponsorImage(imageUrl: String) {
        with(binding.slPresentedBy.slSponsorIconIV) {
            // Made invisible before the load starts. The same view is passed as the image to the
            // presented-by animation in proceedBackgroundImage.
            invisible()
            context.imageLoader.enqueue(
                ImageRequest.Builder(context)
                    .data(imageUrl)
                    .target(this)
                    .build()
            )
        }
    }

    override fun proceedBackgroundImage(
        pair: Pair<SLROverlayMode, Pair<String?, String?>?>,
        isScreenPortrait: Boolean
    ) {
        // Of the arguments, only the background URL in pair.second?.second is used; the overlay
        // mode, the first string and isScreenPortrait are ignored. Views are grouped by order: the
        // title first, then the text columns and both media views together, then the
        // press-any-button hint. Both media views are listed because which one is visible depends
        // on the ad.
        setupPresentedByAnimationTop(
            root = root,
            backgroundUrl = pair.second?.second,
            image = binding.slPresentedBy.slSponsorIconIV,
            topImage = binding.slToolbarIV,
            slPresentedByTV = binding.slPresentedBy.slPresentedByTV,
            views = listOf(
                binding.slTitle to AdAnimation.Order1,
                binding.slTextStart to AdAnimation.Order2,
                binding.slTextEnd to AdAnimation.Order2,
                binding.slImageMedia to AdAnimation.Order2,
                binding.slMediaContainer.root to AdAnimation.Order2,
                binding.slPressAnyButton to AdAnimation.Order3
            )
        )

        binding.root.requestFocusAwait()
    }

    // Fades the ad out, then tells the host to resume playback and leaves the screen.
    private fun closeAd() {
        // Returns without animating when canUseBinding is false, so the binding is never read
        // then.
        if (!canUseBinding) return

        binding.root.animate()
            .alpha(0f)
            .withEndAction {
                // The host is looked up only when the fade ends. If none is found, neither the
                // action callback nor the navigation happens.
                val host = findSdkHost()
                // The delegate is told of a RESUME_PLAY_BUTTON action before the top navigator
                // pops this screen.
                host?.delegate?.onActionClicked(
                    SLRAppHost.ActionClicked(SLRAppHost.ActionClicked.Source.RESUME_PLAY_BUTTON)
                )
                host?.topNavigator?.popBackStack()
            }
            .start()
    }
}
