/*
 * A tweet video full screen under the posting account's name and avatar. The dialog is a
 * TweetVideoPlayerView: it takes a full-screen player view from the media provider of the screen
 * that opened it and hands itself to that screen's tweet video controller, which (being in full
 * screen) moves the video's player into it. doOnClose runs once the dialog is gone, so the
 * controller can take the player back inline.
 */
package io.melsator.sdk.twitter

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import coil.load
import io.melsator.common.views.video.SLRMediaControlDelegate
import io.melsator.sdk.R
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.base.SLRBaseDialogFragment
import io.melsator.sdk.databinding.SlrTwPlayerActivityBinding
import io.melsator.sdk.twitter.view.internal.media.TweetVideoPlayerView

class TweetVideoDialogFragment : SLRBaseDialogFragment(
    R.layout.slr_tw_player_activity,
    SlrTwPlayerActivityBinding::bind,
), TweetVideoPlayerView {

    @set:JvmName("assignDoOnClose")
    var doOnClose: (() -> Unit)? = null

    fun setDoOnClose(block: () -> Unit) {
        doOnClose = block
    }

    private val binding: SlrTwPlayerActivityBinding
        get() = viewBinding as SlrTwPlayerActivityBinding

    override var videoPlayerView: SLRVideoPlayerView? = null
        private set

    override fun getTheme() = R.style.MelsaTorSDK_Dialog_FullScreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = requireArguments().getSerializable(INPUT_EXTRA) as TweetVideoInput
        binding.accountInfo.slrFullNameView.text = input.account
        binding.accountInfo.slrAvatarView.load(input.accountImage)
        binding.slrCloseIcon.setOnClickListener { dismiss() }
        val mediaProvider = (parentFragment as? SLRMediaControlDelegate)?.mediaProvider ?: return
        mediaProvider.createVideoPlayerView(isFullScreen = true)?.let { playerView ->
            videoPlayerView = playerView
            val playerRoot = playerView.getView()
            (playerRoot.parent as? ViewGroup)?.removeView(playerRoot)
            binding.container.addView(playerRoot, 0)
            playerView.setShowControls(true)
        }
        mediaProvider.factoidTweetVideoController.playerViewAttached(input.video, this)
    }

    /** The player view shows its own controls in full screen; the screen stays on while it plays. */
    override fun setPlaying(isPlaying: Boolean) {
        view?.keepScreenOn = isPlaying
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        videoPlayerView?.setVideoPlayer(null)
        doOnClose?.invoke()
    }

    companion object {
        private const val INPUT_EXTRA = "INPUT_EXTRA"

        fun newInstance(input: TweetVideoInput) = TweetVideoDialogFragment().apply {
            arguments = Bundle().apply { putSerializable(INPUT_EXTRA, input) }
        }
    }
}
