package io.melsator.sdk.games.factoid

import android.os.Bundle
import android.view.View
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.setFullscreen
import io.melsator.common.extensions.setOnBackPressListener
import io.melsator.common.views.video.SLRMediaControlDelegate
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseDialogFragment
import io.melsator.sdk.databinding.SlrFragmentDialogFactoidBinding

/**
 * Full-screen dialog that plays the opening screen's factoid video: the opening screen (its
 * parent fragment) hands over its media provider and video controller, the controller plays on in
 * a full-screen player view here, and every exit leaves full screen through the provider.
 */
internal class FactoidDialogFragment : SLRBaseDialogFragment(
    R.layout.slr_fragment_dialog_factoid,
    SlrFragmentDialogFactoidBinding::bind,
) {
    /**
     * The opening screen's media delegate. Null when the dialog is not shown as a child fragment
     * of a media screen; the dialog then closes at once.
     */
    private val mediaDelegate get() = parentFragment as? SLRMediaControlDelegate

    private val binding: SlrFragmentDialogFactoidBinding
        get() = viewBinding as SlrFragmentDialogFactoidBinding

    override fun getTheme() = R.style.MelsaTorSDK_Dialog_FullScreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!requireContext().isScreenPortrait()) setFullscreen()
        // Back press and the close button go through close, which leaves full screen.
        isCancelable = false
        setOnBackPressListener {
            close()
        }
        binding.slCloseButton.setOnClickListener {
            close()
        }
        bind()
    }

    private fun bind() {
        val controller = mediaDelegate?.videoController
        val playerView = mediaDelegate?.mediaProvider?.createVideoPlayerView(true)
        // Nothing to play: the dialog only lives while a video plays in full screen.
        if (controller == null || playerView == null) {
            close()
            return
        }
        binding.slContentView.videoView.attachPlayerView(playerView)
        controller.play(playerView)
    }

    private fun close() {
        binding.slContentView.videoView.attachPlayerView(null)
        mediaDelegate?.mediaProvider?.setFullScreen(false)
        dismiss()
    }
}
