/*
 * The navigation contract shared by the main and the top overlay of the SDK host: navigate by
 * action id or directions, show or hide the overlay sheet, pop its back stack, and read its current
 * destination and sheet behaviour.
 */
package io.melsator.sdk.base

import android.os.Bundle
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import com.google.android.material.bottomsheet.BottomSheetBehavior

interface Navigator {
    /**
     * Null while the overlay's nav controller is not ready.
     */
    val currentDestination: NavDestination?

    /**
     * The behaviour of the overlay sheet for the current orientation; null when none is attached.
     */
    val sheetBehavior: BottomSheetBehavior<*>?

    fun navigate(
        actionId: Int,
        bundle: Bundle? = null,
        navOptions: NavOptions? = null,
        reset: Boolean = false,
        extras: FragmentNavigator.Extras? = null
    )

    fun navigate(
        directions: NavDirections,
        navOptions: NavOptions? = null,
        extras: FragmentNavigator.Extras? = null
    )

    fun showOverlay(needShow: Boolean)

    fun popBackStack()

    fun isOverlayShown(): Boolean
}
