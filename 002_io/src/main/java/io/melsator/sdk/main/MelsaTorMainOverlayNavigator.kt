/*
 * Coordinates navigation and sheet layout for the main overlay, with separate portrait and
 * landscape paths. In portrait, calls go straight to the NavController and expand or collapse a
 * bottom sheet. In landscape, destinations in fullScreenMinifiedDestinations are shown full screen
 * through animateToFullScreenMode and the rest in a side swipe sheet through
 * animateToMinifiedMode; a full-screen screen on top is first closed by closeCurrentFullScreen.
 * This class writes shown state only through overlayStateChanged. The inherited
 * skipDestinationChangedUpdates flag is raised around stack resets to mute the listener set up in
 * init, and each Job field is cancelled before it is replaced.
 */
package io.melsator.sdk.main

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.extensions.collapse
import io.melsator.common.extensions.expand
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isCollapsed
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.suspendUntilCollapsed
import io.melsator.common.routes.OverlayRoutesProvider
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.tools.SwipeSheetBehavior
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTorUI
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.auth.sync.AuthSyncFragmentArgs
import io.melsator.sdk.base.AdvertisingVideoListener
import io.melsator.sdk.base.OverlayFragmentAnimator
import io.melsator.sdk.base.MelsaTorBaseOverlayNavigator
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.betting.BettingFragmentArgs
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.databinding.SlrFragmentMelsaTorMainBinding
import io.melsator.sdk.messaging.chat.MessagingChatFragment
import io.melsator.sdk.messaging.chat.MessagingChatFragmentArgs
import io.melsator.sdk.model.deeplink.DeepLink
import io.melsator.sdk.model.deeplink.Payload
import io.melsator.sdk.model.sdksettings.SdkOverlaySettings
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.onboarding.OnboardingType
import io.melsator.sdk.overlay.NavHostOverlayFragment
import io.melsator.sdk.predictions.leaderboard.LeaderboardFragmentArgs
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.twitter.TwitterFragmentArgs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

private const val TAG = "MainOverlayNavigator"

private const val SWITCH_MODE_DELAY = 250L

