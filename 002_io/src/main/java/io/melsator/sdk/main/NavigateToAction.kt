/*
 * Wraps a single NavController.navigate call by action id, so it can be stored and run later as a
 * plain action.
 */
package io.melsator.sdk.main

import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator

internal class NavigateToAction(
    private val navController: NavController,
    private val actionId: Int,
    private val bundle: Bundle?,
    private val navOptions: NavOptions?,
    private val extras: FragmentNavigator.Extras?
) : () -> Unit {

    override fun invoke() {
        // The bundle, navOptions and extras may each be null, and they are passed to navigate as
        // given.
        navController.navigate(actionId, bundle, navOptions, extras)
    }
}
