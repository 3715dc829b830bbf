/*
 * Routes navigation to the first direct child of the controller's graph whose deep link matches
 * the uri. A full-screen target either navigates at once when animate is true, or asks the
 * navigator to switch to full screen and navigate afterwards. Any other target goes through the
 * minified switch, with a callback that shows the overlay before it navigates.
 */
package io.melsator.sdk.main

import android.net.Uri

import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * Navigates to the graph destination that has a deep link matching [uri],
 * switching the overlay mode when needed. Does nothing if no destination matches.
 */
internal class DoNavigateCallback(
    private val navController: NavController,
    private val uri: Uri,
    private val navigator: MelsaTorMainOverlayNavigator,
    private val navOptionsBuilder: NavOptions.Builder?
) : (Boolean) -> Unit {
    override fun invoke(animate: Boolean) {
        navController.graph.firstOrNull { it.hasDeepLink(uri) }?.let { foundDestination ->
            if (navigator.isMinifiedFullScreen(foundDestination.id)) {
                if (animate) {
                    // The builder is built as is here, so its animations are kept.
                    val navOptions = navOptionsBuilder?.build()
                    navController.navigate(uri, navOptions)
                } else {
                    navigator.animateToFullScreenMode(
                        animateCallback = NavigateToUriAction(navController, uri, navOptionsBuilder)
                    )
                }
            } else {
                // animate is passed through as the flag for animating the minified switch.
                navigator.animateToMinifiedMode(
                    animateToMinifyUi = animate,
                    animateCallback = ShowOverlayThenNavigateToUriAction(
                        navigator = navigator,
                        navController = navController,
                        uri = uri,
                        navOptionsBuilder = navOptionsBuilder
                    )
                )
            }
        }
    }
}
