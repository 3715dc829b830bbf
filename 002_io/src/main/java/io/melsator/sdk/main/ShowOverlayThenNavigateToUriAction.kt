package io.melsator.sdk.main

import android.net.Uri

import androidx.navigation.NavController
import androidx.navigation.NavOptions

import io.melsator.common.utils.resetAnim

/**
 * Action callback for [MelsaTorMainOverlayNavigator.animateToMinifiedMode] to show the overlay,
 * then navigate to [uri]. Will invoke [NavController.navigate] with [navOptionsBuilder] after resetting its animations.
 */
internal class ShowOverlayThenNavigateToUriAction(
    private val navigator: MelsaTorMainOverlayNavigator,
    private val navController: NavController,
    private val uri: Uri,
    private val navOptionsBuilder: NavOptions.Builder?,
) : () -> Unit {
    override fun invoke() {
        // The overlay is shown first, so navigation happens inside an already visible overlay.
        navigator.showOverlay(true)
        // Same option handling as NavigateToUriAction: null builder means null options, otherwise
        // animations are cleared first.
        val navOptions = navOptionsBuilder?.resetAnim()?.build()
        navController.navigate(uri, navOptions)
    }
}
