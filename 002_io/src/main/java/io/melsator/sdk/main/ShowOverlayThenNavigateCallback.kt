/*
 * Shows the overlay, then navigates. showOverlay(true) runs first and marks the overlay shown; the
 * captured action id, arguments and options then go unchanged to the controller's navigate.
 */
package io.melsator.sdk.main

import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * Action callback that shows the overlay, then navigates to action [actionId].
 */
internal class ShowOverlayThenNavigateCallback(
    private val navigator: MelsaTorMainOverlayNavigator,
    private val navController: NavController,
    private val actionId: Int,
    private val bundle: Bundle?,
    private val navOptions: NavOptions?,
) : () -> Unit {
    override fun invoke() {
        navigator.showOverlay(true)
        navController.navigate(actionId, bundle, navOptions)
    }
}
