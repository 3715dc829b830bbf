/*
 * Pops the captured controller's back stack once per call and returns whether anything was popped.
 */
package io.melsator.sdk.main

import androidx.navigation.NavController

internal class PopBackStackFunction(private val navController: NavController) : () -> Boolean {
    override fun invoke(): Boolean {
        return navController.popBackStack()
    }
}
