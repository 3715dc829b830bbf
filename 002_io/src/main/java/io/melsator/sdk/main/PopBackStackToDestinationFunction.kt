package io.melsator.sdk.main

import androidx.navigation.NavController

/**
 * Callback function for popping the back stack to the destination defined by [destinationId].
 * Returns the result of [NavController.popBackStack].
 */
internal class PopBackStackToDestinationFunction(
    private val navController: NavController,
    private val destinationId: Int,
    private val inclusive: Boolean
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Returns false if destinationId is not on the back stack; inclusive also pops that
        // destination.
        return navController.popBackStack(destinationId, inclusive)
    }
}
