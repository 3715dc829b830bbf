/*
 * Shows an insight ad that presents a factoid from the navigation arguments as a video player or a
 * transformed image, with a title and description. onCreate decodes the factoid JSON argument and
 * hands the result to the view model. onViewCreated then collects the view model's factoid options
 * to fill the texts and build the media provider and video controller, and bindEvents collects
 * player-control state and one-off events. On Android TV, clicking the description slides a
 * full-text panel over the faded-out main views, and the back button reverses this.
 */
package io.melsator.sdk.ad

import coil3.request.transformations
import coil3.imageLoader as coil3ImageLoader
import coil3.load as loadWithCoil3
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.navigation.fragment.navArgs
import coil.load
import coil.transform.CircleCropTransformation
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.extensions.toast
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.PlayerEvents
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowMessage
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.common.viewmodel.AnalyticEvent
import io.melsator.common.views.AspectRatioTransformation
import io.melsator.common.views.video.MediaProvider
import io.melsator.common.views.video.SLRMediaControlDelegate
import io.melsator.common.views.video.SLRVideoController
import io.melsator.common.views.video.setup
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentInsightAdBinding
import io.melsator.sdk.games.factoid.FactoidDialogFragment
import io.melsator.sdk.games.factoid.createCustomFactoidMediaProvider
import io.melsator.sdk.main.promotion.setBackgroundFocused
import io.melsator.sdk.main.promotion.setVideoStatus
import io.melsator.sdk.model.games.FactoidMediaMode
import io.melsator.sdk.model.games.FactoidOptions
import kotlinx.serialization.decodeFromString
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Serves as SLRMediaControlDelegate through the three mutable media fields below, which are filled
 * only when a factoid carrying a video is bound.
 */
