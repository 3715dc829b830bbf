/*
 * Navigates to the URI after passing the options builder through resetAnim and building it; if the
 * builder is null, navigate gets no options.
 */
package io.melsator.sdk.main

import android.net.Uri

import androidx.navigation.NavController
import androidx.navigation.NavOptions

import io.melsator.common.utils.resetAnim

internal class NavigateToUri(
    private val navController: NavController,
    private val uri: Uri,
    private val navOptions: NavOptions.Builder?
) : () -> Unit {

    override fun invoke() {
        navController.navigate(uri, navOptions
            ?.resetAnim()
            ?.build())
    }
}
