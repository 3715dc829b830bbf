/*
 * Shows the overlay and then navigates by action id with the stored bundle, options and extras.
 */
package io.melsator.sdk.main

import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator

internal class NavigateShowingOverlay(
    private val navigator: MelsaTorOverlayNavigator,
    private val navController: NavController,
    private val actionId: Int,
    private val bundle: Bundle?,
    private val navOptions: NavOptions?,
    private val extras: FragmentNavigator.Extras?
) : () -> Unit {
    override fun invoke() {
        // showOverlay runs before navigate, so whatever it does takes effect ahead of the
        // destination change.
        navigator.showOverlay(true)
        navController.navigate(actionId, bundle, navOptions, extras)
    }
}
