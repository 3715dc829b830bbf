package io.melsator.sdk.base

internal interface OverlayFragmentAnimator {
    /**
     * Suspends so the caller can wait for the exit animation to end before going on.
     */
    suspend fun runExitAnimation()
}
