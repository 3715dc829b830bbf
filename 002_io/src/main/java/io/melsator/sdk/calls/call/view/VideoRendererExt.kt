package io.melsator.sdk.calls.call.view

import android.view.ViewGroup
import io.melsator.sdk.SLRWatchPartyVideoRenderer

/**
 * Shows the user's video in the container: the renderer looks up the user's view and that view
 * becomes the container's only child, taken from any parent it had before.
 */
internal fun SLRWatchPartyVideoRenderer.addVideoRenderer(container: ViewGroup, userId: String) {
    show(userId)
    val video = view ?: return
    if (video.parent === container) return
    (video.parent as? ViewGroup)?.removeView(video)
    container.removeAllViews()
    container.addView(video, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}

/**
 * Takes the renderer's view out of the container, if it is there, and lets the renderer go.
 */
internal fun SLRWatchPartyVideoRenderer.removeVideoRenderer(container: ViewGroup) {
    view?.let { video -> if (video.parent === container) container.removeView(video) }
    hide()
}
