/*
 * Runs the back action, then calls showOverlay(true) unless the current destination is the home
 * fragment.
 */
package io.melsator.sdk.main

import io.melsator.sdk.R

internal class LandscapeNavigateShowOverlay(
    private val doGoBack: () -> Unit,
    private val navigator: MelsaTorOverlayNavigator
) : () -> Unit {

    override fun invoke() {
        doGoBack.invoke()
        // If currentDestination is null, the comparison is null != fragmentHome, which is true, so
        // the overlay is still requested.
        if (navigator.currentDestination?.id != R.id.fragmentHome) {
            navigator.showOverlay(true)
        }
    }
}
