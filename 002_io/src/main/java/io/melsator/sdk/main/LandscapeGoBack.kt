/*
 * Runs the wrapped back action, then sets the navigator's skipOpeningWpMinified flag to false, so
 * the flag is cleared only after goBack returns.
 */
package io.melsator.sdk.main

internal class LandscapeGoBack(
    private val goBack: () -> Unit,
    private val navigator: MelsaTorOverlayNavigator
) : () -> Unit {
    override fun invoke() {
        goBack.invoke()
        navigator.skipOpeningWpMinified = false
    }
}
