/*
 * Declares one suspending call that runs an exit animation, awaited inside a coroutine.
 */
package io.melsator.sdk.overlay

internal interface OverlayFragmentAnimator {
    suspend fun runExitAnimation()
}
