package io.melsator.common.views.video

/**
 * Undoes the video setup's lifecycle hook: the observer leaves the media provider's lifecycle and
 * is dropped.
 */
internal fun SLRMediaControlDelegate.removeObserver() {
    lifecycleObserver?.let { observer ->
        mediaProvider?.lifecycleOwner?.lifecycle?.removeObserver(observer)
    }
    lifecycleObserver = null
}
