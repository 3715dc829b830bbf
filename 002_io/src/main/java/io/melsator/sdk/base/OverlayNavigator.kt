/*
 * Navigation contract for an overlay that combines Navigation component destinations with a bottom
 * sheet and its animator. Callers navigate by action id or NavDirections, pop the back stack, show
 * or hide the overlay and query that, and read the current and previous destinations.
 */
package io.melsator.sdk.base

import android.os.Bundle
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.melsator.sdk.main.MainOverlayAnimator

interface OverlayNavigator {
    val currentDestination: NavDestination?

    val previousDestination: NavDestination?

    fun navigate(
        actionId: Int,
        bundle: Bundle? = null,
        navOptions: NavOptions? = null,
        reset: Boolean = false,
        extras: FragmentNavigator.Extras? = null
    )

    fun navigate(directions: NavDirections, navOptions: NavOptions? = null, extras: FragmentNavigator.Extras? = null)

    fun showOverlay(needShow: Boolean)

    fun popBackStack()

    fun popBackStack(destinationId: Int, inclusive: Boolean)

    fun isOverlayShown(): Boolean

    /**
     * The result is nullable, so callers must cope with an overlay that has no bottom-sheet
     * behavior.
     */
    fun getSheetBehavior(): BottomSheetBehavior<*>?

    fun getMainOverlayAnimator(): MainOverlayAnimator
}
