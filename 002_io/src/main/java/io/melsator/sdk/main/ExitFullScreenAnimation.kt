/*
 * Suspends until the given animator has run its exit animation.
 */
package io.melsator.sdk.main

import io.melsator.sdk.overlay.OverlayFragmentAnimator

internal suspend fun exitFullScreenAnimation(animator: OverlayFragmentAnimator) {
    animator.runExitAnimation()
}
