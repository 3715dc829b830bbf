package io.melsator.common.views.video

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * A screen with a video view keeps here what SLRVideoView.setup hands back (the controller and the
 * lifecycle observer) beside the media provider it passed in, so that it can reach the player
 * later and undo the setup when its view goes away.
 */
internal interface SLRMediaControlDelegate {
    var mediaProvider: MediaProvider?
    var videoController: SLRVideoController?
    var lifecycleObserver: DefaultLifecycleObserver?

    /**
     * Undoes setup's lifecycle hook: the observer leaves the media provider's lifecycle and is
     * dropped.
     */
    fun removeObserver() {
        lifecycleObserver?.let { observer ->
            mediaProvider?.lifecycleOwner?.lifecycle?.removeObserver(observer)
        }
        lifecycleObserver = null
    }
}
