/*
 * Shows the overlay for ordinary links, then navigates to the URI with the options run through
 * resetAnim.
 */
package io.melsator.sdk.main

import android.net.Uri

import androidx.navigation.NavController
import androidx.navigation.NavOptions

import io.melsator.common.utils.resetAnim

internal class NavigateToUriWithOverlay(
    private val isChatDeepLink: Boolean,
    private val isManagedChatDeepLink: Boolean,
    private val navigator: MelsaTorOverlayNavigator,
    private val navController: NavController,
    private val uri: Uri,
    private val navOptions: NavOptions.Builder?
) : () -> Unit {

    override fun invoke() {
        // Chat and managed-chat links skip showOverlay, so for them the navigation runs without
        // it.
        if (!isChatDeepLink && !isManagedChatDeepLink) {
            navigator.showOverlay(true)
        }

        navController.navigate(uri, navOptions
            ?.resetAnim()
            ?.build())
    }
}
