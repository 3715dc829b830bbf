/*
 * Coordinates the stream layer screen's two overlay sheets: a main overlay sheet with its own
 * navigation stack and a top overlay sheet, each with separate portrait and landscape behaviors.
 * initState restores the sheets after layout, showOverlay and the popBackStack overloads drive the
 * main sheet, and the landscape and expandable setters restyle the sheets, then pass the option to
 * the first child fragment of a nav host if it implements SdkHostOptionsChangeListener. The shared
 * state is switchModeJob, which the sheet callback sets while a mode switch runs and clears when
 * it ends, plus mode overrides and a one-shot expand flag. Most methods branch on
 * isScreenPortrait() first, because the two orientations use different behaviors.
 */
package io.melsator.sdk.main

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.extensions.collapse
import io.melsator.common.extensions.expand
import io.melsator.common.extensions.halfExpand
import io.melsator.common.extensions.hide
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.tools.SwipeSheetBehavior
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.MainOverlayNavigator
import io.melsator.sdk.base.SdkHostOptionsChangeListener
import io.melsator.sdk.base.TopOverlayNavigator
import io.melsator.sdk.calls.call.view.minified.toUI
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding
import io.melsator.sdk.overlay.NavHostOverlayFragment
import kotlinx.coroutines.Job

internal class MelsaTorNavigator(
    private val fragment: MelsaTorFragment,
    private val binding: SlrFragmentMelsaTorBinding
) : MainOverlayNavigator,
    TopOverlayNavigator {

    /**
     * Backs isOverlayShown().
     */
    private val state = MelsaTorNavigatorState()
    /**
     * In landscape, showOverlay sends these destinations through animateToMinifiedMode instead of
     * the landscape sheet behavior.
     */
    private val fullScreenMinifiedDestinations = arrayOf(
        R.id.fragmentEvents,
        R.id.fragmentLeaderboard,
        R.id.fragmentBreakfastHub,
    )
    /**
     * Set through the callback's second lambda while a landscape mode switch runs, and nulled by
     * its first lambda when the switch ends; resetAndCloseOverlay cancels it.
     */
    private var switchModeJob: Job? = null
    /**
     * When non-null, getCurrentOverlayLandscapeMode returns this instead of the fragment's value,
     * and setOverlayLandscapeMode ignores its calls.
     */
    private var topOverlayLandscapeMode: SLRAppHost.OverlayLandscapeMode? = null
    /**
     * When null, getLBarMode falls back to fragment.getLbarMode().
     */
    private var lBarMode: SLRAppHost.LBarMode? = null
    /**
     * When true, the next portrait showOverlay(true) expands fully even if the overlay is
     * expandable; every portrait show call then resets it to false.
     */
    private var needExpandOverlay = false

    /**
     * The first lambda runs when a mode switch finishes: it unwinds the stack to home, hides the
     * overlay and drops the job. The second lambda stores the running job so it can be cancelled.
     */
    private val sheetCallback = MelsaTorNavigatorSheetCallback(
        {
            // With inclusive false, fragmentHome stays on the stack as the new top.
            getNavController()?.popBackStack(
                destinationId = R.id.fragmentHome,
                inclusive = false
            )
            showOverlay(false)
            switchModeJob = null
        }
    ) { switchModeJob = it }

    override val currentDestination: NavDestination?
        get() = getNavController()?.currentDestination

    override val previousDestination: NavDestination?
        get() = getNavController()?.previousBackStackEntry?.destination

    fun initState() {
        // Posted so that it runs after the sheets have been laid out; the attached check drops the
        // work if the fragment detached in the meantime. The top overlay takes priority over the
        // main overlay, and when neither is shown only the expandable offset is reset.
        binding.root.post {
            if (!isAttachedToContext()) return@post
            if (isTopOverlayShown()) {
                binding.slTopOverlaySheet.visible()
                showTopOverlay(true)
                getTopNavController()?.currentBackStackEntry?.let {
                    // LBAR mode is recorded whenever the top destination needs it, but the
                    // landscape update below is applied only when the screen isn't portrait.
                    val needLBarMode = requireLBarMode(it.destination.id, it.arguments)
                    if (needLBarMode) {
                        setTopOverlayLandscapeMode(SLRAppHost.OverlayLandscapeMode.LBAR)
                    }
                    updateLandscapeTopSheet(isMinifiedFullScreen(it.destination.id))
                    if (!isScreenPortrait() && needLBarMode) {
                        updateTopOverlayLandscapeMode(true)
                    } else {
                        updateLBarOffsetChanged(1f, true)
                    }
                }
            } else if (isOverlayShown()) {
                binding.slOverlaySheet.visible()
                getNavController()?.currentDestination?.let { destination ->
                    overlayStateChanged(true)
                    if (isScreenPortrait()) {
                        getPortraitBehavior()?.let {
                            // Expandable overlays come back half-expanded, and all others come
                            // back fully expanded.
                            if (fragment.isOverlayExpandable()) it.halfExpand() else it.expand()
                        }
                    } else {
                        if (isMinifiedFullScreen(destination.id)) {
                            updateLandscapeViews(makeFullScreen = true)
                        } else {
                            getLandscapeBehavior()?.let {
                                // Skipped while a mode switch is running, so the sheet isn't
                                // expanded in the middle of that switch.
                                if (!isSwitchModeActive()) {
                                    it.expand()
                                    updateLBarOffsetChanged(1f, false)
                                }
                            }
                        }
                    }
                }
            } else {
                updateExpandableOffsetChanged(false)
            }
        }
    }

    fun resetAndCloseOverlay() {
        // The top overlay closes first. The main stack is unwound when it isn't at home, and also
        // at home in landscape while a switch job is active, so that the switch is cancelled.
        // Example: at fragmentHome in portrait, the main stack is left alone.
        if (isTopOverlayShown()) {
            showTopOverlay(false)
        }
        if (currentDestination?.id != R.id.fragmentHome ||
            (!isScreenPortrait() && switchModeJob?.isActive == true)
        ) {
            switchModeJob?.cancel()
            popBackStack(
                destinationId = R.id.fragmentHome,
                inclusive = false
            )
            showOverlay(false)
        }
    }

    override fun showOverlay(needShow: Boolean) {
        // The sheet is made visible before its behavior state changes. Hiding never sets the view
        // invisible here and leaves it to the behavior.
        if (needShow) {
            binding.slOverlaySheet.visible()
        }
        overlayStateChanged(needShow)
        if (isScreenPortrait()) {
            getPortraitBehavior()?.apply {
                if (needShow) {
                    if (fragment.isOverlayExpandable() && !needExpandOverlay) {
                        halfExpand()
                    } else {
                        expand()
                    }
                    // This runs on every portrait show, so the flag affects only one call.
                    needExpandOverlay = false
                } else {
                    hide()
                }
            }
        } else {
            // contains returns false for a null id, so having no destination leads to the sheet
            // branch.
            if (fullScreenMinifiedDestinations.contains(currentDestination?.id)) {
                animateToMinifiedMode(
                    needHide = true,
                    needShow = true
                )
            } else {
                if (!needShow && currentDestination?.id == R.id.fragmentChat) {
                    resetOverlayStack()
                }
                // When the sheet's layout params carry no behavior yet, updateLandscapeViews runs
                // before the posted step reads getLandscapeBehavior.
                if ((binding.slOverlaySheet.layoutParams as CoordinatorLayout.LayoutParams).behavior == null) {
                    updateLandscapeViews(makeFullScreen = false)
                }
                // Deferred to the next pass of the message loop, and guarded again in case the
                // fragment detaches before it runs.
                binding.slOverlaySheet.post {
                    if (!isAttachedToContext()) return@post
                    getLandscapeBehavior()?.apply {
                        if (needShow && !isSwitchModeActive()) {
                            expand()
                        } else {
                            // A SwipeSheetBehavior is collapsed rather than hidden.
                            if (this is SwipeSheetBehavior) collapse() else hide()
                        }
                    }
                }
            }
        }
    }

    /**
     * Without a nav controller nothing happens and Unit is returned. In landscape the pop is
     * wrapped in handlePopBackStackInLandscape instead of running directly.
     */
    override fun popBackStack() = getNavController()?.let {
        val navBackStackCallback: () -> Unit = {
            checkPopBackStack(it)
        }
        if (isScreenPortrait()) navBackStackCallback()
        else handlePopBackStackInLandscape { navBackStackCallback() }
    } ?: Unit

    /**
     * Works like popBackStack(), but unwinds to destinationId; inclusive decides whether that
     * destination is removed too.
     */
    override fun popBackStack(destinationId: Int, inclusive: Boolean) = getNavController()?.let {
        val navBackStackCallback: () -> Unit = {
            it.popBackStack(destinationId, inclusive)
        }
        if (isScreenPortrait()) navBackStackCallback()
        else handlePopBackStackInLandscape { navBackStackCallback() }
    } ?: Unit

    override fun isOverlayShown(): Boolean = state.isShown()

    /**
     * Returns the behavior for the current orientation; it can be null.
     */
    override val sheetBehavior: SLRBottomSheetBehavior<ConstraintLayout>?
        get() = if (isScreenPortrait()) getPortraitBehavior() else getLandscapeBehavior()

    // Region: For landscape mode

    fun setOverlayLandscapeMode(overlayLandscapeMode: SLRAppHost.OverlayLandscapeMode) {
        // Runs only in landscape with no top overlay override. A SwipeSheetBehavior loses the
        // sheet callback before it is restyled. Other behaviors skip the restyle, but the
        // container, the top sheet and the child listener are still updated.
        if (!isScreenPortrait() && topOverlayLandscapeMode == null) {
            binding.slLBarContainer?.visibleIf(overlayLandscapeMode.isLBar())
            getLandscapeBehavior()?.let {
                if (it !is SwipeSheetBehavior<*>) return@let
                it.removeBottomSheetCallback(sheetCallback)
                updateLandscapeSheetBg(false, value = overlayLandscapeMode)
                updateLandscapeSheet(
                    makeTransparent = false,
                    makeFullScreen = isOverlayShown(),
                    value = overlayLandscapeMode
                )
            }
            updateLandscapeSheetContainer(
                makeFullScreen = isCurrentFullScreen(),
                value = overlayLandscapeMode
            )
            updateLandscapeTopSheet(makeFullScreen = isCurrentTopFullScreen())
            // Only the first child fragment gets the option, and only if it implements
            // SdkHostOptionsChangeListener.
            val navHostFragment = binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment?>()
            (navHostFragment?.childFragmentManager?.fragments?.getOrNull(0) as? SdkHostOptionsChangeListener)
                ?.setOverlayLandscapeMode(overlayLandscapeMode)
        }
    }

    fun setOverlayWidth(width: Int) {
        // Minified full-screen destinations and both chats receive the width through the child
        // listener, and the container is resized without it. Other destinations, or no
        // destination, pass the width to the ad container and the sheet container. Example: width
        // 400 on fragmentChat when it isn't minified full-screen gives the listener 400 and a
        // container with makeFullScreen false and no width.
        if (isScreenPortrait()) return
        currentDestination?.let {
            val isFullScreenMode = isMinifiedFullScreen(it.id)
            if (isFullScreenMode || it.id == R.id.fragmentChat || it.id == R.id.fragmentManagedChat) {
                val navHostFragment = binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment?>()
                (navHostFragment?.childFragmentManager?.fragments?.getOrNull(0) as? SdkHostOptionsChangeListener)
                    ?.setOverlayWidth(width)
                updateLandscapeSheetContainer(makeFullScreen = isFullScreenMode)
            } else {
                updateLandscapeAdvContainer(width = width)
                updateLandscapeSheetContainer(makeFullScreen = false, width = width)
            }
        } ?: run {
            updateLandscapeAdvContainer(width = width)
            updateLandscapeSheetContainer(makeFullScreen = false, width = width)
        }
    }

    fun setPortraitOverlayStyleInLandscape(isEnabled: Boolean) {
        if (isScreenPortrait()) return
        getLandscapeBehavior()?.let {
            // When isEnabled is false the sheets are left unchanged, but false is still passed to
            // the child listener.
            if (it !is SwipeSheetBehavior<*> || !isEnabled) return@let
            it.removeBottomSheetCallback(sheetCallback)
            updateLandscapeSheetBg(false, requestOptions = true)
            updateLandscapeSheet(
                makeTransparent = false,
                makeFullScreen = isOverlayShown(),
                requestOptions = true
            )
            updateLandscapeSheetContainer(makeFullScreen = false, requestOptions = true)
        }
        val navHostFragment = binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment?>()
        (navHostFragment?.childFragmentManager?.fragments?.getOrNull(0) as? SdkHostOptionsChangeListener)
            ?.setPortraitOverlayStyleEnabled(isEnabled)
    }

    /**
     * Portrait only. Example: (true, 300) turns off fitToContents and sets expandableOffset to 300
     * and expandedOffset to 0 on both sheets; (false, 300) fits the contents with expandableOffset
     * 0.
     */
    fun setOverlayExpandable(isExpandable: Boolean, height: Int) {
        if (!isScreenPortrait()) {
            return
        }

        getPortraitBehavior()?.let {
            it.setFitToContents(!isExpandable)
            it.setExpandable(isExpandable)
            it.setExpandableOffset(if (isExpandable) height else 0)
            it.setExpandedOffset(0)
        }

        getTopPortraitBehavior()?.let {
            it.setFitToContents(!isExpandable)
            it.setExpandable(isExpandable)
            it.setExpandableOffset(if (!isExpandable) 0 else height)
            it.setExpandedOffset(0)
        }

        val navHostFragment = binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment?>()
        (navHostFragment?.childFragmentManager?.fragments?.getOrNull(0) as? SdkHostOptionsChangeListener)
            ?.setOverlayExpandable(isExpandable)
        // The top host is read as a plain NavHostFragment, but it gets the same expandable setting
        // as the main host.
        val topNavFragment = binding.slTopHomeNavHostFragment.getFragment<NavHostFragment?>()
        (topNavFragment?.childFragmentManager?.fragments?.getOrNull(0) as? SdkHostOptionsChangeListener)
            ?.setOverlayExpandable(isExpandable)
    }

    /**
     * The top overlay override wins over the fragment's configured mode.
     */
    fun getCurrentOverlayLandscapeMode(): SLRAppHost.OverlayLandscapeMode =
        topOverlayLandscapeMode ?: fragment.getOverlayLandscapeMode()

    fun getLBarMode(): SLRAppHost.LBarMode = lBarMode ?: fragment.getLbarMode()

    fun setWatchPartyVideoSide(side: SLRAppHost.WatchPartyVideoViewSide) {
        // Landscape only; the side is converted with toUI before it goes to the child listener.
        if (!isScreenPortrait()) {
            binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment?>()
                ?.childFragmentManager
                ?.fragments?.getOrNull(0)?.let { navFragment ->
                    (navFragment as? SdkHostOptionsChangeListener)
                        ?.setWatchPartyVideoSide(side.toUI())
                }
        }
    }
}
