/*
 * Shows a tweet's video full screen, with the account's name and avatar above it. `start` packs
 * the video, the account name and an avatar URL into the intent. Each callback reads the video
 * back from the intent and asks the player view model for its player. `onCreate` attaches a player
 * view, built once, to that player and turns off release on clearing. `onResume` registers the
 * listener and plays, and `onPause` unregisters it and pauses unless back was pressed.
 */
package io.melsator.sdk.twitter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.VisibleForTesting

import coil.ImageLoader
import coil.request.ImageRequest

import io.melsator.common.extensions.fullScreen
import io.melsator.common.extensions.getWindowController
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.toast
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.base.MelsaTorBaseActivity
import io.melsator.sdk.databinding.SlrTwPlayerActivityBinding
import io.melsator.sdk.koin.injectViewModel
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.twitter.view.internal.media.TweetPlayerViewModel
import io.melsator.sdk.twitter.view.internal.media.TweetVideo

import java.io.IOException

private const val TAG = "TweetPlayerActivity"

class TweetPlayerActivity : MelsaTorBaseActivity() {

    companion object {
        private const val INPUT_VIDEO = "INPUT_VIDEO"
        private const val INPUT_ACCOUNT_NAME = "ACCOUNT_NAME"
        private const val INPUT_ACCOUNT_IMAGE = "ACCOUNT_IMAGE"

        /**
         * `TweetVideo` must be `Serializable`, because `item` reads this extra back with
         * `getSerializableExtra` and a cast.
         */
        fun start(context: Context, video: TweetVideo, tweet: Tweet) {
            val intent = Intent(context, TweetPlayerActivity::class.java)
            intent.putExtra(INPUT_VIDEO, video)
            intent.putExtra(INPUT_ACCOUNT_NAME, tweet.metaData.account)
            // request a larger variant of the account avatar
            intent.putExtra(INPUT_ACCOUNT_IMAGE, tweet.metaData.accountImage.replace("_normal", "_reasonably_small"))
            context.startActivity(intent)
        }
    }

    @VisibleForTesting
    internal val playerViewModel by injectViewModel<TweetPlayerViewModel>()

    private val viewModel by injectViewModel<TweetViewModel>()
    private lateinit var binding: SlrTwPlayerActivityBinding
    private var playerView: SLRVideoPlayerView? = null

    /**
     * Each access reads the intent extra again and casts it, so the cast fails if the extra is
     * missing.
     */
    private val item: TweetVideo
        get() = intent.getSerializableExtra(INPUT_VIDEO) as TweetVideo

    /**
     * Set in `onBackPressed` and never cleared, so once back is pressed, every later `onPause`
     * leaves the player running.
     */
    private var backPressed = false
    private val playerListener = object : SLRVideoPlayer.Listener {
        override fun onPlayerStateChanged(state: SLRVideoPlayer.State) {
            val videoInputModel = item
            // loop videos when playback ends
            if (videoInputModel.mediaType == "video" && state == SLRVideoPlayer.State.ENDED) {
                val player = playerViewModel.getPlayer(videoInputModel)
                if (player != null) {
                    player.seekTo(0)
                    player.play()
                }
            }
        }

        // Only an `IOException` ends playback here: the listener detaches itself, the player is
        // released and the screen closes. Any other error is only logged.
        override fun onPlayerError(cause: Throwable?) {
            if (cause != null) {
                SLRLog.e(TAG, "onPlayerError " + cause.message)
                if (cause is IOException) {
                    val videoInputModel = item
                    val player = playerViewModel.getPlayer(videoInputModel)
                    if (player != null) {
                        player.pause()
                        player.removeListener(this)
                    }
                    playerViewModel.releasePlayer(videoInputModel)
                    toast(getString(R.string.slr_video_is_not_available))
                    onBackPressed()
                }
            }
        }
    }

    /**
     * Builds the view on the first call and caches it in `playerView`. If the view model returns
     * null, nothing is cached and the next call tries again. Adding at index 0 puts the video
     * beneath the container's other children, so they draw on top of it.
     */
    private fun getPlayerView(item: TweetVideo): SLRVideoPlayerView? {
        if (playerView == null) {
            playerView = playerViewModel
                .getVideoPlayerView(this, SLRVideoPlayerView.Type.SURFACE)
                ?.apply {
                    setShowControls(item.showVideoControls)
                    setResizeMode(SLRVideoPlayerView.ResizeMode.FIT)
                    val videoPlayerLayoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    getView().layoutParams = videoPlayerLayoutParams
                    binding.container.addView(getView(), 0)
                }
        }
        return playerView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In portrait the system bars stay visible; only landscape switches the window to full
        // screen.
        if (!isScreenPortrait()) {
            window.fullScreen(getWindowController())
        }
        binding = SlrTwPlayerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val videoInputModel = item
        val player = playerViewModel.getPlayer(videoInputModel)
        // The only `releasePlayer` call in this activity is in the error path of `playerListener`.
        playerViewModel.setReleaseOnCleared(false)
        val playerView: SLRVideoPlayerView? = getPlayerView(videoInputModel)
        // If either the view or the player is missing, the screen shows no video and no error is
        // raised.
        if(playerView != null && player != null) {
            playerView.setVideoPlayer(player)
        }
        binding.slrCloseIcon.setOnClickListener {
            viewModel.triggerInteractionEvent(category = CommonCategory.TWITTER)
            onBackPressed()
        }

        with(binding.accountInfo) {
            slrFullNameView.text = intent.getStringExtra(INPUT_ACCOUNT_NAME)
            val imageLoader = MelsaTor.koin.get<ImageLoader>()
            imageLoader.enqueue(
                ImageRequest.Builder(slrAvatarView.context)
                    .data(intent.getStringExtra(INPUT_ACCOUNT_IMAGE))
                    .target(slrAvatarView)
                    .build()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.appInForegroundChanged(true)
        val videoInputModel = item
        val player = playerViewModel.getPlayer(videoInputModel)
        if (player != null) {
            player.addListener(playerListener)
            if (videoInputModel.mediaType == "video") {
                val position = player.currentPosition
                val duration = player.duration
                // restart a finished video
                if (duration in 1..position) {
                    player.seekTo(0)
                }
            }
            player.play()
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.appInForegroundChanged(false)
        val videoInputModel = item
        val player = playerViewModel.getPlayer(videoInputModel)
        if (player != null) {
            player.removeListener(playerListener)
            // After back is pressed the player is not paused here; only the listener is removed.
            if (!backPressed) {
                player.pause()
            }
        }
    }

    override fun onBackPressed() {
        // The flag must be set before `super.onBackPressed()`, which finishes the activity and
        // leads to `onPause`, where the flag is read. The transition then adds no enter animation
        // and slides this screen out.
        backPressed = true
        super.onBackPressed()
        overridePendingTransition(0, R.anim.slr_slide_out)
    }
}
