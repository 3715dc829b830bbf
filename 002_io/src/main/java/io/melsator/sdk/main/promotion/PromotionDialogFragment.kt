/*
 * Shows a promotion's video in a non-cancelable full-screen dialog that reads its state from the
 * parent fragment's PromotionsViewModel. onViewCreated goes fullscreen in landscape and routes
 * back presses to close, then runs setupUI to build the media provider and set margins, then bind
 * to create the player from the current video. Tapping the player or the root toggles the close
 * button. Every exit goes through close, which detaches the player, clears full-screen state on
 * both the provider and the view model, and dismisses.
 */
package io.melsator.sdk.main.promotion

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.setFullscreen
import io.melsator.common.extensions.setOnBackPressListener
import io.melsator.common.views.video.MediaProvider
import io.melsator.common.views.video.SLRMediaControlDelegate
import io.melsator.common.views.video.SLRVideoController
import io.melsator.common.views.video.removeObserver
import io.melsator.common.views.video.setup
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseDialogFragment
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentDialogFactoidBinding
import io.melsator.sdk.main.createFactoidMediaProvider
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PromotionDialogFragment : SLRBaseDialogFragment(
    R.layout.slr_fragment_dialog_factoid,
    SlrFragmentDialogFactoidBinding::bind
), SLRMediaControlDelegate {

    /**
     * Scoped to the parent fragment, so the dialog sees the same state as the fragment that opened
     * it; requireParentFragment throws if there is no parent.
     */
    private val viewModel: PromotionsViewModel by viewModel(ownerProducer = { requireParentFragment() })

    override var mediaProvider: MediaProvider? = null
    override var videoController: SLRVideoController? = null
    override var lifecycleObserver: DefaultLifecycleObserver? = null

    private val binding get() = viewBinding as SlrFragmentDialogFactoidBinding

    private fun setupUI() {
        val host = findSdkHost()
        val duckingRequestHandler = host?.duckingRequestHandler

        mediaProvider = createFactoidMediaProvider(viewModel, duckingRequestHandler)

        binding.slCloseButton.setOnClickListener {
            close()
        }

        binding.slContentView.apply {
            // Portrait gives an 8dp top margin and zero side margins; landscape gives zero top and
            // 8dp start and end.
            requireContext().isScreenPortrait().let { portrait ->
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = if (portrait) 8f.dp else 0
                    marginEnd = if (!portrait) 8f.dp else 0
                    marginStart = if (!portrait) 8f.dp else 0
                }
            }
        }
    }

    private fun bind() {

        val video = viewModel.currentState.video

        // With no video there is nothing to play, so the dialog closes at once; close still works
        // because setupUI has already run.
        if (video == null) {
            close()
            return
        }

        // Shared by the player-view tap and the root tap, so each tap shows or hides the close
        // button.
        val flipInfoVisibility = {
            binding.slCloseButton.isVisible = !binding.slCloseButton.isVisible
        }

        binding.slContentView.apply {
            // If mediaProvider is null or no player is created, the controller and observer stay
            // null and only the root tap is wired.
            mediaProvider
                ?.createVideoPlayer(video)
                ?.let { player ->
                    val (controller, observer) = videoView.setup(
                        video.thumbnail,
                        player,
                        mediaProvider!!,
                        true,
                        analyticEvent = viewModel
                    )
                    videoController = controller
                    lifecycleObserver = observer

                    setIcon(video.thumbnail)

                    videoView.playerView?.getView()?.setOnClickListener {
                        flipInfoVisibility()
                    }
                }

        }

        binding.root.setOnClickListener {
            flipInfoVisibility()
        }
    }

    private fun close() {
        removeObserver()
        binding.slContentView.videoView.attachPlayerView(null)
        mediaProvider?.setFullScreen(false)
        dismiss()
        viewModel.setFullScreen(false)
    }

    override fun getTheme(): Int = R.style.MelsaTorSDK_Dialog_FullScreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireContext().apply {
            isScreenPortrait().let { portrait ->
                if (!portrait) {
                    setFullscreen()
                }
            }
        }

        // Outside taps cannot dismiss the dialog, so every exit goes through close and its
        // cleanup.
        isCancelable = false

        setOnBackPressListener {
            close()
        }

        // Must run before bind, which reads the mediaProvider assigned here.
        setupUI()

        bind()
    }

    /**
     * Drops the player references so they do not outlive the view; the fields are reassigned on
     * the next onViewCreated.
     */
    override fun onDestroyView() {
        mediaProvider = null
        videoController = null
        lifecycleObserver = null
        super.onDestroyView()
    }
}
