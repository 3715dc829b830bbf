/*
 * Runs a bottom-sheet overlay that holds its own nested navigation graph inside an SDK fragment,
 * and keeps the sheet position, a shared shown flag and the nested back stack in step. Navigation
 * calls expand the sheet first, optionally rewind the stack to the home destination, and then
 * navigate on the nested NavController. A sheet callback mirrors drag states onto the dimmed
 * backdrop, the fragment's swipe view and the host sheet's draggability; when the sheet collapses
 * or hides, it clears the flag and returns the stack to home. State comes from the caller,
 * resetState reapplies its flag to the views, and release detaches the listener and callback.
 */
package io.melsator.sdk.overlay

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.melsator.common.extensions.expand
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.hide
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isHiddenOrCollapsed
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.TopOverlayNavigator
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrLayoutTopOverlayBinding
import io.melsator.sdk.repository.analytics.AnalyticsRepo

internal class TopOverlayNavigatorImpl(
    private val fragment: SLRBaseFragment,
    private val binding: SlrLayoutTopOverlayBinding,
    private val state: State,
    private val analyticsRepo: AnalyticsRepo
) : TopOverlayNavigator {

    /**
     * Holds only whether the overlay should be open: showOverlay and the sheet callback write it,
     * and navigate and resetState read it.
     */
    class State(
        var isShown: Boolean = false
    )

    /**
     * Sends an analytics interaction event on each destination change except the first, which
     * fires as soon as the listener is added.
     */
    private val destinationListener = object : NavController.OnDestinationChangedListener {
        var isReleased = false
        var isInitialized = false

        override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ) {
            // After release, a late call detaches the listener itself, which covers the case where
            // release could not get a NavController.
            if (isReleased) {
                getNavController()?.removeOnDestinationChangedListener(this)
                return
            }

            if (!isInitialized) {
                // skip first trigger after adding listener
            } else {
                analyticsRepo.triggerInteractionEvent()
            }

            // The first call only sets the flag and sends nothing; every later call sends one
            // event.
            if (!isInitialized) {
                isInitialized = true
                return
            }
        }
    }

    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // The backdrop's alpha tracks the slide offset, so at offset 0.5 it is half opaque.
            binding.slTopOverlayBackground.alpha = slideOffset
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            fun action() {
                bottomSheet.hideKeyboard()
                overlayStateChanged(false)
                resetOverlayStack()
            }
            // While the sheet moves, swipe stays on. Expanded turns off swipe and the host sheet's
            // dragging. Collapsed or hidden turns both back on.
            when (newState) {
                BottomSheetBehavior.STATE_DRAGGING,
                BottomSheetBehavior.STATE_SETTLING -> {
                    binding.slTopOverlayBackground.visible()
                    fragment.changeSwipeView(true)
                }
                BottomSheetBehavior.STATE_EXPANDED -> {
                    binding.slTopOverlayBackground.visible()
                    fragment.changeSwipeView(false)
                    updateOverlayBottomSheet(false)
                }
                BottomSheetBehavior.STATE_COLLAPSED,
                BottomSheetBehavior.STATE_HIDDEN -> {
                    binding.slTopOverlayBackground.gone()
                    fragment.changeSwipeView(true)
                    updateOverlayBottomSheet(true)
                    // Closing the sheet by any means clears the flag and rewinds the nested stack,
                    // so the next open starts at home.
                    action()
                }
            }
        }
    }

    init {
        // Posting delays the lookup until the nav host view has been through a layout pass;
        // findNavController can fail before then.
        binding.slHomeNavHostFragment.post {
            // Observe navController changes
            getNavController()?.addOnDestinationChangedListener(destinationListener)
        }
        // Follow bottom sheet events
        getBottomSheetBehavior()?.addBottomSheetCallback(sheetCallback)
    }

    private fun overlayStateChanged(needShow: Boolean) {
        state.isShown = needShow
    }

    private fun updateOverlayBottomSheet(isSwipeEnabled: Boolean) {
        // Sets draggable on the host's outer sheet, not on the overlay's own sheet.
        fragment.findSdkHost()?.navigator?.sheetBehavior?.setDraggable(isSwipeEnabled)
    }

    private fun resetOverlayStack() {
        val navController = getNavController() ?: return
        val isHomeFragment = navController.currentDestination?.id == R.id.fragmentHome
        if (isHomeFragment) return // home fragment is already shown

        // If home is in the stack, the stack is popped down to it and home is kept (inclusive is
        // false). If it is not, home is pushed single-top.
        val navEntry = navController.backQueue.find { it.destination.id == R.id.fragmentHome }
        if (navEntry == null) {
            // home fragment is not in stack
            navController.navigate(
                R.id.fragmentHome,
                null,
                NavOptions.Builder().setLaunchSingleTop(true).build()
            )
        } else {
            navController.popBackStack(R.id.fragmentHome, false)
        }
    }

    private fun getNavController(): NavController? {
        // Tries the view lookup first and the child fragment manager second. If both fail the
        // result is null, and every caller then does nothing.
        return runCatching { binding.slHomeNavHostFragment.findNavController() }
            .getOrNull() ?: runCatching {
            fragment.childFragmentManager
                .findFragmentById(R.id.slHomeNavHostFragment)
                .let { it as? NavHostFragment }
                ?.navController
        }.getOrNull()
    }

    private fun getBottomSheetBehavior(): BottomSheetBehavior<ConstraintLayout>? {
        // BottomSheetBehavior.from throws when the view's layout params carry no
        // BottomSheetBehavior; that case is logged and gives null.
        val behavior = try {
            BottomSheetBehavior.from(binding.slTopOverlaySheet)
        } catch (e: Exception) {
            SLRLog.i(
                "TopOverlayNavigatorImpl",
                "BottomSheetBehavior was not found - it was not attached to container view"
            )
            null
        }
        return behavior
    }

    fun resetState() {
        // When the flag is set, this expands a hidden or collapsed sheet, shows the backdrop at
        // full alpha and locks swipe and outer drag. Otherwise it hides the sheet, makes the
        // backdrop gone and transparent, and unlocks both.
        binding.slHomeNavHostFragment.post {
            val isVisible = isOverlayShown()
            getBottomSheetBehavior()?.let { behavior ->
                if (isVisible) {
                    if (behavior.isHiddenOrCollapsed()) behavior.expand()
                } else {
                    behavior.hide()
                }
            }

            updateOverlayBottomSheet(!isVisible)
            binding.slTopOverlayBackground.visibleIf(isVisible)
            binding.slTopOverlayBackground.alpha = if (isVisible) 1f else 0f

            fragment.changeSwipeView(!isVisible)
        }
    }

    fun release() {
        // The flag is set before removal, so any callback still pending detaches instead of
        // reporting.
        destinationListener.isReleased = true
        getNavController()?.removeOnDestinationChangedListener(destinationListener)
        // Re-enables outer dragging so the host sheet is not left locked when release happens
        // while expanded.
        updateOverlayBottomSheet(true)
        getBottomSheetBehavior()?.removeBottomSheetCallback(sheetCallback)
    }

    override fun navigate(
        @IdRes resId: Int,
        args: Bundle?,
        navOptions: NavOptions?,
        needCleanup: Boolean,
        navigatorExtras: FragmentNavigator.Extras?
    ) {
        val navController = getNavController() ?: return
        // Only a closed overlay is rewound, so the target lands on a stack that starts at home; an
        // open overlay keeps its stack.
        if (!isOverlayShown() && needCleanup) {
            resetOverlayStack()
        }

        // Also expands when the flag is set but the sheet is not fully expanded, for example while
        // it is still settling.
        if (!isOverlayShown() || getBottomSheetBehavior()?.state != BottomSheetBehavior.STATE_EXPANDED) {
            showOverlay(true)
        }

        navController.navigate(resId, args, navOptions, navigatorExtras)
    }

    override fun navigate(
        directions: NavDirections,
        navOptions: NavOptions?,
        navigatorExtras: FragmentNavigator.Extras?,
    ) {
        val navController = getNavController() ?: return
        // If the graph defines this action, its destination id is used; otherwise actionId itself
        // is treated as a destination id. For an action leading to X, this calls navigate(X,
        // arguments).
        val dirNavAction = navController.graph.getAction(directions.actionId)
        val destinationId = dirNavAction?.destinationId ?: directions.actionId

        navigate(
            resId = destinationId,
            args = directions.arguments,
            navOptions = navOptions,
            navigatorExtras = navigatorExtras
        )
    }

    override fun popBackStack() {
        getNavController()?.popBackStack()
    }

    override fun showOverlay(needShow: Boolean) {
        // The flag is written before the sheet moves. Hiding then reaches the callback's
        // collapsed/hidden branch, which also rewinds the stack to home.
        overlayStateChanged(needShow)
        getBottomSheetBehavior()?.let { behavior ->
            if (needShow) {
                behavior.expand()
            } else {
                behavior.hide()
            }
        }
    }

    override fun isOverlayShown(): Boolean {
        return state.isShown
    }

}
