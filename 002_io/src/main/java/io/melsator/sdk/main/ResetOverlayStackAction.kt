/*
 * Forwards each call to the navigator's resetOverlayStack, which pops back to the home
 * destination.
 */
package io.melsator.sdk.main

internal class ResetOverlayStackAction(private val navigator: MelsaTorMainOverlayNavigator) : () -> Unit {
    override fun invoke() {
        navigator.resetOverlayStack()
    }
}
