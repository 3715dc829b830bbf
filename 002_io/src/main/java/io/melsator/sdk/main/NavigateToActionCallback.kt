/*
 * Defers a NavController navigation. The controller, action id, arguments and options are captured
 * at construction and passed unchanged to navigate on each invoke.
 */
package io.melsator.sdk.main

import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * Action callback that navigates to action [actionId].
 */
internal class NavigateToActionCallback(
    private val navController: NavController,
    private val actionId: Int,
    private val bundle: Bundle?,
    private val navOptions: NavOptions?,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(actionId, bundle, navOptions)
    }
}