internal class InsightAdFragment : AdFragment(
    R.layout.slr_fragment_insight_ad,
    SlrFragmentInsightAdBinding::bind
), SLRMediaControlDelegate {

    private val viewModel: InsightAdViewModel by viewModel()

    private val args: InsightAdFragmentArgs by navArgs()

    /**
     * Casts the parent's generic viewBinding to this layout's binding, so it is valid only between
     * view creation and view destruction.
     */
    private val binding: SlrFragmentInsightAdBinding
        get() = viewBinding as SlrFragmentInsightAdBinding

    override var mediaProvider: MediaProvider? = null
    override var videoController: SLRVideoController? = null

    override var lifecycleObserver: DefaultLifecycleObserver? = null

    /**
     * The view model also backs adAnimationInterface and adParamsInterface, so the parent's
     * analytics, animation and parameter calls all reach the same instance.
     */
    override val analyticEvent: AnalyticEvent
        get() = viewModel

    override val slImage: AppCompatImageView get() = binding.slImage
    override val slPresentedByTV: TextView get() = binding.slPresentedByTV
    override val root: ConstraintLayout get() = binding.root

    override val slPresentedByContainer: ConstraintLayout get() = binding.root

    override val adAnimationInterface: AdAnimationImageInterface get() = viewModel

    override val adParamsInterface: AdParamsInterface get() = viewModel

    override val slCloseImage: AppCompatImageView get() = binding.slCloseImage

    override val slToolbarIV: AppCompatImageView get() = binding.slToolbarIV
    override val slToolbarTV: TextView get() = binding.slToolbarTV
    override val slDivider: View get() = binding.slDivider
    override val slMediaContainer: ViewGroup get() = binding.slMediaContainer as ViewGroup

    /**
     * listOfNotNull drops any view that is null in the inflated layout variant, so every caller
     * can iterate the result without null checks.
     */
    private fun animateViews(): List<View> {
        return listOfNotNull(
            slCloseImage,
            binding.slrCL,
            slToolbarTV,
            slToolbarIV,
            slDivider,
            slImage
        )
    }

    /**
     * Slides the full-text panel right by one root width over 500 ms and hides it when done, while
     * the main views reappear and fade in after 400 ms, so they show as the panel leaves.
     */
    internal fun backAnimate() {
        binding.slTextFullCL?.let { slTextFullCL ->
            slTextFullCL
                .animate()
                .setDuration(500)
                .translationX(root.width.toFloat())
                .withEndAction {
                    slTextFullCL.gone()
                }
                .start()
        }
        // visible() must come before the fade because openDescription left these views gone and at
        // alpha 0.
        animateViews().forEach { view ->
            view.visible()
            view.animate().alpha(1F).setStartDelay(400L).start()
        }
    }

    /**
     * Fades each main view to 0 and sets it gone when its fade ends. It places the panel one root
     * width to the right, then slides it to 0 after a 300 ms delay, so it enters as the main views
     * fade.
     */
    private fun openDescription() {
        animateViews().forEach { view ->
            view.animate().alpha(0f).withEndAction { view.gone() }.start()
        }
        binding.slTextFullCL?.let { slTextFullCL ->
            slTextFullCL.visible()
            slTextFullCL.translationX = root.width.toFloat()
            slTextFullCL.animate().setDuration(500).setStartDelay(300L)
                .translationX(0f).start()
        }
    }

    private fun bindEvents() {
        // Applies every play-controls state to the controller's mute flag, the video view and the
        // status overlay; with no video the controller call does nothing.
        collectWhenStarted(viewModel.videoPlayControlsState) { state ->
            videoController?.setMute(state.isMuted)
            binding.slVideoView.setupView(state)
            binding.slPlayerStatus?.slPlayerStatus?.let { slPlayerStatus ->
                slPlayerStatus.setVideoStatus(state)
            }
        }
        // StartPlay calls the video view's play callback only if one is set. Errors and message
        // resources surface as toasts.
        collectWhenStarted(viewModel.viewEvents) {
            when (it) {
                is PlayerEvents.StartPlay -> {
                    binding.slVideoView.onPlayClicked?.invoke()
                }

                is SLRShowError -> {
                    toast(it.message)
                }

                is SLRShowMessage -> {
                    toast(getString(it.messageRes))
                }
            }
        }
    }

    /**
     * Adds the close button and slFEL, or slrCL when slFEL is absent from the layout, to the
     * parent's start views.
     */
    override fun startViews(): List<Pair<View, Int>> {
        val list = super.startViews()
        return list + listOfNotNull(
            slCloseImage?.let { it to AdAnimation.Order1 },
            (binding.slFEL ?: binding.slrCL)?.let { it to AdAnimation.Order4 }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Options are null when the argument is absent or fails to parse. A warning is logged only
        // for a non-empty string, so an empty argument fails silently.
        val options: FactoidOptions? =
            args.factoid?.let { factoid ->
                runCatching {
                    json.decodeFromString<FactoidOptions>(factoid)
                }.onFailure {
                    if (factoid.isNotEmpty()) {
                        SLRLog.w(
                            "JsonUtil",
                            "json parsing exception:  $factoid"
                        )
                        it.printStackTrace()
                    }
                }.getOrNull()
            }
        SLRLog.i(InsightAdFragment::class.simpleName, "Factoid $options")
        // The view model receives null as well as parsed options, and onViewCreated collects its
        // factoidOptions flow.
        viewModel.init(options)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isAndroidTv = requireContext().isAndroidTv()

        // Dims the player status overlay to half alpha whenever the video view loses focus.
        binding.slVideoView.onFocusChangeListener = { isFocused ->
            binding.slPlayerStatus?.slPlayerStatus?.alpha = if (isFocused) 1f else 0.5f
        }

        binding.slTextCV?.let { slTextCV ->
            slTextCV.setBackgroundFocused(binding.slText)
        }

        // Only on TV does clicking the short description open the full-text panel.
        if (isAndroidTv) {
            binding.slText.setOnClickListener {
                openDescription()
            }
        }

        slCloseImage.setOnClickListener {
            // Closing pops the host's top navigator; without a host the click does nothing.
            findSdkHost()?.topNavigator?.popBackStack()
        }
        binding.slVideoView.setMuteClickListener {
            viewModel.muteToggle()
        }

        // Null options or a null factoid leave the views as inflated.
        collectWhenStarted(viewModel.factoidOptions) { options ->
            options?.factoid?.let { factoid ->
                binding.slTitle.text = factoid.title
                binding.slText.text = factoid.description
                binding.slFullTitle?.text = factoid.title
                binding.slFullText?.text = factoid.description
                // The back button exists only in some layout variants; focus scales it to 1.08 and
                // blur returns it to 1.
                binding.slBackBtn?.let { slBackBtn ->
                    slBackBtn.setOnClickListener {
                        backAnimate()
                    }
                    slBackBtn.setOnFocusChangeListener { _, isFocused ->
                        val scale = if (isFocused) 1.08f else 1f
                        slBackBtn.animate().scaleX(scale).scaleY(scale).start()
                    }
                }

                // With a video, the promotion image is hidden and the provider's callback opens
                // FactoidDialogFragment in the child fragment manager.
                if (factoid.video != null) {
                    binding.slImagePromotion.gone()
                    val mediaProvider = createCustomFactoidMediaProvider(
                        viewModel,
                        findSdkHost()?.duckingRequestHandler
                    ) {
                        FactoidDialogFragment().show(
                            childFragmentManager,
                            FactoidDialogFragment::class.java.simpleName
                        )
                    }
                    // If no player is created, the controller and observer stay null while the
                    // provider is still stored.
                    mediaProvider.createVideoPlayer(factoid.video)?.let { player ->
                        val (controller, observer) = binding.slVideoView.setup(
                            factoid.video.thumbnail,
                            player,
                            mediaProvider,
                            false,
                            analyticEvent = viewModel
                        )
                        this.videoController = controller
                        this.lifecycleObserver = observer
                    }
                    this.mediaProvider = mediaProvider
                } else {
                    // Without a video, the image and its media container show only for a non-blank
                    // URL.
                    binding.slVideoView.gone()
                    val img = factoid.image
                    binding.slImagePromotion.visibleIf(img.isNullOrBlank().not())
                    binding.slMediaContainer.visibleIf(img.isNullOrBlank().not())
                    val placeHolder = binding.slImagePromotion
                    // The media mode picks the transformation. VIDEO mode without a video loads
                    // nothing, and NONE hides the image even when a URL is given.
                    when (factoid.mediaMode) {
                        FactoidMediaMode.FACTOID_MEDIA_MODE_IMAGE -> {
                            // AspectRatioTransformation is a coil 3 transformation, so coil 3 loads it.
                            placeHolder.loadWithCoil3(img, placeHolder.context.coil3ImageLoader) {
                                transformations(AspectRatioTransformation())
                            }
                        }

                        FactoidMediaMode.FACTOID_MEDIA_MODE_CIRCLE -> {
                            placeHolder.load(img, placeHolder.context.imageLoader()) {
                                transformations(CircleCropTransformation())
                            }
                        }

                        FactoidMediaMode.FACTOID_MEDIA_MODE_VIDEO -> {
                            //Empty
                        }

                        FactoidMediaMode.FACTOID_MEDIA_MODE_NONE -> {
                            placeHolder.gone()
                        }
                    }
                }
            }
        }
        // Runs after the listeners and the factoid collection are set up, so state and events find
        // the video view configured.
        bindEvents()
    }

    /**
     * Clears the media references before the parent's teardown so they do not outlive the view
     * they were built for.
     */
    override fun onDestroyView() {
        mediaProvider = null
        videoController = null
        lifecycleObserver = null
        super.onDestroyView()
    }

}
