/*
 * Pops the back stack down to destinationId, and also removes that destination when inclusive is
 * set. It returns popBackStack's result, which is true only if at least one entry was popped.
 */
package io.melsator.sdk.main

import androidx.navigation.NavController

internal class PopBackStackWithDestination(
    private val navController: NavController,
    private val destinationId: Int,
    private val inclusive: Boolean
) : () -> Boolean {
    override fun invoke(): Boolean {
        return navController.popBackStack(destinationId, inclusive)
    }
}
