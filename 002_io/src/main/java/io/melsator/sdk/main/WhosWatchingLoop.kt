package io.melsator.sdk.main

import io.melsator.common.extensions.isScreenPortrait
import kotlinx.coroutines.delay

/**
 * After time ms, shows the who's-watching button to a logged-in user unless an overlay or the
 * watch party covers its place, and hides it otherwise. A shown button fades in (animate) and/or
 * slides up (translateAnimation).
 */
internal suspend fun MelsaTorFragment.whosWatchingLoop(time: Long, translateAnimation: Boolean, animate: Boolean) {
    delay(time)
    if (!canUseBinding) return
    val covered = if (requireContext().isScreenPortrait()) {
        isWatchPartyUiOpened(checkTopOverlayStateInPortrait = true)
    } else {
        isWatchPartyUiOpened() || (isOverlayViewAttachedToEnd() && (isOverlayShown() || isTopOverlayShown()))
    }
    val shouldShow = viewModel.currentState.userLoggedIn && !covered
    val button = binding.slWhosWatchingBtn
    button.hide(!shouldShow)
    if (shouldShow && (animate || translateAnimation)) {
        if (animate) button.alpha = 0f
        if (translateAnimation) button.translationY = button.height.toFloat()
        button.animate().alpha(1f).translationY(0f).setDuration(WHOS_WATCHING_ANIMATION_DURATION).start()
    }
}

private const val WHOS_WATCHING_ANIMATION_DURATION = 200L
