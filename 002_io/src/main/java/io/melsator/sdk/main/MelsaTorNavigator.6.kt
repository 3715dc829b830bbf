package io.melsator.sdk.main

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.animation.doOnEnd
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.extensions.clearAndCancel
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.MainOverlayNavigator
import io.melsator.sdk.base.TopOverlayNavigator
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding
import io.melsator.sdk.invitecontacts.InviteContactsFragment
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.overlay.OverlayState
import io.melsator.sdk.repository.analytics.AnalyticsRepo

import kotlinx.coroutines.flow.SharedFlow

private const val LOG_TAG = "MelsaTorNavigator"

/**
 * Implements both the main and the top overlay navigator. The two constructor callbacks receive a
 * (wasShown, shown) pair on every top overlay transition, and overlayState holds the current top
 * screen and route.
 */
internal class MelsaTorNavigator(
    private val fragment: MelsaTorFragment,
    private val binding: SlrFragmentMelsaTorBinding,
    private val state: MelsaTorNavigatorState,
    private val analyticsRepo: AnalyticsRepo,
    private val onOverlayStateChanged: (Boolean, Boolean) -> Unit,
    private val onTopOverlayStateChanged: (Boolean, Boolean) -> Unit,
    private val overlayState: OverlayState
) : MainOverlayNavigator, TopOverlayNavigator {

    /**
     * Animator that plays when the top overlay leaves L-bar mode. It is cancelled before a new one
     * is created and again in release, so only one animator drives the offset at a time.
     */
    private var topOverlayModeAnimator: ValueAnimator? = null

    /**
     * The landscape mode last applied to the top overlay. topOverlayStateChanged compares it with
     * fragment.overlayLandscapeMode to decide whether the main sheet reappears after a delay.
     */
    private var topOverlayLandscapeMode: SLRAppHost.OverlayLandscapeMode? = null

    /**
     * Set only by requireLBarMode, and only for promotion-type destinations. Its value is null
     * when their overlayMode is neither LBAR_SIDEBAR nor LBAR_FULL.
     */
    private var lBarMode: SLRAppHost.LBarMode? = null

    /**
     * True when the main sheet should expand again after the top overlay closes. SheetCallback and
     * closeTopOverlayIfNeeded set it, and a collapse clears it.
     */
    private var needExpandOverlay = false

    private val _mainOverlayAnimator: MainOverlayAnimatorImpl

    /**
     * Rebuilt on every requireLBarMode call, so its concrete type follows the last destination
     * checked.
     */
    var screenOffset: ScreenOffset

    override val slideOffsetState: SharedFlow<Float>

    /**
     * The callbacks and listeners are kept as fields so release can unregister the same instances
     * that were registered.
     */
    private val sheetCallback = SheetCallback()
    private val topSheetCallback = TopSheetCallback()
    private val destinationListener = DestinationListener()
    private val topDestinationListener = TopDestinationListener()

    var _hasLbarContent = false

    override fun hasLbarContent(value: Boolean) {
        _hasLbarContent = value
    }

    /**
     * This returns true for messenger destinations, and also for the invite-contacts screen when
     * its "from" argument is CHAT. Any failure inside runCatching yields false: the child view or
     * fragment may be missing, the cast may fail, or the arguments may be null.
     */
    fun isMessengerOverlayOpen(): Boolean {
        return currentDestination?.id in MESSENGER_DESTINATION || runCatching {
            currentDestination?.id == R.id.fragmentInviteContacts &&
                    (((binding.slHomeNavHostFragment as ViewGroup).getChildAt(0) as FragmentContainerView).getFragment<InviteContactsFragment>())
                        .arguments?.get("from") as InviteContactsFrom == InviteContactsFrom.CHAT
            }.getOrNull() == true
    }

    /**
     * The cast fails when the top sheet's layout params carry no SLRBottomSheetBehavior. That
     * failure is logged, and callers get null and skip their work.
     */
    private fun getTopLandscapeBehavior(): SLRBottomSheetBehavior<ConstraintLayout>? =
        runCatching<SLRBottomSheetBehavior<ConstraintLayout>> {
            (binding.slTopOverlaySheet.layoutParams as CoordinatorLayout.LayoutParams).behavior as SLRBottomSheetBehavior<ConstraintLayout>
        }
            .onFailure {
                SLRLog.i(LOG_TAG, "Top landscape behavior was not found - it was not attached to container view")
            }
            .getOrNull()

    /**
     * Looks up the nav controller from the host view first, then falls back to the child fragment
     * manager. If both lookups throw or find nothing, the result is null.
     */
    private fun getTopNavController() = runCatching {
        binding.slTopHomeNavHostFragment.findNavController()
    }.getOrNull() ?: runCatching {
        (fragment.childFragmentManager.findFragmentById(R.id.slTopHomeNavHostFragment) as NavHostFragment?)?.navController
    }.getOrNull()

    private fun proceedTopOverlayChanged(
        destination: NavDestination,
        arguments: Bundle?,
        hideOverlayIfIsHome: Boolean = true,
        needAnalytics: Boolean = true
    ) {
        val destinationId = destination.id
        // The previous route is read before anything is written, so getNewRoute can compare
        // against it.
        val prevRoute = overlayState.topRoute

        if (hideOverlayIfIsHome && destinationId == R.id.fragmentHome) {
            showTopOverlay(false)
        }

        // topScreen is always replaced. topRoute changes only when getNewRoute returns non-null;
        // otherwise the old route stays.
        overlayState.topScreen = OverlayState.Screen(destinationId, arguments)
        getNewRoute(
            prevRoute = prevRoute,
            destination = destination,
            args = arguments
        )?.let { newRoute ->
            overlayState.topRoute = newRoute
        }

        if (needAnalytics) {
            analyticsRepo.triggerInteractionEvent()
        }
    }

    /**
     * Has effect only in portrait. enabled=true unlocks outside touches and allows dragging; false
     * locks and stops dragging.
     */
    private fun updateMainOverlayOuterLock(enabled: Boolean) {
        if (isScreenPortrait()) {
            getPortraitBehavior()?.run {
                setOuterLocked(!enabled)
                setDraggable(enabled)
            }
        }
    }

    private fun topOverlayStateChanged(shown: Boolean) {
        // The old flag is captured before it is overwritten, so both callbacks receive the actual
        // transition.
        val wasShown = state.isTopShown
        state.isTopShown = shown

        binding.slOverlaySheet.run {
            // In landscape, the main sheet is made invisible while the top overlay shows, and
            // becomes visible again when it closes. The delay is 1000 ms when a recorded landscape
            // mode differs from the fragment's current one. Otherwise it is 0.
            if (!isScreenPortrait()) {
                if (!shown) {
                    val overlayLandscapeMode = topOverlayLandscapeMode
                    var delay = 0L
                    if (overlayLandscapeMode != null && overlayLandscapeMode != fragment.overlayLandscapeMode) {
                        delay = 1000
                    }

                    postDelayed({ visible() }, delay)
                } else {
                    invisible()
                }
            }
        }

        // The timestamp is taken only when shown is true and no timestamp exists. Every other call
        // stores 0; for example, shown=false gives 0.
        state.topOpenedAt = if (shown && state.topOpenedAt == 0L) {
            System.currentTimeMillis()
        } else {
            0
        }

        // The main callback always fires before the top callback, and both receive the same pair.
        onOverlayStateChanged(wasShown, shown)
        onTopOverlayStateChanged(wasShown, shown)
    }

    private fun closeTopOverlayIfNeeded() {
        // Acts when the shown flag is set or the landscape top sheet is expanded. Before closing,
        // it records whether the main overlay should re-expand. This holds only in portrait, with
        // an expandable overlay and an expanded portrait top sheet.
        if (isTopOverlayShown() || getTopLandscapeBehavior()?.state == BottomSheetBehavior.STATE_EXPANDED) {
            needExpandOverlay =
                isScreenPortrait() && fragment.isOverlayExpandable && getTopPortraitBehavior()?.state == BottomSheetBehavior.STATE_EXPANDED
            showTopOverlay(false)
        }
    }

    private fun isAttachedToContext() = fragment.context != null

    // Leaving L-bar mode animates the top overlay offset back to zero while the overlay is shown
    private fun updateTopOverlayLandscapeMode(
        isLBarMode: Boolean,
        onFinish: (() -> Unit)? = null
    ) {
        // Entering L-bar sets the mode and finishes at once, without animation.
        if (isLBarMode) {
            setTopOverlayLandscapeMode(SLRAppHost.OverlayLandscapeMode.LBAR)
            onFinish?.invoke()
        } else {
            // There is nothing to undo when no mode was recorded or isLBar rejects it. In that
            // case onFinish runs immediately.
            val prevMode = topOverlayLandscapeMode ?: run {
                onFinish?.invoke()
                return
            }
            if (!isLBar(prevMode)) {
                onFinish?.invoke()
                return
            }

            // The sheet is hidden first, and any running mode animator is cancelled before a new
            // one starts.
            binding.slTopOverlaySheet.invisible()
            topOverlayModeAnimator?.clearAndCancel()

            if (isTopOverlayShown()) {
                // Each frame passes a value falling from 1 to 0 over 250 ms to
                // updateLBarOffsetChanged. The mode is cleared only at the end, so during the
                // animation it still reads as L-bar.
                topOverlayModeAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                    duration = 250
                    addUpdateListener { updateLBarOffsetChanged(it.animatedValue as Float, isTopOverlay = true) }
                    doOnEnd {
                        setTopOverlayLandscapeMode(null)
                        onFinish?.invoke()
                    }
                    start()
                }
            } else {
                setTopOverlayLandscapeMode(null)
                onFinish?.invoke()
            }
        }
    }

    /**
     * For the four promotion-type ids, the arguments must be non-null and hold an "overlayMode"
     * SLROverlayMode; the !! throws otherwise. Example: fragmentInsight with LBAR_FULL sets
     * lBarMode to FULL and returns true.
     */
    private fun requireLBarMode(typeId: Int, arguments: Bundle?): Boolean {
        var isLBarMode = false
        var isFull = false

        if (typeId in arrayOf(
                R.id.fragmentPromotion,
                R.id.fragmentPromotionShop,
                R.id.fragmentInsight,
                R.id.fragmentQuestionAd
            )
        ) {
            val overlayMode = arguments!!.getSerializable("overlayMode") as SLROverlayMode
            SLRLog.i(MelsaTorNavigator::class.simpleName, "requireLBarMode type $overlayMode")
            lBarMode = when (overlayMode) {
                SLROverlayMode.LBAR_SIDEBAR -> SLRAppHost.LBarMode.SIDE_BAR
                SLROverlayMode.LBAR_FULL -> SLRAppHost.LBarMode.FULL
                else -> null
            }

            SLRLog.i(MelsaTorNavigator::class.simpleName, "requireLBarMode lBarMode $lBarMode")
            isLBarMode = lBarMode != null
        }

        screenOffset = when(typeId) {
            R.id.fragmentPromotionFull -> SideBySidePictureOffset(fragment, arguments?.getBoolean("isSideBySide") ?: false).also {
                isFull = true
            }
            R.id.fragmentFullBleedAd -> FullScreenOffSet(fragment).also {
                isFull = true
                it.lastSize = screenOffset.lastSize
            }
            else -> LBarOffset(fragment, _mainOverlayAnimator, this, binding)
        }

        SLRLog.i(MelsaTorNavigator::class.simpleName, "requireLBarMode isLBarMode $isLBarMode isFull $isFull")

        // Full-screen destinations size the portrait layout to the fragment view's width, which is
        // null without a view. They also arm skipAnimation so the next top-sheet slide is ignored.
        if (isFull) {
            setPortraitFullScreen(fragment.view?.width)
            topSheetCallback.skipAnimation = true
        }

        // True for an L-bar promotion or for either full-screen destination.
        return isLBarMode || isFull
    }

    /**
     * Tracks only collapsed and expanded states. All other states leave needExpandOverlay
     * unchanged, and slides are ignored.
     */
    private inner class SheetCallback : SLRBottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    needExpandOverlay = false
                }

                BottomSheetBehavior.STATE_EXPANDED -> {
                    needExpandOverlay = isScreenPortrait() && fragment.isOverlayExpandable
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    private inner class TopSheetCallback : SLRBottomSheetBehavior.BottomSheetCallback() {

        /**
         * One-shot flag: the first onSlide after it is set is swallowed, and that slide clears the
         * flag.
         */
        var skipAnimation = false

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            if (!skipAnimation) {
                if (isAttachedToContext() && bottomSheet == binding.slTopOverlaySheet) {
                    // Reports the slide as a transition from shown. An offset of exactly 0 counts
                    // as hidden; 0.3 gives (true, true).
                    onTopOverlayStateChanged(true, slideOffset != 0f)
                }
            } else {
                skipAnimation = false
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (bottomSheet == binding.slTopOverlaySheet) {
                // Collapsed and dragging give false. Every other state, such as expanded or
                // settling, gives true.
                fragment.isTopOverlayBeDragged = when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_DRAGGING -> false
                    else -> true
                }
            }
        }
    }

    private inner class TopDestinationListener : NavController.OnDestinationChangedListener {
        var released: Boolean = false

        /**
         * Forwards top-graph changes with the defaults, so reaching home hides the top overlay and
         * fires analytics.
         */
        override fun onDestinationChanged(controller: NavController, destination: NavDestination, args: Bundle?) {
            if (released) {
                return
            }

            proceedTopOverlayChanged(destination, args)
        }
    }

    private inner class DestinationListener : NavController.OnDestinationChangedListener {
        var released: Boolean = false

        override fun onDestinationChanged(controller: NavController, destination: NavDestination, args: Bundle?) {
            if (released) {
                return
            }
        }
    }

    /**
     * The released flags are set before removal. Events already delivered return early even if a
     * nav controller cannot be found.
     */
    fun release() {
        destinationListener.released = true
        topDestinationListener.released = true

        getNavController()?.removeOnDestinationChangedListener(destinationListener)
        getTopNavController()?.removeOnDestinationChangedListener(topDestinationListener)

        // Callbacks are removed from the behaviors for the current orientation only.
        if (isScreenPortrait()) {
            getPortraitBehavior()?.removeBottomSheetCallback(sheetCallback)
            getTopPortraitBehavior()?.removeBottomSheetCallback(topSheetCallback)
        } else {
            getLandscapeBehavior()?.removeBottomSheetCallback(sheetCallback)
            getTopLandscapeBehavior()?.removeBottomSheetCallback(topSheetCallback)
        }

        topOverlayModeAnimator?.clearAndCancel()

        // Both sheets end up gone once release completes.
        binding.slOverlaySheet.gone()
        binding.slTopOverlaySheet.gone()
    }
}
