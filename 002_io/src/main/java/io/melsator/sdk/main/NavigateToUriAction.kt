package io.melsator.sdk.main

import android.net.Uri

import androidx.navigation.NavController
import androidx.navigation.NavOptions

import io.melsator.common.utils.resetAnim

/**
 * Action callback for [MelsaTorMainOverlayNavigator.animateToFullScreenMode] to navigate to [uri].
 * Will invoke [NavController.navigate] with [navOptionsBuilder] after resetting its animations.
 */
internal class NavigateToUriAction(
    private val navController: NavController,
    private val uri: Uri,
    private val navOptionsBuilder: NavOptions.Builder?,
) : () -> Unit {
    override fun invoke() {
        // A null builder gives null options, so the destination's defaults apply; otherwise
        // animations are cleared before build().
        val navOptions = navOptionsBuilder?.resetAnim()?.build()
        navController.navigate(uri, navOptions)
    }
}
