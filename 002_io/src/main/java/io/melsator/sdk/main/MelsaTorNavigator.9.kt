/*
 * Routes overlay commands from the hosting MelsaTorFragment to its main and top navigation
 * hosts and to their sheet behaviors, branching each time on portrait or landscape orientation.
 * Calls reach the watch party screen as the first child fragment of the main nav host, and
 * navigation goes to the top nav host's controller. The lateinit fields are never assigned in
 * these methods, so they must be set before any method here runs. The offset flow, network flag
 * and skip flag are shared state read by other methods of this class.
 */
package io.melsator.sdk.main

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.extensions.collapse
import io.melsator.common.extensions.expand
import io.melsator.common.extensions.halfExpand
import io.melsator.common.extensions.hide
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.tools.SwipeSheetBehavior
import io.melsator.sdk.R
import io.melsator.sdk.base.AdvertisingVideoListener
import io.melsator.sdk.base.MainOverlayNavigator
import io.melsator.sdk.base.SdkHostOptionsChangeListener
import io.melsator.sdk.base.TopOverlayNavigator
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding
import io.melsator.sdk.overlay.NavHostOverlayFragment
import io.melsator.sdk.overlay.OverlayState
import io.melsator.sdk.overlay.OverlayStateProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Serves both the main overlay and the top overlay navigator interfaces, so one instance drives
 * both nav hosts of the same fragment binding.
 */
class MelsaTorNavigator : MainOverlayNavigator, TopOverlayNavigator {

    private lateinit var fragment: MelsaTorFragment
    private lateinit var binding: SlrFragmentMelsaTorBinding

    private lateinit var state: MelsaTorNavigatorState
    private lateinit var overlayStateProvider: OverlayStateProvider
    private lateinit var overlayState: OverlayState

    /**
     * True only while topNavigate resets the top back stack; it is cleared again before the new
     * destination is navigated to.
     */
    private var skipTopDestinationChangedUpdates = false

    private var hasNetworkConnection = false

    private lateinit var _mainOverlayAnimator: MainOverlayAnimatorImpl
    private lateinit var screenOffset: ScreenOffset
    private lateinit var _slideOffsetState: MutableSharedFlow<Float>

    /**
     * Works only in landscape. The target is the first child of the main nav host's fragment
     * manager, cast with as?, so a missing host, an empty stack or a child without the listener
     * interface makes this do nothing.
     */
    fun setWatchPartyVideoViewAlignmentEnabled(isEnabled: Boolean) {
        if (!isScreenPortrait()) {
            val navHostFragment =
                binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment?>()
            val watchPartyFragment =
                navHostFragment?.childFragmentManager?.fragments?.getOrNull(0) as? SdkHostOptionsChangeListener

            watchPartyFragment?.setWatchPartyVideoAlignmentEnabled(isEnabled = isEnabled)
        }
    }

    fun setWatchPartyVideoViewDragEnabled(isEnabled: Boolean) {
        if (!isScreenPortrait()) {
            val navHostFragment =
                binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment?>()
            val watchPartyFragment =
                navHostFragment?.childFragmentManager?.fragments?.getOrNull(0) as? SdkHostOptionsChangeListener

            watchPartyFragment?.setWatchPartyVideoDragEnabled(isEnabled = isEnabled)
        }
    }

    /**
     * Unlike the alignment and drag setters, this has no orientation check and forwards in every
     * orientation; a first child without AdvertisingVideoListener ignores the call.
     */
    fun onAdvertisingStarted() {
        val navHostFragment = binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment?>()
        val watchPartyFragment =
            navHostFragment?.childFragmentManager?.fragments?.getOrNull(0) as? AdvertisingVideoListener

        watchPartyFragment?.onAdvertisingVideoStarted()
    }

    fun onAdvertisingFinished() {
        val navHostFragment = binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment?>()
        val watchPartyFragment =
            navHostFragment?.childFragmentManager?.fragments?.getOrNull(0) as? AdvertisingVideoListener

        watchPartyFragment?.onAdvertisingVideoFinished()
    }

    /**
     * Sets this navigator's overlay state on the provider, or clears the provider
     * when it currently holds this navigator's state.
     * @param isActive true to set the state, false to clear it
     */
    fun applyRoutesState(isActive: Boolean) {
        if (isActive) {
            overlayStateProvider.setState(overlayState)
        } else if (overlayStateProvider.getState() == overlayState) {
            overlayStateProvider.setState(null)
        }
    }

    override fun updateLBarOffsetChanged(offset: Float, isTopOverlay: Boolean) {
        SLRLog.i("MelsaTorNavigator", "updateLBarOffsetChanged offset $offset isTopOverlay $isTopOverlay")
        // emit suspends, so it runs in a coroutine on the fragment's lifecycle scope, which drops
        // pending emits once the fragment is destroyed. Every offset reaches collectors, infinite
        // ones included.
        fragment.lifecycleScope.launch {
            _slideOffsetState.emit(offset)
        }

        if (!isScreenPortrait()) {
            // Infinite offsets are emitted but never applied to the screen: landscape offset 0.5
            // calls screenOffset.offset(0.5, isTopOverlay), while Float.POSITIVE_INFINITY only
            // goes to the flow.
            if (!arrayOf(Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY).contains(offset)) {
                screenOffset.offset(offset, isTopOverlay)
                return
            }
        }

    }

    fun onNetworkConnectionChanged(hasNetwork: Boolean) {
        // The flag is stored before checkNetworkConnectionState runs, so later reads see the new
        // value.
        hasNetworkConnection = hasNetwork
        SLRLog.i("MelsaTorNavigator", "onNetworkConnectionChanged $hasNetwork")
        checkNetworkConnectionState(hasNetwork)
    }

