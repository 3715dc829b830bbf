/*
 * Switches the overlay between full-screen and minified presentation using coroutines launched in
 * the fragment's uiScope. Each kind of work (mode switch, delayed watch party opening, close
 * animation) keeps one job in a field, and starting a new one cancels the previous one. After each
 * suspension, isActive checks stop a cancelled job from touching views or running callbacks.
 * skipDestinationChangedUpdates is raised while a mode switch resets the overlay stack, and the
 * delayed watch party opening gives up if it is raised. Lookups of the nav controller and the
 * portrait behavior return null instead of throwing.
 */
package io.melsator.sdk.main

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.PortraitOverlayBehavior
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.suspendUntilCollapsed
import io.melsator.common.extensions.suspendUntilHidden
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.tools.SwipeSheetBehavior
import io.melsator.sdk.R
import io.melsator.sdk.base.MainOverlayNavigator
import io.melsator.sdk.base.TopOverlayNavigator
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding
import io.melsator.sdk.overlay.NavHostOverlayFragment
import io.melsator.sdk.overlay.OverlayFragmentAnimator
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MelsaTorNavigator(
    private val fragment: MelsaTorFragment,
    private val binding: SlrFragmentMelsaTorBinding,
    private val getActiveWpId: () -> String?
) : MainOverlayNavigator, TopOverlayNavigator {

    /**
     * isMinifiedFullScreen checks a destination id against this array with a linear contains.
     */
    private val fullScreenMinifiedDestinations = arrayOf(
        R.id.slNavigationModalsFragment,
        R.id.slNavigationReactionPickerFragment,
        R.id.slLateralNavigationFragment,
        R.id.slFeedNavigationFragment,
        R.id.slNavigationImageSelectFragment,
        R.id.slScoreboardOverlayFragment,
        R.id.slNavigationOverlayPollFragment,
        R.id.slCelebrateDialogFragment,
    )
    /**
     * Raised only inside the mode-switch coroutines, and read by scheduleOpeningWpMinified after
     * its delay.
     */
    private var skipDestinationChangedUpdates = false
    /**
     * Each job is cancelled before being replaced, so at most one job of each kind runs at a time.
     */
    private var switchModeJob: Job? = null
    private var openWpMinifiedJob: Job? = null
    private var closeAnimationJob: Job? = null
    /**
     * Forwards sheet state changes to overlayStateChanged; the full-screen switch mutes it while
     * the sheet collapses and then detaches it.
     */
    private val sheetCallback = MelsaTorNavigatorSheetCallback(
        binding.slOverlaySheetContainer,
        this::overlayStateChanged
    )

    /**
     * Waits 500 ms, then opens the active watch party. Because each call cancels the previous job,
     * only the last of several calls made within 500 ms takes effect.
     */
    private fun scheduleOpeningWpMinified() {
        cancelOpeningWpMinified()
        openWpMinifiedJob = fragment.uiScope.launch {
            delay(500)
            if (skipDestinationChangedUpdates || !isActive) {
                return@launch
            }
            val wpId = getActiveWpId()
            if (wpId != null) {
                fragment.openWatchParty(wpId)
            }
        }
    }

    private fun cancelOpeningWpMinified() {
        openWpMinifiedJob?.cancel()
        openWpMinifiedJob = null
    }

    /**
     * Plays the close animation only when the nav host's first child fragment is an
     * OverlayFragmentAnimator. onEnd runs after the animation ends, fails, or passes 1000 ms,
     * unless this job was cancelled first; a second call therefore suppresses the first call's
     * onEnd.
     */
    private fun closeCurrentFullScreen(onEnd: () -> Any) {
        closeAnimationJob?.cancel()
        closeAnimationJob = fragment.uiScope.launch {
            val hostFragment = binding.slHomeNavHostFragment
                .getFragment<NavHostOverlayFragment?>()
            val animator = hostFragment?.childFragmentManager?.fragments
                ?.let { if (it.size > 0 && it[0] is OverlayFragmentAnimator) it[0] as OverlayFragmentAnimator else null }
            if (animator != null) {
                // A failed or timed out close animation still ends the close
                try {
                    withTimeout(1000) {
                        // Bridges the callback-based animation into a suspension that resumes when
                        // the animator invokes its callback.
                        suspendCoroutine<Unit> { continuation ->
                            animator.runCloseAnimation { continuation.resume(Unit) }
                        }
                    }
                } catch (_: Throwable) { }
            }
            if (!isActive) {
                return@launch
            }
            onEnd()
        }
    }

    /**
     * Waits for the landscape sheet to collapse (SwipeSheetBehavior) or hide (other behaviors),
     * optionally resets the stack, and pauses 250 ms. It then hides the sheet container, switches
     * the landscape views, and reports full screen before calling onEnd.
     */
    internal fun animateToFullScreenMode(needReset: Boolean, onEnd: (() -> Unit)? = null) {
        switchModeJob?.cancel()
        switchModeJob = fragment.uiScope.launch {
            getLandscapeBehavior()?.run {
                // Muted so that the forced collapse is not reported through overlayStateChanged.
                sheetCallback.setIgnoreStateChanges(true)
                if (this is SwipeSheetBehavior) {
                    suspendUntilCollapsed()
                } else {
                    suspendUntilHidden()
                }
                removeBottomSheetCallback(sheetCallback)
                sheetCallback.setIgnoreStateChanges(false)
            }
            if (!isActive) {
                return@launch
            }

            skipDestinationChangedUpdates = true
            if (needReset) {
                resetOverlayStack()
            }
            delay(250)
            if (!isActive) {
                return@launch
            }
            skipDestinationChangedUpdates = false
            binding.slOverlaySheetContainer.invisible()
            updateLandscapeViews(true)
            if (!isActive) {
                return@launch
            }
            overlayStateChanged(true)
            onEnd?.invoke()
        }
    }

    /**
     * Does real work only when the overlay is currently full screen: an optional reset, a 250 ms
     * pause, then landscape views switched off. Otherwise it clears the flag and calls onEnd
     * without suspending.
     */
    internal fun animateToMinifiedMode(
        isCurrentFullScreen: Boolean,
        needReset: Boolean,
        onEnd: (() -> Unit)? = null
    ) {
        switchModeJob?.cancel()
        switchModeJob = fragment.uiScope.launch {
            skipDestinationChangedUpdates = true
            if (isCurrentFullScreen) {
                if (needReset) {
                    resetOverlayStack()
                }
                delay(250)
                updateLandscapeViews(false)
            }

            skipDestinationChangedUpdates = false
            if (!isActive) {
                return@launch
            }
            onEnd?.invoke()
        }
    }

    /**
     * A missing job counts as inactive.
     */
    private fun isSwitchModeActive(): Boolean {
        return switchModeJob?.isActive ?: false
    }

    internal fun isMinifiedFullScreen(destinationId: Int)
        = fullScreenMinifiedDestinations.contains(destinationId)

    /**
     * Tries the view-based lookup first, then the fragment lookup by id; if both fail, the result
     * is null.
     */
    private fun getNavController() = try {
        binding.slHomeNavHostFragment.findNavController()
    } catch (_: Throwable) {
        try {
            (fragment.childFragmentManager
                .findFragmentById(R.id.slHomeNavHostFragment) as NavHostFragment?)
                ?.navController
        } catch(_: Throwable) {
            null
        }
    }

    /**
     * Logs and returns null when no behavior is attached to binding.slOverlaySheet.
     */
    private fun getPortraitBehavior(): PortraitOverlayBehavior<ConstraintLayout>? {
        return try {
            PortraitOverlayBehavior.from(binding.slOverlaySheet)
        } catch (_: Exception) {
            SLRLog.i("MelsaTorNavigator", "Portrait behavior was not found - it was not attached to container view")
            null
        }
    }
}
