/*
 * Routes a deep link in two steps. It first finds the top-level graph destination that accepts the
 * URI, then asks the navigator whether that destination is a minified full-screen one. Full-screen
 * targets either navigate at once or go through animateToFullScreenMode with a NavigateToUri
 * action. Every other target goes through animateToMinifiedMode with a NavigateToUriWithOverlay
 * action that carries the chat flags.
 */
package io.melsator.sdk.main

import android.net.Uri

import androidx.navigation.NavController
import androidx.navigation.NavOptions

internal class NavigateToDeepLink(
    private val navController: NavController,
    private val uri: Uri,
    private val navigator: MelsaTorOverlayNavigator,
    private val navOptions: NavOptions.Builder?,
    private val isChatDeepLink: Boolean,
    private val isManagedChatDeepLink: Boolean
) : (Boolean) -> Unit {

    override fun invoke(animate: Boolean) {
        // Only the first matching destination is used; if no destination reports the link, the
        // call does nothing.
        navController.graph.firstOrNull { it.hasDeepLink(uri) }?.let {
            if (navigator.isMinifiedFullScreen(it.id)) {
                // With animate true, it navigates immediately with the raw options. With animate
                // false, it calls animateToFullScreenMode, and the action passed there runs the
                // options through resetAnim.
                if (animate) {
                    navController.navigate(uri, navOptions?.build())
                } else {
                    navigator.animateToFullScreenMode(true, NavigateToUri(navController, uri, navOptions))
                }
            } else {
                navigator.animateToMinifiedMode(
                    animate,
                    !isChatDeepLink && !isManagedChatDeepLink,
                    NavigateToUriWithOverlay(
                        isChatDeepLink = isChatDeepLink,
                        isManagedChatDeepLink = isManagedChatDeepLink,
                        navigator = navigator,
                        navController = navController,
                        uri = uri,
                        navOptions = navOptions
                    )
                )
            }
        }
    }
}
