/*
 * Rearranges the overlay views in landscape according to three inputs: full screen or windowed,
 * the overlay landscape mode (start or end side, L-bar or not), and whether the portrait overlay
 * style is on. The coordinator behavior on the main overlay sheet is replaced by one of three
 * options: none in full screen, a hide-or-expand bottom sheet for the portrait style, or a side
 * swipe sheet otherwise. Separate helpers set width, docking side, gravity and margins on the
 * sheet container, the top sheet and the advertising holder so that they all stay on the same
 * side. Every helper reads the binding's views and writes their layout params back. Defaults are
 * taken from the fragment when each call is made. Lookup helpers fetch the first fragment from
 * each NavHost, or the top portrait behavior, and return null instead of throwing.
 */
package io.melsator.sdk.main

import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.PortraitOverlayBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.extensions.visibleIf
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.tools.SwipeSheetBehavior
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost.OverlayLandscapeMode
import io.melsator.sdk.base.MainOverlayNavigator
import io.melsator.sdk.base.SdkHostOptionsChangeListener
import io.melsator.sdk.base.TopOverlayNavigator
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding
import io.melsator.sdk.overlay.NavHostOverlayFragment

class MelsaTorNavigator(
    private val fragment: MelsaTorFragment,
    private val binding: SlrFragmentMelsaTorBinding,
) : MainOverlayNavigator, TopOverlayNavigator {

    /**
     * One shared callback instance, so that the exact object added to a newly built behavior can
     * later be removed from it by identity before that behavior is replaced.
     */
    private val sheetCallback = object : SLRBottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {}

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /** Returns current landscape bottom sheet behavior */
    private val landscapeBehavior: SLRBottomSheetBehavior<ConstraintLayout>?
        get() {
            // Both a null behavior and a behavior of another type fail this unchecked cast. The
            // Throwable catch turns either failure into a logged null.
            return try {
                val params = binding.slOverlaySheet.layoutParams as CoordinatorLayout.LayoutParams
                params.behavior as SLRBottomSheetBehavior<ConstraintLayout>
            } catch (err: Throwable) {
                SLRLog.i(
                    "MelsaTorNavigator",
                    "Landscape behavior was not found - it was not attached to container view"
                )
                null
            }
        }

    /** Builds a new landscape bottom sheet behavior */
    private fun buildLandscapeBottomBehavior(isShown: Boolean): SLRBottomSheetBehavior<ConstraintLayout> {
        // Peek height 0, hideable and skip-collapsed together leave this sheet only two resting
        // states: expanded when shown, hidden otherwise.
        return SLRBottomSheetBehavior<ConstraintLayout>(context, null).apply {
            peekHeight = 0
            isHideable = true
            isSkipCollapsed = true
            state = if (isShown) {
                SLRBottomSheetBehavior.STATE_EXPANDED
            } else {
                SLRBottomSheetBehavior.STATE_HIDDEN
            }
            addBottomSheetCallback(sheetCallback)
        }
    }

    /** Builds a new landscape swipe behavior */
    private fun buildLandscapeSwipeBehavior(
        isShown: Boolean, isStartSide: Boolean
    ): SwipeSheetBehavior<ConstraintLayout> {
        return SwipeSheetBehavior<ConstraintLayout>(context).apply {
            // Touches that start inside these scrolling or paging views are listed as ignored by
            // the swipe behavior, so scrolling them does not drag the sheet.
            addViewIdsIgnore(
                listOf(
                    R.id.slStatsTabLayout,
                    R.id.slChatsList,
                    R.id.slChatParticipantsRV,
                    R.id.slWebView
                )
            )
            // Unlike the bottom sheet, a swipe sheet that is not shown rests collapsed rather than
            // hidden.
            state = if (isShown) {
                SLRBottomSheetBehavior.STATE_EXPANDED
            } else {
                SLRBottomSheetBehavior.STATE_COLLAPSED
            }
            side = isStartSide
            addBottomSheetCallback(sheetCallback)
        }
    }

    /** Updates the landscape SDK sheet background. */
    private fun updateLandscapeSheetBg(
        isFullScreen: Boolean,
        overlayLandscapeMode: OverlayLandscapeMode = currentOverlayLandscapeMode,
        isPortraitOverlayStyleEnabled: Boolean = fragment.isPortraitOverlayStyleEnabled()
    ) {
        // The background view is only present in some layouts, so nothing happens when it is
        // missing. setupOverlayBg gets null in full screen, and otherwise true when the sheet acts
        // as a bottom sheet (portrait style or L-bar) and false for the side swipe sheet.
        binding.slOverlaySheetBg?.let {
            setupOverlayBg(
                it,
                if (isFullScreen) {
                    null
                } else {
                    isPortraitOverlayStyleEnabled || overlayLandscapeMode.isLBar
                }
            )
        }
    }

    /**
     * Updates the landscape SDK sheet (bottom or swipe).
     * Also updates sheet's margins for Full-screen mode.
     */
    private fun updateLandscapeSheet(
        isFullScreen: Boolean,
        isShown: Boolean,
        overlayLandscapeMode: OverlayLandscapeMode = currentOverlayLandscapeMode,
        isPortraitOverlayStyleEnabled: Boolean = fragment.isPortraitOverlayStyleEnabled()
    ) {
        // The margin comes from the landscape dimension resource and is only applied in windowed
        // swipe mode.
        val margins = resources.getDimensionPixelSize(R.dimen.slr_overlay_content_landscape_margin)
        val overlaySheet = binding.slOverlaySheet
        // The existing params object is modified in place and then reassigned. Reassigning
        // layoutParams makes the view lay out again with the new behavior and margins.
        val oldParams = binding.slOverlaySheet.layoutParams as CoordinatorLayout.LayoutParams
        (oldParams.behavior as? SLRBottomSheetBehavior<*>)?.removeBottomSheetCallback(sheetCallback)
        // Branch order matters: full screen wins over portrait style, so a full-screen sheet has
        // no behavior at all even when the portrait style is enabled.
        val behavior = when {
            isFullScreen -> null
            isPortraitOverlayStyleEnabled -> buildLandscapeBottomBehavior(isShown)
            else -> buildLandscapeSwipeBehavior(isShown, overlayLandscapeMode.isStart)
        }
        oldParams.behavior = behavior
        // The top and bottom margins use the same test. For example, windowed with portrait style
        // off and a side mode that is not L-bar gives both margins the dimension value; every
        // other combination gives 0 and 0.
        oldParams.topMargin = if (!isFullScreen && !isPortraitOverlayStyleEnabled && !overlayLandscapeMode.isLBar) {
            margins
        } else {
            0
        }
        oldParams.bottomMargin =
            if (isFullScreen || isPortraitOverlayStyleEnabled ||overlayLandscapeMode.isLBar) {
                0
            } else {
                margins
            }
        overlaySheet.layoutParams = oldParams
    }

    /** Updates the top landscape SDK sheet */
    private fun updateLandscapeTopSheet(
        isFullScreen: Boolean,
        overlayLandscapeMode: OverlayLandscapeMode = currentOverlayLandscapeMode,
    ) {
        val fullWidth = MATCH_PARENT
        var defaultWidth = fragment.overlayWidth
        val margins = resources.getDimensionPixelSize(R.dimen.slr_overlay_content_landscape_margin)
        val isStart = overlayLandscapeMode.isStart
        (topLandscapeBehavior as? SwipeSheetBehavior<*>)?.let { it.side = isStart }
        val navHost = binding.slTopHomeNavHostFragment.getFragment<NavHostFragment>()
        // The first child of the top NavHost is told the new mode only if it implements
        // SdkHostOptionsChangeListener; otherwise the call is skipped.
        val landscapeAbstractBottomSheetFragment =
            navHost?.childFragmentManager?.fragments?.getOrNull(0) as? SdkHostOptionsChangeListener
        landscapeAbstractBottomSheetFragment?.setOverlayLandscapeMode(overlayLandscapeMode)
        binding.slTopOverlaySheet.apply {
            val params = layoutParams as CoordinatorLayout.LayoutParams
            // Full screen stretches the top sheet to MATCH_PARENT; windowed uses the fragment's
            // overlay width, and gravity pins it to the start or end edge.
            params.width = if (isFullScreen) {
                fullWidth
            } else {
                defaultWidth
            }
            params.gravity = if (overlayLandscapeMode.isStart) {
                Gravity.START
            } else {
                Gravity.END
            }
            // L-bar mode drops the vertical margins so the top sheet spans the full height.
            params.topMargin = if (overlayLandscapeMode.isLBar) {
                0
            } else {
                margins
            }
            params.bottomMargin = if (overlayLandscapeMode.isLBar) {
                0
            } else {
                margins
            }
            layoutParams = params
        }
        // The container view is optional in the binding. When present, it is anchored to exactly
        // one parent edge: start is constrained and end unset for the start side, and the reverse
        // for the end side.
        binding.slTopOverlaySheetContainer?.let {
            val containerParams = it.layoutParams as ConstraintLayout.LayoutParams
            containerParams.apply {
                // In windowed mode the placeholder gap is always applied as a start margin,
                // whichever side the container is docked to.
                marginStart = if (isFullScreen) {
                    0
                } else {
                    resources.getDimensionPixelSize(R.dimen.slr_swipe_placeholder_space)
                }
                width = if (isFullScreen) {
                    fullWidth
                } else {
                    defaultWidth
                }
                startToStart = if (isStart) {
                    ConstraintSet.PARENT_ID
                } else {
                    ConstraintSet.UNSET
                }
                endToEnd = if (!isStart) {
                    ConstraintSet.PARENT_ID
                } else {
                    ConstraintSet.UNSET
                }
            }
            it.layoutParams = containerParams
        }
    }

    /** Updates the landscape advertising container */
    private fun updateLandscapeAdvContainer(
        overlayLandscapeMode: OverlayLandscapeMode = currentOverlayLandscapeMode,
        overlayWidth: Int = fragment.overlayWidth
    ){
        // The advertising holder gets the overlay width and is docked to the same edge as the
        // overlay, using the same start/end constraint pairing.
        binding.slAdvertisingVideoViewHolder.apply {
            val oldParams = layoutParams as ConstraintLayout.LayoutParams
            oldParams.width = overlayWidth
            oldParams.startToStart =
                if (overlayLandscapeMode.isStart) ConstraintSet.PARENT_ID else ConstraintSet.UNSET
            oldParams.endToEnd =
                if (!overlayLandscapeMode.isStart) ConstraintSet.PARENT_ID else ConstraintSet.UNSET
            layoutParams = oldParams
        }
    }

    /**
     * Updates the landscape SDK sheet container.
     */
    private fun updateLandscapeSheetContainer(
        isFullScreen: Boolean,
        overlayLandscapeMode: OverlayLandscapeMode = currentOverlayLandscapeMode,
        overlayWidth: Int = fragment.overlayWidth,
        isPortraitOverlayStyleEnabled: Boolean = fragment.isPortraitOverlayStyleEnabled()
    ) {
        // L-bar mode is laid out like the portrait style here, so neither receives the swipe
        // placeholder gap.
        val isBottomSheetMode = isPortraitOverlayStyleEnabled || overlayLandscapeMode.isLBar
        val isStart = overlayLandscapeMode.isStart
        val swipePlaceHolderSpace = fragment.swipePlaceHolderSpace
        binding.slOverlaySheetContainer.apply {
            val oldParams = layoutParams as ConstraintLayout.LayoutParams
            oldParams.width = if (isFullScreen) {
                MATCH_PARENT
            } else {
                overlayWidth
            }
            // Exactly one of startToStart and endToEnd is PARENT_ID, so the container docks to a
            // single parent edge and keeps its width.
            oldParams.startToStart =
                if (isStart) {
                    ConstraintSet.PARENT_ID
                } else {
                    ConstraintSet.UNSET
                }
            // The placeholder gap goes on the docked edge and only for a windowed swipe sheet. For
            // example, start side, windowed, not bottom-sheet mode gives marginStart the gap and
            // marginEnd 0; the end side gives the mirror image; full screen or bottom-sheet mode
            // gives 0 on both.
            oldParams.marginStart = if (isStart && !isFullScreen && !isBottomSheetMode) {
                swipePlaceHolderSpace
            } else {
                0
            }
            oldParams.endToEnd =
                if (!isStart) {
                    ConstraintSet.PARENT_ID
                } else {
                    ConstraintSet.UNSET
                }
            oldParams.marginEnd = if (isStart || isFullScreen || isBottomSheetMode) {
                0
            } else {
                swipePlaceHolderSpace
            }
            layoutParams = oldParams
        }
        // The swipe view is shown only for a windowed sheet using the portrait overlay style and
        // is hidden in full screen.
        binding.slSwipeView.visibleIf(!isFullScreen && isPortraitOverlayStyleEnabled)
    }

    /** Finds fragment inside the overlay NavHost and casts it to the specified type */
    private inline fun <reified T> findOverlayFragment(position: Int = 0): T? {
        // Because T is reified, the safe cast checks the real type. Callers therefore get null for
        // a missing NavHost, an out-of-range position or a fragment of another type, and never an
        // exception.
        return binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment>()
            ?.childFragmentManager?.fragments?.let {
                if (position >= 0 && it.size > position) {
                    it[position] as? T
                } else {
                    null
                }
            }
    }

    /** Finds fragment inside the top overlay NavHost and casts it to the specified type */
    private inline fun <reified T> findTopOverlayFragment(position: Int = 0): T? {
        // Same lookup as findOverlayFragment but over the top NavHost, which is read as a plain
        // NavHostFragment.
        return binding.slTopHomeNavHostFragment.getFragment<NavHostFragment>()
            ?.childFragmentManager?.fragments?.let {
                if (position >= 0 && it.size > position) {
                    it[position] as? T
                } else {
                    null
                }
            }
    }

    /** Returns the top portrait overlay behavior instance */
    private fun getTopPortraitBehavior(): PortraitOverlayBehavior<ConstraintLayout>? {
        return try {
            // Any exception from the behavior lookup is logged and reported as null, so callers
            // handle a missing top behavior with a null check.
            PortraitOverlayBehavior.from(binding.slTopOverlaySheet)
        } catch (err: Exception) {
            SLRLog.i("MelsaTorNavigator", "Top portrait behavior was not found - it was not attached to container view")
            null
        }
    }

}
