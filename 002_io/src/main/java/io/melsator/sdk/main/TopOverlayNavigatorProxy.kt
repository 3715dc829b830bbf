package io.melsator.sdk.main

import android.os.Bundle
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.melsator.sdk.base.TopOverlayNavigator

/**
 * Presents the top overlay half of MelsaTorNavigator as a TopOverlayNavigator, so screens that
 * open or close the top overlay (questions, factoids, promotions, ads) talk to the top nav host and
 * its sheet.
 */
internal class TopOverlayNavigatorProxy(
    private val navigator: MelsaTorNavigator
) : TopOverlayNavigator {

    override val currentDestination: NavDestination?
        get() = navigator.getTopCurrentDestination()

    override val sheetBehavior: BottomSheetBehavior<*>?
        get() = navigator.getTopSheetBehavior()

    override fun navigate(
        actionId: Int,
        bundle: Bundle?,
        navOptions: NavOptions?,
        reset: Boolean,
        extras: FragmentNavigator.Extras?
    ) = navigator.topNavigate(actionId, bundle, navOptions, reset, extras)

    override fun navigate(directions: NavDirections, navOptions: NavOptions?, extras: FragmentNavigator.Extras?) =
        navigator.topNavigate(directions, navOptions, extras)

    override fun showOverlay(needShow: Boolean) = navigator.showTopOverlay(needShow)

    override fun popBackStack() = navigator.popTopBackStack()

    override fun isOverlayShown(): Boolean = navigator.isTopOverlayShown()
}