    override fun updateLandscapeViews(isFullScreen: Boolean, needClose: Boolean) {
        updateLandscapeSheetBg(isFullScreen)

        // The sheet update takes the negation of needClose, so needClose = true passes false here.
        updateLandscapeSheet(
            isFullScreen,
            !needClose
        )

        updateLandscapeAdvContainer()

        updateLandscapeSheetContainer(isFullScreen)
    }

    override fun getMainOverlayAnimator(): MainOverlayAnimator = _mainOverlayAnimator

    fun setTopBehaviorEnable(enable: Boolean) {
        getTopLandscapeBehavior()?.setDraggable(enable)
    }

    /**
     * A null width leaves layout and visibility unchanged. In portrait the top nav host is pinned
     * to the parent's top in place of the top background view, which resetPortrait restores.
     */
    fun setPortraitFullScreen(width: Int?) {
        width?.let {
            fragment.setOverlaySheetWidth(it)
            if (isScreenPortrait()) {
                fragment.setOverlayShadowView(null)
                fragment.binding.slTopBgView?.invisible()
                val params = fragment.binding.slTopHomeNavHostFragment.layoutParams as ConstraintLayout.LayoutParams
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                // The params object is assigned back so the changed constraint is applied by a new
                // layout pass.
                fragment.binding.slTopHomeNavHostFragment.layoutParams = params
            }
        }
    }

    fun resetPortrait() {
        if (isScreenPortrait()) {
            fragment.setOverlaySheetWidth(fragment.getOverlayWidth())
            val params = fragment.binding.slTopHomeNavHostFragment.layoutParams as ConstraintLayout.LayoutParams
            // Falls back to the resource id when the binding's optional background view is absent
            // in this layout.
            params.topToTop = fragment.binding.slTopBgView?.id ?: R.id.slTopBgView
            fragment.binding.slTopHomeNavHostFragment.layoutParams = params
            fragment.binding.slTopBgView?.visible()
        }
    }

    /**
     * Does nothing when there is no top nav controller.
     */
    fun popTopBackStack() {
        val navController = getTopNavController() ?: return
        navController.popBackStack()
    }

    fun showTopOverlay(needShow: Boolean) {
        // The state change is reported before any sheet moves, in both orientations.
        topOverlayStateChanged(needShow)
        if (isScreenPortrait()) {
            getTopPortraitBehavior()?.let { portraitBehavior ->
                if (needShow) {
                    // An expandable overlay opens fully only when the main overlay is shown and
                    // its portrait sheet is already STATE_EXPANDED; otherwise it stops at half
                    // height. A non-expandable one always expands fully.
                    if (fragment.isOverlayExpandable()) {
                        val mainPortraitBehavior = getPortraitBehavior()
                        if (isOverlayShown() && (mainPortraitBehavior != null &&
                                    mainPortraitBehavior.state == BottomSheetBehavior.STATE_EXPANDED)
                        ) {
                            portraitBehavior.expand()
                        } else {
                            portraitBehavior.halfExpand()
                        }
                    } else {
                        portraitBehavior.expand()
                    }
                } else {
                    portraitBehavior.hide()
                }
            }
        } else {
            // Posted to the sheet view's queue so it runs after pending layout. By then the
            // fragment may have been detached, hence the context check.
            binding.slTopOverlaySheet.post {
                if (!isAttachedToContext()) return@post
                val topBehavior = getTopLandscapeBehavior()
                topBehavior?.let {
                    if (needShow) {
                        it.expand()
                    } else if (it is SwipeSheetBehavior<*>) {
                        it.collapse()
                    } else {
                        it.hide()
                    }
                }
            }
        }
    }

    fun isTopOverlayShown() = state.isTopShown

    fun topNavigate(
        actionId: Int, bundle: Bundle?, navOptions: NavOptions?,
        reset: Boolean,
        extras: FragmentNavigator.Extras?
    ) {
        // A missing top nav controller makes the call a no-op, before the skip flag or the back
        // stack is touched.
        val navController = getTopNavController() ?: return
        skipTopDestinationChangedUpdates = true
        if (reset) resetTopOverlayStack()
        skipTopDestinationChangedUpdates = false
        val needLBar = requireLBarMode(actionId, bundle)
        // The navigate call is wrapped in a lambda so updateTopOverlayLandscapeMode decides when
        // it runs, based on requireLBarMode for the same id and bundle.
        val action: () -> Unit = {
            navController.navigate(actionId, bundle, navOptions, extras)
        }
        updateTopOverlayLandscapeMode(needLBar, action)
    }

    fun topNavigate(
        directions: NavDirections,
        navOptions: NavOptions?,
        extras: FragmentNavigator.Extras?
    ) {
        val navController = getTopNavController() ?: return
        val currentGraph = navController.graph
        // A graph action is turned into its destination id, and the direction's id is used as-is
        // when no such action exists. This path always resets the top back stack first.
        val accessibleDestinationId = currentGraph.getAction(directions.actionId)?.destinationId
            ?: directions.actionId
        topNavigate(accessibleDestinationId, directions.arguments, navOptions, true, extras)
    }

    fun getTopCurrentDestination(): NavDestination? = getTopNavController()?.currentDestination

    /**
     * Chooses the top sheet's portrait or landscape behavior by orientation; either can be null.
     */
    fun getTopSheetBehavior(): SLRBottomSheetBehavior<*>? =
        if (isScreenPortrait()) {
            getTopPortraitBehavior()
        } else {
            getTopLandscapeBehavior()
        }


}