internal class MelsaTorMainOverlayNavigator(
    private val fragment: MelsaTorFragment,
    private val binding: SlrFragmentMelsaTorMainBinding,
    private val state: MelsaTorMainOverlayState,
    overlayRoutesProvider: OverlayRoutesProvider,
    analyticsRepo: AnalyticsRepo,
    private val getActiveWpId: () -> String?,
    private val onDestinationChanged: (destination: NavDestination) -> Unit,
    private val onOverlayStateChanged: (isShown: Boolean) -> Unit
) : MelsaTorBaseOverlayNavigator(overlayRoutesProvider, analyticsRepo) {

    // destinations shown full screen in landscape
    private val fullScreenMinifiedDestinations = arrayOf(
        R.id.fragmentTwitter,
        R.id.fragmentWatchParty,
        R.id.fragmentPredictions
    )
    /**
     * Stays false until the first landscape arrival at home has been handled, so that first
     * arrival never schedules opening the watch party; from then on it stays true.
     */
    private var allowOpenWpMinifiedAsHome = false
    /**
     * Raised by handlePopBackStackInLandscape when leaving the watch party, so the home arrival
     * that follows does not reopen it.
     */
    private var skipOpeningWpMinified = false
    /**
     * The pending mode switch. Both animate methods cancel it before launching, so a newer switch
     * abandons an older one partway.
     */
    private var switchModeJob: Job? = null
    /**
     * The delayed watch-party opening from scheduleOpeningWpMinified, or null when none is
     * pending.
     */
    private var openWpMinifiedJob: Job? = null
    /**
     * The running exit animation. A new close cancels it, so the earlier onEnd never runs.
     */
    private var closeAnimationJob: Job? = null

    /**
     * False when the controller or its current destination is missing.
     */
    private val isCurrentFullScreen
        get() = getCurrentDestination()?.let { isMinifiedFullScreen(it.id) } ?: false

    /**
     * Attached to whichever sheet behavior is active. updateLandscapeNavHolder also attaches it to
     * every swipe behavior it creates.
     */
    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Collapsed and hidden both count as closed. The keyboard is dismissed, state is
            // marked hidden with openedAt back to 0, and the stack is popped to home so the next
            // opening starts there.
            if (newState == BottomSheetBehavior.STATE_HIDDEN
                || newState == BottomSheetBehavior.STATE_COLLAPSED
            ) {
                bottomSheet.hideKeyboard()
                overlayStateChanged(false)
                resetOverlayStack()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    init {
        // Deferred with post so the controller lookup runs after the current UI pass. If no
        // controller is found then, no listener is added and destination changes are never
        // reported.
        binding.slHomeNavHostFragment.post {
            // On each change, the inherited handler gets the id and whether updates are currently
            // unmuted; the watch-party rule below runs after it.
            getNavController()?.addOnDestinationChangedListener { _, destination, _ ->
                proceedOverlayChanged(destination.id, !skipDestinationChangedUpdates)

                val isLandscapeHome = !fragment.requireContext().isScreenPortrait()
                        && destination.id == R.id.fragmentHome
                // All four conditions must hold. For example, the first landscape home arrival
                // fails because allowOpenWpMinifiedAsHome is only set below, and a back navigation
                // off the watch party fails through skipOpeningWpMinified.
                if (isLandscapeHome
                    && !skipOpeningWpMinified
                    && allowOpenWpMinifiedAsHome
                    && getActiveWpId() != null
                ) {
                    scheduleOpeningWpMinified()
                } else {
                    // Any other arrival cancels a pending open, so leaving home within its delay
                    // aborts it. The change is reported only when not muted, and never for the
                    // scheduled case above.
                    cancelOpeningWpMinified()
                    if (!skipDestinationChangedUpdates) {
                        onDestinationChanged(destination)
                    }
                }

                if (isLandscapeHome) {
                    allowOpenWpMinifiedAsHome = true
                }
            }
        }

        // Portrait expects the sheet's behavior to be SLRBottomSheetBehavior; the cast throws
        // otherwise.
        if (fragment.requireContext().isScreenPortrait()) {
            (getBottomSheetBehavior() as SLRBottomSheetBehavior).apply {
                addBottomSheetCallback(sheetCallback)
                init(fragment.uiScope)
            }
        } else {
            // In landscape the swipe behavior may be absent, with the failure logged; in that case
            // no callback is added here.
            getSwipeSheetBehavior()?.addBottomSheetCallback(sheetCallback)
        }
    }

    /**
     * openedAt keeps the first opening time across repeated shows and resets on hide. For example,
     * a show at 1000 sets 1000, a second show at 5000 keeps 1000, and a hide sets 0.
     * onOverlayStateChanged fires on every call, even when nothing changed.
     */
    private fun overlayStateChanged(needShow: Boolean) {
        state.isShown = needShow
        state.openedAt = if (needShow && state.openedAt == 0L)
            System.currentTimeMillis()
        else if (needShow)
            state.openedAt
        else
            0
        onOverlayStateChanged(needShow)
    }

    private fun handlePopBackStackInLandscape(goBack: () -> Unit) {
        // Leaving the watch party suppresses the automatic reopen on the home arrival that may
        // follow.
        if (getCurrentDestination()?.id == R.id.fragmentWatchParty) {
            skipOpeningWpMinified = true
        }

        // If the screen being returned to is full screen, the layout switches first and goBack
        // runs as the reset step while the listener is muted. Otherwise, including when there is
        // no previous entry, it just goes back.
        val doNavigate = {
            getPreviousDestination().let {
                if (it == null) {
                    goBack()
                } else if (isMinifiedFullScreen(it.id)) {
                    animateToFullScreenMode(
                        onReset = { goBack() },
                        onEnd = {}
                    )
                } else {
                    goBack()
                }
            }
        }

        // A full-screen screen on top plays its exit animation before going back; doNavigate then
        // runs later, inside that coroutine.
        if (isCurrentFullScreen) {
            closeCurrentFullScreen(doNavigate)
        } else {
            doNavigate()
        }

        skipOpeningWpMinified = false
    }

    /**
     * Pops back to home and keeps home itself. Does nothing when home is already current or the
     * controller is missing.
     */
    internal fun resetOverlayStack() {
        getNavController().let {
            if (it?.currentDestination?.id != R.id.fragmentHome) {
                it?.popBackStack(R.id.fragmentHome, false)
            }
        }
    }

    /**
     * Replaces any earlier pending open and waits 500 ms. It then opens the active watch party
     * only if updates are not muted and the job is still active. The id is read again because it
     * may have been cleared in the meantime.
     */
    private fun scheduleOpeningWpMinified() {
        cancelOpeningWpMinified()

        openWpMinifiedJob = fragment.uiScope.launch {
            delay(500)
            if (!skipDestinationChangedUpdates && isActive) {
                getActiveWpId()?.let {
                    openWatchParty(fragment, it)
                }
            }
        }
    }

    private fun cancelOpeningWpMinified() {
        openWpMinifiedJob?.cancel()
        openWpMinifiedJob = null
    }

    /**
     * Asks the top child of the overlay host to run its exit animation when it implements
     * OverlayFragmentAnimator. It then calls onEnd unless this close was cancelled; with no such
     * child, onEnd runs without an animation.
     */
    private fun closeCurrentFullScreen(onEnd: () -> Any) {
        closeAnimationJob?.cancel()
        closeAnimationJob = fragment.uiScope.launch {
            binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment>()?.let {
                (it.childFragmentManager.fragments.firstOrNull() as? OverlayFragmentAnimator)
                    ?.runExitAnimation()
            }

            if (isActive) {
                onEnd()
            }
        }
    }

    /**
     * With the default onReset, the stack is popped to home before the layout switches.
     */
    private fun animateToFullScreenMode(
        onReset: () -> Unit = ::resetOverlayStack,
        onEnd: () -> Unit
    ) {
        switchModeJob?.cancel()

        switchModeJob = fragment.uiScope.launch {
            var needShiftAi = false
            getSwipeSheetBehavior().let {
                // A collapse is needed when the overlay is shown or the swipe sheet is not
                // collapsed. The callback is removed first, because collapsing would otherwise
                // fire sheetCallback, mark the overlay hidden and reset the stack mid-switch. The
                // coroutine then waits until the sheet is collapsed.
                if (isOverlayShown() || (it != null && !it.isCollapsed)) {
                    needShiftAi = true
                    if (it != null) {
                        it.removeBottomSheetCallback(sheetCallback)
                        it.suspendUntilCollapsed()
                    }
                }
            }
            if (!isActive) return@launch

            // Muted so the destination changes caused by onReset are not reported; finally lowers
            // the flag even when the job is cancelled.
            skipDestinationChangedUpdates = true
            try {
                onReset()

                if (needShiftAi) {
                    val backStackCount = getBackStackEntryCount()
                    // Gives the hidden sheet time to settle: 500 ms with more than one back-stack
                    // entry, otherwise 250 ms (3 entries gives 500, 0 gives 250).
                    val hidingDuration = 250L * (if (backStackCount > 1) 2 else 1)
                    delay(hidingDuration)
                }
                if (!isActive) return@launch

                // Full-screen layout: no sheet background, no behavior, no vertical margins and a
                // container as wide as the parent.
                updateLandscapeNavHolder(true)
            } finally {
                skipDestinationChangedUpdates = false
            }

            if (!isActive) return@launch

            // Only a switch that was not cancelled marks the overlay shown and runs onEnd.
            overlayStateChanged(true)
            onEnd()
        }
    }

    /**
     * When leaving full screen, the stack is popped to home and the side-sheet layout is rebuilt
     * 250 ms later; otherwise nothing changes and onEnd runs without delay. A cancellation during
     * the wait skips both the rebuild and onEnd.
     */
    internal fun animateToMinifiedMode(
        isCurrentFullScreen: Boolean,
        onEnd: (() -> Unit)? = null
    ) {
        switchModeJob?.cancel()

        switchModeJob = fragment.uiScope.launch {
            skipDestinationChangedUpdates = true
            try {
                if (isCurrentFullScreen) {
                    resetOverlayStack()
                    delay(250L)
                    updateLandscapeNavHolder(false)
                }
            } finally {
                skipDestinationChangedUpdates = false
            }

            if (!isActive) return@launch

            onEnd?.invoke()
        }
    }

    internal fun isMinifiedFullScreen(destinationId: Int): Boolean {
        return fullScreenMinifiedDestinations.contains(destinationId)
    }

    /**
     * A failed lookup is logged and returns null, and every caller here then skips its work.
     */
    private fun getNavController(): NavController? {
        return try {
            binding.slHomeNavHostFragment.findNavController()
        } catch (e: Exception) {
            SLRLog.e("MainOverlayNavigator", "NavController from findNavController() was not found", e)
            null
        }
    }

    /**
     * Counts the back-stack entries of the nav host's child fragment manager, or returns 0 when
     * the host is not found.
     */
    private fun getBackStackEntryCount(): Int {
        (fragment.childFragmentManager
            .findFragmentById(R.id.slHomeNavHostFragment) as? NavHostFragment)
            ?.let {
                return it.childFragmentManager.backStackEntryCount
            } ?: return 0
    }

    /**
     * Unlike the swipe lookup, this call is not guarded: BottomSheetBehavior.from throws when the
     * sheet has no BottomSheetBehavior. Every caller here reaches it only in portrait.
     */
    private fun getBottomSheetBehavior(): BottomSheetBehavior<ConstraintLayout> {
        return BottomSheetBehavior.from(binding.slOverlaySheet)
    }

    /**
     * Any exception from the lookup is logged and turned into null. On success, the stats tab
     * layout id is added to the behavior's ignored views on every call.
     */
    private fun getSwipeSheetBehavior(): SwipeSheetBehavior<ConstraintLayout>? {
        return try {
            SwipeSheetBehavior.from(binding.slOverlaySheet).apply {
                addViewIdsIgnore(listOf(R.id.slStatsTabLayout))
            }
        } catch (e: Exception) {
            SLRLog.e("MainOverlayNavigator", "SwipeSheetBehavior was not found", e)
            null
        }
    }

    /**
     * Rebuilds the landscape layout for either mode. Minified with the overlay at the start, the
     * container takes the landscape width, is anchored to the parent start with the placeholder
     * margin and has no end anchor; at the end, the anchors and margin are mirrored. Full screen
     * anchors both sides to the parent with zero margins and MATCH_PARENT width.
     */
    private fun updateLandscapeNavHolder(isFullScreen: Boolean) {
        val isStart = fragment.overlaySide == MelsaTorUI.OverlaySide.START

        val placeholderSpace = fragment.requireContext().resources
            .getDimensionPixelSize(R.dimen.slr_swipe_placeholder_space)
        val landscapeMargin = fragment.requireContext().resources
            .getDimensionPixelSize(R.dimen.slr_overlay_content_landscape_margin)
        val landscapeWidth = fragment.requireContext().resources
            .getDimensionPixelSize(R.dimen.slr_overlay_content_landscape_width)

        binding.slOverlaySheetBg?.let {
            it.background = if (isFullScreen)
                null
            else
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.slr_overlay_sheet_bg)
        }

        binding.slOverlaySheet.let { root ->
            root.updateLayoutParams<CoordinatorLayout.LayoutParams> {
                // A new behavior is created each time, starting collapsed on the current side with
                // sheetCallback attached, so callers must expand it to show content.
                behavior = if (isFullScreen)
                    null
                else
                    SwipeSheetBehavior<ConstraintLayout>(fragment.requireContext()).apply {
                        state = BottomSheetBehavior.STATE_COLLAPSED
                        setSide(isStart)
                        addBottomSheetCallback(sheetCallback)
                    }
                topMargin = if (isFullScreen) 0 else landscapeMargin
                bottomMargin = if (isFullScreen) 0 else landscapeMargin
            }
        }
        // The ad video holder keeps the landscape width on the overlay side in both modes.
        binding.slAdvertisingVideoViewHolder.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = landscapeWidth
            startToStart = if (isStart) PARENT_ID else UNSET
            endToEnd = if (!isStart) PARENT_ID else UNSET
        }
        binding.slOverlaySheetContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = if (isFullScreen) MATCH_PARENT else landscapeWidth
            startToStart = if (isStart || isFullScreen) PARENT_ID else UNSET
            marginStart = if (isStart && !isFullScreen) placeholderSpace else 0
            endToEnd = if (!isStart || isFullScreen) PARENT_ID else UNSET
            marginEnd = if (isStart || isFullScreen) 0 else placeholderSpace
        }
    }

    /**
     * Maps an overlay type to a destination id and optional arguments, then navigates with a reset
     * requested. Custom without an actionId does nothing.
     */
    fun navigate(type: SdkOverlayUIType, settings: SdkOverlaySettings? = null) {
        var dest: Int? = null
        var args: Bundle? = null
        when (type) {
            SdkOverlayUIType.WhosWatching -> dest = R.id.fragmentWhosWatching
            SdkOverlayUIType.Profile -> dest = R.id.fragmentProfile
            SdkOverlayUIType.Messaging -> dest = R.id.navigationMessaging
            SdkOverlayUIType.Twitter -> {
                dest = R.id.fragmentTwitter
                // Without an accounts list the arguments stay null, but Twitter is still opened.
                settings?.twitter?.let {
                    args = TwitterFragmentArgs(it.accounts?.toTypedArray() ?: return@let,
                        it.twitterId
                    ).toBundle()
                }
            }
            SdkOverlayUIType.Statistics -> dest = R.id.fragmentStatistics
            SdkOverlayUIType.WatchParty -> dest = R.id.fragmentWatchPartyRecent
            SdkOverlayUIType.Auth -> {
                dest = R.id.fragmentAuthSync
                // Falls back to messaging onboarding when no auth type is given.
                var path = settings?.auth?.type ?: OnboardingType.Messaging
                args = AuthSyncFragmentArgs(AuthType.Onboarding(path)).toBundle()
            }
            SdkOverlayUIType.Invite -> dest = R.id.fragmentInviteStart
            SdkOverlayUIType.Leaderboard -> {
                dest = R.id.fragmentLeaderboard
                // The leaderboard only learns whether prediction points are configured, not their
                // value.
                args = LeaderboardFragmentArgs(settings?.prediction?.predictionPoints != null).toBundle()
            }
            SdkOverlayUIType.Betting -> {
                dest = R.id.fragmentBetting
                args = BettingFragmentArgs(settings?.betting?.toTypedArray()).toBundle()
            }
            SdkOverlayUIType.Custom -> dest = settings?.params?.actionId
        }

        dest?.let {
            navigate(it, args, reset = true)
        }
    }

    /**
     * In portrait, with the listener muted, the stack is reset to home only when the overlay was
     * hidden and a reset was asked for; then the sheet is shown and navigation happens. In
     * landscape, the call goes through doNavigate, whose flag says whether a full-screen screen
     * was just closed.
     */
    override fun navigate(actionId: Int, bundle: Bundle?, navOptions: NavOptions?, reset: Boolean) {
        getNavController()?.let {
            if (fragment.requireContext().isScreenPortrait()) {
                skipDestinationChangedUpdates = true
                if (!isOverlayShown() && reset) {
                    resetOverlayStack()
                }
                skipDestinationChangedUpdates = false

                if (!isOverlayShown()) {
                    showOverlay(true)
                }
                it.navigate(actionId, bundle, navOptions)
            } else {
                val doNavigate: (Boolean) -> Unit = { onClosedFullScreen ->
                    if (isMinifiedFullScreen(actionId)) {
                        // The layout is still full screen after the close, so no mode switch is
                        // needed; only the optional reset and the navigation run.
                        if (onClosedFullScreen) {
                            skipDestinationChangedUpdates = true
                            if (reset) {
                                resetOverlayStack()
                            }
                            skipDestinationChangedUpdates = false

                            it.navigate(actionId, bundle, navOptions)
                        } else {
                            // Switching from the side sheet; the default onReset pops to home
                            // whatever reset says.
                            animateToFullScreenMode(onEnd = {
                                it.navigate(actionId, bundle, navOptions)
                            })
                        }
                    } else {
                        // The side-sheet layout is rebuilt only when a full-screen screen was just
                        // closed. Then the overlay is opened if hidden and navigation runs.
                        animateToMinifiedMode(onClosedFullScreen) {
                            if (!isOverlayShown()) {
                                showOverlay(true)
                            }
                            it.navigate(actionId, bundle, navOptions)
                        }
                    }
                }

                if (isCurrentFullScreen) {
                    closeCurrentFullScreen { doNavigate(true) }
                } else {
                    doNavigate(false)
                }
            }
        }
    }

    /**
     * In landscape, deep-link navigation always takes the side-sheet path, even for full-screen
     * targets.
     */
    override fun navigate(uri: Uri, navOptions: NavOptions.Builder?) {
        getNavController()?.let {
            // A chat link whose last path segment equals the open chat's chatId returns from
            // navigate without doing anything, so the same chat is not pushed twice.
            if (NavigationUtils.isChatDeepLink(uri)) {
                (binding.slHomeNavHostFragment.getFragment<NavHostFragment>()
                    ?.childFragmentManager
                    ?.fragments
                    ?.getOrNull(0) as? MessagingChatFragment)
                    ?.let { chatFragment ->
                        if (chatFragment.navArgs<MessagingChatFragmentArgs>().value.chatId == uri.lastPathSegment) return
                    }
            }

            if (fragment.requireContext().isScreenPortrait()) {
                if (!isOverlayShown()) {
                    showOverlay(true)
                }
                it.navigate(uri, navOptions?.build())
            } else {
                val doNavigate: (Boolean) -> Unit = { onClosedFullScreen ->
                    animateToMinifiedMode(onClosedFullScreen) {
                        if (!isOverlayShown()) {
                            showOverlay(true)
                        }
                        it.navigate(uri, navOptions?.build())
                    }
                }

                if (isCurrentFullScreen) {
                    closeCurrentFullScreen { doNavigate(true) }
                } else {
                    doNavigate(false)
                }
            }
        }
    }

    override fun navigate(directions: NavDirections, navOptions: NavOptions?) {
        val navController = getNavController() ?: return
        // An action id resolves to its destination id. An id that is not an action on the graph is
        // used as a destination id as it is.
        val destinationId = navController.graph.getAction(directions.actionId)
            ?.destinationId ?: directions.actionId
        navigate(destinationId, directions.arguments, navOptions = navOptions)
    }

    // Will close overlay fully
    fun onMenuOpened() {
        if (fragment.requireContext().isScreenPortrait()) {
            return
        }

        // In landscape the overlay closes unless the watch party is on top.
        val appHome = getCurrentDestination()?.id == R.id.fragmentWatchParty
        if (isOverlayShown() && !appHome) {
            if (isCurrentFullScreen) {
                closeCurrentFullScreen { showOverlay(false) }
            } else {
                showOverlay(false)
            }
        }
    }

    // Hides the overlay unless the watch party is on top in landscape; returns whether it did
    fun overlayTouchWasConsumed(): Boolean {
        // In portrait any shown overlay counts. In landscape, a watch party on top leaves the
        // touch unconsumed.
        val appBelow = isOverlayShown()
                && (fragment.requireContext().isScreenPortrait()
                || getCurrentDestination()?.id != R.id.fragmentWatchParty)
        if (appBelow) {
            if (isCurrentFullScreen) {
                closeCurrentFullScreen {
                    showOverlay(false)
                }
            } else {
                showOverlay(false)
            }
        }
        return appBelow
    }

    override fun processOverlayDeepLink(deepLink: DeepLink) {
        // Watch-party links with an id in the last path segment open the party directly. With
        // resetHistory, the stack pops up to home (keeping it) first, and isCreating defaults to
        // false. All other links go to the base handling.
        if (NavigationUtils.isWatchPartyDeepLink(deepLink.uri) && deepLink.uri.lastPathSegment != null) {
            val options = if ((deepLink.payload as? Payload.WatchParty)?.resetHistory == true) {
                NavOptions.Builder().setPopUpTo(R.id.fragmentHome, false).build()
            } else {
                null
            }
            openWatchParty(fragment,
                deepLink.uri.lastPathSegment!!,
                (deepLink.payload as? Payload.WatchParty)?.isCreating ?: false,
                options
            )
        } else {
            super.processOverlayDeepLink(deepLink)
        }
    }

    override fun getCurrentDestination(): NavDestination? {
        return getNavController()?.currentDestination
    }

    /**
     * Null when there is no earlier destination entry.
     */
    override fun getPreviousDestination(): NavDestination? {
        return getNavController()?.previousBackStackEntry?.destination
    }

    /**
     * After the host's next UI pass, re-applies the layout for an overlay already marked shown: an
     * expanded bottom sheet in portrait, the full-screen layout for a full-screen destination in
     * landscape, and otherwise an expanded swipe sheet. overlayStateChanged(true) reports the
     * state again and keeps openedAt.
     */
    override fun resetState() {
        binding.slHomeNavHostFragment.post {
            if (isOverlayShown()) {
                getNavController()?.currentDestination?.let {
                    overlayStateChanged(true)
                    if (fragment.requireContext().isScreenPortrait()) {
                        getBottomSheetBehavior().expand()
                    } else if (isMinifiedFullScreen(it.id)) {
                        updateLandscapeNavHolder(true)
                    } else {
                        this.getSwipeSheetBehavior()?.expand()
                    }
                }
            }
        }
    }

    /**
     * State is updated before any sheet moves. In landscape on a full-screen destination, either
     * value pops to home and restores the collapsed side-sheet layout rather than expanding or
     * collapsing directly.
     */
    override fun showOverlay(needShow: Boolean) {
        overlayStateChanged(needShow)
        fun BottomSheetBehavior<ConstraintLayout>?.show() {
            if (needShow) {
                this?.expand()
            } else {
                this?.collapse()
            }
        }

        if (fragment.requireContext().isScreenPortrait()) {
            getBottomSheetBehavior().show()

        } else {
            if (fullScreenMinifiedDestinations.contains(getCurrentDestination()?.id)) {
                animateToMinifiedMode(true)
            } else {
                // A null behavior means the full-screen layout is still in place, so the side
                // sheet is rebuilt first. The cast throws if the sheet's parent is not a
                // CoordinatorLayout.
                if ((binding.slOverlaySheet.layoutParams as CoordinatorLayout.LayoutParams).behavior == null) {
                    updateLandscapeNavHolder(false)
                }

                val sheet = getSwipeSheetBehavior()
                // The behavior is looked up now but expanded or collapsed on the next pass, after
                // any layout change above.
                binding.slOverlaySheet.post {
                    sheet.show()
                }
            }
        }
    }

    /**
     * Landscape pops go through handlePopBackStackInLandscape so full-screen screens animate out
     * and in; the Boolean from popBackStack is ignored.
     */
    override fun popBackStack() {
        getNavController()?.let {
            val goBack = { it.popBackStack() }
            if (fragment.requireContext().isScreenPortrait()) {
                goBack()
            } else {
                handlePopBackStackInLandscape { goBack() }
            }
        }
    }

    /**
     * Uses the same routing as the plain pop, but pops to destinationId.
     */
    override fun popBackStack(destinationId: Int, inclusive: Boolean) {
        getNavController()?.let {
            val goBack = { it.popBackStack(destinationId, inclusive) }
            if (fragment.requireContext().isScreenPortrait()) {
                goBack()
            } else {
                handlePopBackStackInLandscape { goBack() }
            }
        }
    }

    override fun isOverlayShown(): Boolean {
        return state.isShown
    }

    /**
     * May be null in landscape when no swipe behavior is attached.
     */
    override fun getSheetBehavior(): BottomSheetBehavior<ConstraintLayout>? {
        return if (fragment.requireContext().isScreenPortrait())
            getBottomSheetBehavior()
        else
            getSwipeSheetBehavior()
    }

    /**
     * Applies only to the landscape side sheet. The container's anchors come from
     * fragment.overlaySide, while only the swipe behavior receives isStart. For example,
     * overlaySide START anchors the container to the parent start with the placeholder margin.
     */
    fun setSide(isStart: Boolean) {
        if (!fragment.requireContext().isScreenPortrait() && !isCurrentFullScreen) {
            val isOverlayStart = fragment.overlaySide == MelsaTorUI.OverlaySide.START
            val placeholderSpace = fragment.requireContext().resources
                .getDimensionPixelSize(R.dimen.slr_swipe_placeholder_space)
            binding.slOverlaySheetContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = if (isOverlayStart) PARENT_ID else UNSET
                marginStart = if (isOverlayStart) placeholderSpace else 0
                endToEnd = if (isOverlayStart) UNSET else PARENT_ID
                marginEnd = if (isOverlayStart) 0 else placeholderSpace
            }
            getSwipeSheetBehavior()?.setSide(isStart)
        }
    }

    /**
     * Forwards the ad start to the overlay's top child when it implements
     * AdvertisingVideoListener; otherwise the event is dropped.
     */
    fun onAdvertisingStarted() {
        binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment>()?.let {
            (it.childFragmentManager.fragments.firstOrNull() as? AdvertisingVideoListener)
                ?.onAdvertisingVideoStarted()
        }
    }

    /**
     * Does the same forwarding for the ad end.
     */
    fun onAdvertisingFinished() {
        binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment>()?.let {
            (it.childFragmentManager.fragments.firstOrNull() as? AdvertisingVideoListener)
                ?.onAdvertisingVideoFinished()
        }
    }
}
