/*
 * Drives the overlay panel shown over the host fragment. It chooses the destination, whether the
 * sheet is open and, in landscape, whether content sits in a side sheet or fills the screen.
 * Requests by UI type, action id, directions, URI or deep link all go through the navigate
 * overloads. In portrait these open the sheet and navigate at once. In landscape they first run a
 * coroutine mode switch (full screen or minified) and navigate in its onEnd. A NavController
 * listener feeds proceedOverlayChanged, which keeps the shared OverlayState route in step, reports
 * route changes and analytics, and redirects to the no-connection screen when offline.
 */
package io.melsator.sdk.main

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.expand
import io.melsator.common.extensions.collapse
import io.melsator.common.extensions.hide
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isHiddenOrCollapsed
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.suspendUntilCollapsed
import io.melsator.common.extensions.suspendUntilHidden
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.tools.SwipeSheetBehavior
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.AdvertisingVideoListener
import io.melsator.sdk.base.OverlayNavigator
import io.melsator.sdk.base.SdkHostOptionsChangeListener
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.calls.call.WatchPartyFragmentArgs
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.calls.call.view.minified.toUI
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding
import io.melsator.sdk.invitecontacts.InviteContactsFragment
import io.melsator.sdk.messaging.chat.ChatFragment
import io.melsator.sdk.messaging.chat.ChatFragmentArgs
import io.melsator.sdk.messaging.chat.ChatFragmentDirections
import io.melsator.sdk.messaging.chat.ManagedChatFragment
import io.melsator.sdk.messaging.chat.ManagedChatFragmentArgs
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.toKind
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.model.deeplink.DeepLink
import io.melsator.sdk.model.deeplink.Payload
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.sdksettings.SdkOverlaySettings
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.odds.OddsFragmentArgs
import io.melsator.sdk.overlay.NavHostOverlayFragment
import io.melsator.sdk.overlay.OverlayFragmentAnimator
import io.melsator.sdk.overlay.OverlayState
import io.melsator.sdk.overlay.OverlayStateProvider
import io.melsator.sdk.predictions.leaderboard.LeaderboardFragmentArgs
import io.melsator.sdk.publicchat.PublicChatsFragmentArgs
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.twitter.TwitterFragmentArgs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import io.melsator.common.session.Session
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.overlay.OverlayFragment

/**
 * Log tag for the behaviour lookup messages below.
 */
private const val TAG = "MelsaTorOverlayNavigator"

/**
 * Overlay-mode navigator implementing [OverlayNavigator].
 *
 * Handles overlay state, portrait/landscape sheet behaviors, full screen and minified
 * landscape modes, deep links and destination tracking.
 */
internal class MelsaTorOverlayNavigator(
    private val fragment: MelsaTorFragment,
    private val binding: SlrFragmentMelsaTorBinding,
    private val state: MelsaTorOverlayState,
    private val overlayStateProvider: OverlayStateProvider,
    private val analyticsRepo: AnalyticsRepo,
    private val getActiveWpId: () -> String?,
    private val isManagedWpId: (String) -> Boolean,
    private val isPopupVisible: () -> Boolean,
    private val onDestinationChanged: (NavDestination) -> Unit,
    private val onOverlayStateChanged: (wasShown: Boolean, isShown: Boolean) -> Unit,
    private val onOverlayRouteChanged: (OverlaySettings) -> Unit,
) : OverlayNavigator {

    /**
     * Route and screen state that proceedOverlayChanged keeps current; it is published to
     * overlayStateProvider only while applyRoutesState(true) is in effect.
     */
    private val overlayState = OverlayState()

    /**
     * Raised while the navigator itself rewinds the stack. While true, the destination listener
     * neither hides the overlay on fragmentHome nor forwards the destination to
     * onDestinationChanged, and a scheduled watch party reopen is dropped.
     */
    private var skipDestinationChangedUpdates: Boolean = false
    /**
     * Last value from onNetworkConnectionChanged; it starts true, so no offline redirect happens
     * before the first report.
     */
    private var hasNetworkConnection: Boolean = true
    /**
     * Stays false until the listener has seen fragmentHome once in landscape, so the first
     * landscape arrival at home never reopens the active watch party; nothing here sets it back to
     * false.
     */
    private var allowOpenWpMinifiedAsHome: Boolean = false
    /**
     * Set while popping back out of fragmentWatchParty in landscape, so that landing on home does
     * not schedule a reopen of the same watch party; doGoBack clears it after the pop.
     */
    internal var skipOpeningWpMinified: Boolean = false

    /**
     * Each animateTo* call cancels this job before starting its own, so at most one mode switch
     * runs at a time.
     */
    private var switchModeJob: Job? = null
    /**
     * Pending delayed reopen of the active watch party; every destination change either replaces
     * or cancels it.
     */
    private var openWpMinifiedJob: Job? = null
    /**
     * Running full-screen close animation; a newer close cancels it, and the cancelled job then
     * skips its onEnd.
     */
    private var closeAnimationJob: Job? = null

    /**
     * Destinations that may stay on screen without network; arriving offline at any other
     * destination except home sends the user to the no-connection screen.
     */
    private val activeNoConnectionDestinations = arrayOf(
        R.id.fragmentChat,
        R.id.fragmentManagedChat,
        R.id.fragmentManagedChatParticipants,
        R.id.fragmentWatchParty,
        R.id.fragmentWatchPartyInvite,
        R.id.fragmentInviteContacts,
    )

    /**
     * In landscape these destinations fill the whole screen instead of the side sheet;
     * isMinifiedFullScreen tests membership, and that result picks the mode-switch animation.
     */
    private val fullScreenMinifiedDestinations = arrayOf(
        R.id.fragmentTwitter,
        R.id.fragmentWatchParty,
        R.id.fragmentPredictions,
        R.id.fragmentInvite,
    )

    // ---- Sheet callback ----

    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // Only the two closed states are handled; dragging, settling and expanded pass through
        // untouched.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN ||
                newState == BottomSheetBehavior.STATE_COLLAPSED
            ) {
                val navController = getNavController()
                val destination: NavDestination? = navController?.currentDestination
                val prevDestination: NavDestination? = getPreviousDestination()
                // Closing the sheet on fragmentPredictions, when it was reached from something
                // other than home or another predictions screen, becomes a back step in portrait:
                // the sheet is pushed open again and the stack pops. Example: chat → predictions,
                // swipe down → the sheet re-expands and checkPopBackStack pops back to chat.
                if (navController != null &&
                    destination?.id == R.id.fragmentPredictions &&
                    prevDestination?.id != R.id.fragmentHome &&
                    prevDestination?.id != R.id.fragmentPredictions &&
                    fragment.requireContext().isScreenPortrait()
                ) {
                    getPortraitBehavior()?.run {
                        setAbortNextSettling(true)
                        expand()
                    }
                    popBackStack()
                    return
                }
                // Otherwise the overlay counts as closed: the keyboard is hidden, state is cleared
                // (onOverlayStateChanged gets wasShown, false) and the stack is rewound to
                // fragmentHome.
                bottomSheet.hideKeyboard()
                overlayStateChanged(false)
                resetOverlayStack()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Do nothing
        }
    }

    // ---- Destination listener ----

    private val destinationListener =
        object : NavController.OnDestinationChangedListener {
            // False only for the first callback, which NavController delivers for the current
            // destination as soon as the listener is added; that callback is excluded from
            // analytics.
            var isInitialized = false
            // Set by release(); a callback that still arrives afterwards unregisters the listener
            // and does nothing else.
            var isReleased = false

            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                args: Bundle?
            ) {
                if (isReleased) {
                    getNavController()?.removeOnDestinationChangedListener(this)
                    return
                }
                val isPortrait = fragment.requireContext().isScreenPortrait()
                val isPopupShown = isPopupVisible()
                binding.slOverlaySheetContainer.run {
                    // The container may have been made invisible by animateToFullScreenMode. It is
                    // shown again on the next frame in portrait, or in landscape when no popup is
                    // visible.
                    if (visibility != View.VISIBLE && (isPortrait || !isPopupShown)) {
                        post { visible() }
                    }
                }
                // hideOverlayIfIsHome is off while the navigator rewinds the stack itself, so
                // reaching home during a reset does not close an overlay that is being opened.
                proceedOverlayChanged(
                    destination,
                    args,
                    hideOverlayIfIsHome = !skipDestinationChangedUpdates,
                    needAnalytics = isInitialized,
                )
                // In landscape, arriving at home with an active watch party schedules its reopen.
                // This is skipped while a back step out of the watch party runs and on the first
                // landscape home visit. When the reopen is scheduled, the host is not told about
                // the home destination.
                if (!isPortrait && destination.id == R.id.fragmentHome &&
                    !skipOpeningWpMinified && allowOpenWpMinifiedAsHome && getActiveWpId() != null
                ) {
                    scheduleOpeningWpMinified()
                } else {
                    cancelOpeningWpMinified()
                    if (!skipDestinationChangedUpdates) {
                        this@MelsaTorOverlayNavigator.onDestinationChanged(destination)
                    }
                }
                if (!isPortrait && destination.id == R.id.fragmentHome) {
                    allowOpenWpMinifiedAsHome = true
                }
                if (!isInitialized) {
                    isInitialized = true
                }
            }
        }

    // ---- Overlay animator ----

    private val _mainOverlayAnimator: MainOverlayAnimator = object : MainOverlayAnimator() {
        // Acts only in landscape: it switches all landscape views to full-screen mode, which
        // removes the sheet behaviour, so needClose does not change the sheet here.
        override fun expand() {
            if (fragment.requireContext().isScreenPortrait()) return
            updateLandscapeViews(true, !isOverlayShown)
        }
    }

    /**
     * Listener registration is posted to the nav host view's queue, so destination callbacks start
     * after the current frame; the sheet callback is attached only to the behaviour of the current
     * orientation.
     */
    init {
        binding.slHomeNavHostFragment.post {
            getNavController()?.addOnDestinationChangedListener(destinationListener)
        }
        if (fragment.requireContext().isScreenPortrait()) {
            getPortraitBehavior()?.apply {
                addBottomSheetCallback(sheetCallback)
                init(fragment.uiScope)
            }
        } else {
            getLandscapeBehavior()?.addBottomSheetCallback(sheetCallback)
        }
    }

    // ---- Internal helpers ----

    private fun isCurrentFullScreen(): Boolean {
        // False when there is no controller or no current destination.
        return getCurrentDestination()?.id?.isMinifiedFullScreen() == true
    }

    /**
     * Only place where state.isShown and state.openedAt change. openedAt keeps the time of the
     * first show while the overlay stays shown and drops to 0 on hide. Example: show at t=1000,
     * show again at t=5000 → 1000; hide → 0. The callback fires even when the value did not
     * change.
     */
    private fun overlayStateChanged(needShow: Boolean) {
        val wasShown = state.isShown
        state.isShown = needShow
        state.openedAt = when {
            needShow && state.openedAt == 0L -> System.currentTimeMillis()
            needShow -> state.openedAt
            else -> 0
        }
        onOverlayStateChanged(wasShown, needShow)
    }

    /**
     * Performs the real back step once any landscape animation has run. On a single chat it pops
     * only when the previous entry exists and is not home. Otherwise it opens the chats list over
     * a home-rooted stack instead of dropping back to home. Elsewhere, an empty back stack hides
     * the overlay instead of popping.
     */
    private fun checkPopBackStack(navController: NavController) {
        when (navController.currentDestination?.id) {
            R.id.fragmentChat -> {
                // In landscape the chat list uses the side sheet, so the minified layout is
                // restored with the sheet built expanded (needClose = false).
                if (!fragment.requireContext().isScreenPortrait()) {
                    updateLandscapeViews(isFullScreen = false, needClose = false)
                }
                val previousBackStackEntry = navController.previousBackStackEntry
                val previousDestination = previousBackStackEntry?.destination
                if (previousBackStackEntry != null && previousDestination?.id != R.id.fragmentHome) {
                    navController.popBackStack()
                } else {
                    navController.navigate(
                        ChatFragmentDirections.actionFragmentChatToFragmentChats(),
                        NavOptions.Builder()
                            .setPopUpTo(R.id.fragmentHome, false)
                            .build()
                    )
                }
            }
            else -> {
                if (getPreviousDestination() == null) {
                    showOverlay(false)
                } else {
                    navController.popBackStack()
                }
            }
        }
    }

    /**
     * Picks the mode-switch animation from the destination being returned to. A full-screen target
     * animates to full screen, while home or no previous entry needs none, and anything else
     * animates to minified. navEndCallback runs only at the end. Example: from the watch party
     * back to the chats list, the full-screen close runs, then animateToMinifiedMode(true, …),
     * then the pop.
     */
    private fun handlePopBackStackInLandscape(navEndCallback: () -> Unit) {
        fun doGoBack() {
            navEndCallback()
            skipOpeningWpMinified = false
        }
        // Keeps the destination listener from scheduling a watch party reopen when this pop lands
        // on home.
        if (getCurrentDestination()?.id == R.id.fragmentWatchParty) {
            skipOpeningWpMinified = true
        }
        fun doNavigate() {
            val previousDestination = getPreviousDestination()
            when {
                previousDestination == null -> {
                    doGoBack()
                }
                previousDestination.id.isMinifiedFullScreen() -> {
                    animateToFullScreenMode(
                        withNavigationReset = false,
                        onEnd = { doGoBack() }
                    )
                }
                previousDestination.id == R.id.fragmentHome -> {
                    doGoBack()
                }
                else -> {
                    animateToMinifiedMode(
                        isCurrentFullScreen = isCurrentFullScreen(),
                        withNavigationReset = false,
                        onEnd = { doGoBack() }
                    )
                }
            }
        }
        if (isCurrentFullScreen()) {
            closeCurrentFullScreen(::doNavigate)
        } else {
            doNavigate()
        }
    }

    /**
     * Runs on every destination change. It optionally hides the overlay on home, records the
     * screen, updates the route and logs an interaction event, then applies the offline redirect.
     */
    private fun proceedOverlayChanged(
        destination: NavDestination,
        args: Bundle?,
        hideOverlayIfIsHome: Boolean = true,
        needAnalytics: Boolean = true
    ) {
        val destinationId = destination.id
        val oldRoute = overlayState.route
        if (hideOverlayIfIsHome && destinationId == R.id.fragmentHome) {
            showOverlay(false)
        }
        overlayState.screen = OverlayState.Screen(destinationId, args)
        // A null route keeps the current one, so sub-screens stay under the route they were opened
        // from. onOverlayRouteChanged fires only when the route value really changes.
        val route = getNewRoute(oldRoute, destination, args)
        if (route != null) {
            overlayState.route = route
            if (route != oldRoute) onOverlayRouteChanged(destination, args)
        }
        if (needAnalytics) {
            // isRoot is true only for the step that leaves UNSET. Example: home (UNSET) →
            // fragmentChats (CHAT) gives true, while fragmentChats → fragmentChat keeps CHAT and
            // gives false.
            val isRoot = oldRoute == OverlayState.Route.UNSET &&
                    overlayState.route != OverlayState.Route.UNSET
            analyticsRepo.triggerInteractionEvent(category = overlayState.getCommonCategory(isRoot))
        }
        // Offline, arriving at a destination that needs network triggers the no-connection
        // redirect. Home and the no-connection screen itself are exempt, so the redirect cannot
        // fire again from its own target.
        if (destinationId != R.id.fragmentHome &&
            destinationId != R.id.noNetworkConnectionFragment &&
            destinationId !in activeNoConnectionDestinations &&
            !hasNetworkConnection
        ) {
            checkNetworkConnectionState(hasNetworkConnection)
        }
    }

    /**
     * On reconnect, leaves the no-connection screen with a back step. On disconnect, opens it
     * unless the current destination is in activeNoConnectionDestinations. A null destination is
     * not in that list, so it also leads to the redirect.
     */
    private fun checkNetworkConnectionState(isConnected: Boolean) {
        val destination = getCurrentDestination()
        if (isConnected) {
            if (destination?.id == R.id.noNetworkConnectionFragment) {
                popBackStack()
            }
        } else {
            if (destination?.id !in activeNoConnectionDestinations) {
                navigate(MainNavGraphDirections.actionNoInternetConnection())
            }
        }
    }

    /**
     * Maps a destination to an overlay route. The single chat and the watch party set a route only
     * when none is set yet, that is when opened straight from home. Otherwise they return null and
     * keep the enclosing route, and fragmentHome resets it to UNSET.
     */
    private fun getNewRoute(
        prevRoute: OverlayState.Route,
        destination: NavDestination,
        args: Bundle?
    ): OverlayState.Route? {
        val destinationId = destination.id
        return when (destinationId) {
            R.id.fragmentChats -> OverlayState.Route.CHAT
            R.id.fragmentChat -> {
                if (prevRoute == OverlayState.Route.UNSET) OverlayState.Route.CHAT else null
            }
            R.id.fragmentManagedChat -> OverlayState.Route.FANTASY
            R.id.fragmentProfile -> OverlayState.Route.PROFILE
            R.id.fragmentWhosWatching -> OverlayState.Route.WHOS_WATCHING
            R.id.fragmentTwitter -> OverlayState.Route.TWITTER
            R.id.fragmentStatistics -> OverlayState.Route.STATISTICS
            R.id.fragmentWatchPartyRecent -> OverlayState.Route.CALL
            R.id.fragmentOdds -> OverlayState.Route.BETTING
            R.id.fragmentOnboardingWelcome,
            R.id.fragmentPredictionsOnboarding,
            R.id.fragmentPredictions -> OverlayState.Route.PREDICTIONS
            R.id.fragmentHighlights -> OverlayState.Route.HIGHLIGHTS
            R.id.fragmentInvite -> OverlayState.Route.INVITATION
            R.id.fragmentLeaderboard -> OverlayState.Route.LEADERBOARD
            // A watch party opened from home becomes FANTASY when isManagedWpId accepts its
            // callId, otherwise CALL; with no args the result is null.
            R.id.fragmentWatchParty -> {
                args?.let {
                    val isManaged = isManagedWpId(WatchPartyFragmentArgs.fromBundle(it).callId)
                    if (prevRoute == OverlayState.Route.UNSET) {
                        if (isManaged) OverlayState.Route.FANTASY else OverlayState.Route.CALL
                    } else null
                }
            }
            R.id.fragmentPublicChats -> OverlayState.Route.PUBLIC_CHAT
            R.id.fragmentHome -> OverlayState.Route.UNSET
            else -> null
        }
    }

    /**
     * Translates the destination into the public SdkOverlayUIType reported to the host. Unlike
     * getNewRoute it has no prevRoute check, and destinations without a public type report
     * Unrecognized.
     */
    private fun onOverlayRouteChanged(destination: NavDestination, args: Bundle?) {
        val destinationId = destination.id
        val route = when (destinationId) {
            R.id.fragmentChats, R.id.fragmentChat, R.id.fragmentManagedChat ->
                SdkOverlayUIType.Messaging
            R.id.fragmentProfile -> SdkOverlayUIType.Profile
            R.id.fragmentWhosWatching -> SdkOverlayUIType.WhosWatching
            R.id.fragmentTwitter -> SdkOverlayUIType.Twitter
            R.id.fragmentStatistics -> SdkOverlayUIType.Statistics
            R.id.fragmentWatchParty, R.id.fragmentWatchPartyRecent ->
                SdkOverlayUIType.WatchParty
            R.id.fragmentOdds -> SdkOverlayUIType.Betting
            R.id.fragmentLeaderboard -> SdkOverlayUIType.Leaderboard
            R.id.fragmentHighlights -> SdkOverlayUIType.Highlights
            R.id.fragmentPredictionsOnboarding -> SdkOverlayUIType.Onboarding
            R.id.fragmentPublicChats -> SdkOverlayUIType.PublicChat
            else -> SdkOverlayUIType.Unrecognized
        }
        // Only fragmentTwitter carries params: the account list from its args.
        val params = if (route == SdkOverlayUIType.Twitter && args != null) {
            TwitterFragmentArgs.fromBundle(args).accounts.toList()
        } else null
        // The constructor callback of the same name is invoked here, not this method.
        this.onOverlayRouteChanged.invoke(OverlaySettings(route, params))
    }

    /**
     * Rewinds to fragmentHome: it pops to it when it is somewhere in the back queue, otherwise
     * navigates to it as single top. Nothing happens when already home or when there is no
     * controller. Callers raise skipDestinationChangedUpdates around it when the overlay must stay
     * open.
     */
    private fun resetOverlayStack() {
        val navController = getNavController() ?: return
        if (navController.currentDestination?.id != R.id.fragmentHome) {
            val hasHome = navController.backQueue
                .firstOrNull { it.destination.id == R.id.fragmentHome } != null
            if (hasHome) {
                navController.popBackStack(R.id.fragmentHome, inclusive = false)
            } else {
                navController.navigate(
                    R.id.fragmentHome,
                    null,
                    NavOptions.Builder().setLaunchSingleTop(true).build()
                )
            }
        }
    }

    /**
     * Waits 500 ms, then opens the active watch party. The id and the skip flag are read again
     * after the wait, since either can change during it.
     */
    private fun scheduleOpeningWpMinified() {
        cancelOpeningWpMinified()
        openWpMinifiedJob = fragment.uiScope.launch {
            delay(500)
            val wpId = getActiveWpId()
            if (!skipDestinationChangedUpdates && isActive && wpId != null) {
                openWatchParty(fragment, wpId)
            }
        }
    }

    private fun cancelOpeningWpMinified() {
        openWpMinifiedJob?.cancel()
        openWpMinifiedJob = null
    }

    /**
     * The top overlay fragment runs its close animation only when it implements
     * OverlayFragmentAnimator, bounded by a 1 s timeout. runCatching absorbs the timeout and
     * animation failures, so onEnd still runs unless this job itself was cancelled by a newer
     * close.
     */
    private fun closeCurrentFullScreen(onEnd: () -> Unit) {
        closeAnimationJob?.cancel()
        closeAnimationJob = fragment.uiScope.launch {
            val animateable = binding.slHomeNavHostFragment
                .getFragment<NavHostOverlayFragment>()
                ?.childFragmentManager
                ?.fragments
                ?.firstOrNull() as? OverlayFragmentAnimator
            if (animateable != null) {
                runCatching {
                    withTimeout(1_000) {
                        animateCloseFullScreen(animateable)
                    }
                }
            }
            if (!isActive) return@launch
            onEnd()
        }
    }

    /**
     * Switches from the side sheet to full screen. It detaches sheetCallback, so the collapse or
     * hide it waits for does not rewind the stack, and waits for the sheet to collapse (swipe
     * behaviour) or hide. Then it optionally rewinds, makes the container invisible, applies the
     * full-screen layout and marks the overlay shown before onEnd. A cancelled job stops at the
     * next isActive check and never calls onEnd.
     */
    internal fun animateToFullScreenMode(
        withNavigationReset: Boolean,
        onEnd: (() -> Unit)? = null
    ) {
        switchModeJob?.cancel()
        switchModeJob = fragment.uiScope.launch {
            getLandscapeBehavior()?.let { behavior ->
                behavior.removeBottomSheetCallback(sheetCallback)
                when (behavior) {
                    is SwipeSheetBehavior<*> -> behavior.suspendUntilCollapsed()
                    else -> behavior.suspendUntilHidden()
                }
            }
            if (!isActive) return@launch
            skipDestinationChangedUpdates = true
            try {
                if (withNavigationReset) {
                    resetOverlayStack()
                }
                // The flag stays raised across the 250 ms pause and is cleared in finally, even
                // when the job is cancelled mid-pause.
                kotlinx.coroutines.delay(250)
            } finally {
                skipDestinationChangedUpdates = false
            }
            if (!isActive) return@launch
            // The container stays invisible until the destination listener makes it visible on a
            // later navigation.
            binding.slOverlaySheetContainer.invisible()
            updateLandscapeViews(true)
            if (!isActive) return@launch
            overlayStateChanged(true)
            onEnd?.invoke()
        }
    }

    /**
     * Switches back from full screen. Only when isCurrentFullScreen is set does it optionally
     * rewind, pause 250 ms and restore the side-sheet layout; otherwise it goes straight to onEnd.
     * The rebuilt sheet starts closed (needClose defaults to true), so callers open it in onEnd
     * when needed.
     */
    internal fun animateToMinifiedMode(
        isCurrentFullScreen: Boolean,
        withNavigationReset: Boolean,
        onEnd: (() -> Unit)? = null
    ) {
        switchModeJob?.cancel()
        switchModeJob = fragment.uiScope.launch {
            skipDestinationChangedUpdates = true
            try {
                if (isCurrentFullScreen) {
                    if (withNavigationReset) {
                        resetOverlayStack()
                    }
                    kotlinx.coroutines.delay(250)
                    updateLandscapeViews(false)
                }
            } finally {
                skipDestinationChangedUpdates = false
            }
            if (!isActive) return@launch
            onEnd?.invoke()
        }
    }

    /**
     * Checked before expanding the landscape sheet, so a running switch is not interrupted by an
     * expand.
     */
    private fun isSwitchModeActive(): Boolean = switchModeJob?.isActive == true

    private fun Int.isMinifiedFullScreen(): Boolean {
        return this in fullScreenMinifiedDestinations
    }

    /**
     * Looks the controller up from the view first and falls back to the fragment manager; when
     * both fail the result is null, and callers such as navigate and popBackStack then return
     * early.
     */
    private fun getNavController(): NavController? = runCatching {
        binding.slHomeNavHostFragment.findNavController()
    }.getOrNull() ?: runCatching {
        fragment.childFragmentManager.findFragmentById(R.id.slHomeNavHostFragment)
            ?.let { (it as NavHostFragment).navController }
    }.getOrNull()

    /**
     * Returns null, with an info log, whenever SLRBottomSheetBehavior.from throws for the sheet.
     */
    private fun getPortraitBehavior(): SLRBottomSheetBehavior<ConstraintLayout>? = try {
        SLRBottomSheetBehavior.from(binding.slOverlaySheet)
    } catch (e: Exception) {
        SLRLog.i(TAG, "Portrait behavior was not found - it was not attached to container view")
        null
    }

    /**
     * The cast is unchecked, so any behaviour in the coordinator params is returned, including the
     * swipe behaviour; a null behaviour makes the cast throw, which also yields null.
     */
    private fun getLandscapeBehavior(): BottomSheetBehavior<ConstraintLayout>? = try {
        val params = binding.slOverlaySheet.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior as BottomSheetBehavior<ConstraintLayout>
    } catch (e: Throwable) {
        SLRLog.i(TAG, "Landscape behavior was not found - it was not attached to container view")
        null
    }

    /**
     * Used for the portrait style in landscape: hideable, zero peek height, starting expanded or
     * hidden, and wired to sheetCallback, so hiding it closes the overlay.
     */
    private fun buildLandscapeBottomBehavior(isOverlayShown: Boolean): BottomSheetBehavior<ConstraintLayout> {
        return BottomSheetBehavior<ConstraintLayout>(fragment.requireContext(), null).apply {
            peekHeight = 0
            isHideable = true
            state = when (isOverlayShown) {
                true -> BottomSheetBehavior.STATE_EXPANDED
                else -> BottomSheetBehavior.STATE_HIDDEN
            }
            addBottomSheetCallback(sheetCallback)
        }
    }

    /**
     * Side-swipe behaviour for the regular landscape style. It starts expanded or collapsed rather
     * than hidden, and side takes isOverlayStartSide.
     */
    private fun buildLandscapeSwipeBehavior(
        isOverlayShown: Boolean,
        isOverlayStartSide: Boolean
    ): SwipeSheetBehavior<ConstraintLayout> {
        return SwipeSheetBehavior<ConstraintLayout>(fragment.requireContext()).apply {
            addViewIdsIgnore(listOf(R.id.slStatsTabLayout, R.id.slChatsList, R.id.slChatParticipantsRV))
            state = when (isOverlayShown) {
                true -> BottomSheetBehavior.STATE_EXPANDED
                else -> BottomSheetBehavior.STATE_COLLAPSED
            }
            side = isOverlayStartSide
            addBottomSheetCallback(sheetCallback)
        }
    }

    /**
     * slOverlaySheetBg is nullable in the binding, so layouts without that view skip the whole
     * update. Full screen clears the background, the portrait style uses the themed colour (with
     * the colour resource as fallback), and anything else uses the sheet drawable.
     */
    private fun updateLandscapeSheetBg(isFullScreen: Boolean, isPortraitOverlayStyleEnabled: Boolean) {
        binding.slOverlaySheetBg?.run {
            when {
                isFullScreen -> background = null
                isPortraitOverlayStyleEnabled -> {
                    setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            context.resoleAttributeResId(
                                R.attr.slrOverlayPortraitSwipeDismissBackground,
                                R.color.slr_overlay_portrait_container_background
                            )
                        )
                    )
                }
                else -> setBackgroundResource(R.drawable.slr_overlay_sheet_bg)
            }
            // Corners are square for full screen or the portrait style and rounded by the
            // dimension otherwise.
            setCornerRadius(
                when {
                    isFullScreen || isPortraitOverlayStyleEnabled -> 0f
                    else -> context.resources.getDimension(R.dimen.slr_overlay_sheet_corner_radius)
                }
            )
        }
    }

    /**
     * Replaces the sheet's CoordinatorLayout behaviour: none for full screen, a bottom behaviour
     * for the portrait style, a swipe behaviour otherwise. The old behaviour's callback is removed
     * first, so the discarded behaviour no longer reaches sheetCallback.
     */
    private fun updateLandscapeSheet(
        isFullScreen: Boolean,
        isPortraitOverlayStyleEnabled: Boolean,
        isOverlayShown: Boolean,
        isOverlayStartSide: Boolean
    ) {
        val placeholderMargin = fragment.requireContext().resources.getDimensionPixelSize(
            R.dimen.slr_overlay_content_landscape_margin
        )
        val layoutParams = binding.slOverlaySheet.layoutParams as CoordinatorLayout.LayoutParams

        if (layoutParams.behavior is BottomSheetBehavior<*>) {
            (layoutParams.behavior as BottomSheetBehavior<*>).removeBottomSheetCallback(sheetCallback)
        }

        layoutParams.behavior = when {
            isFullScreen -> null
            isPortraitOverlayStyleEnabled -> buildLandscapeBottomBehavior(isOverlayShown)
            else -> buildLandscapeSwipeBehavior(isOverlayShown, isOverlayStartSide)
        }
        // Vertical margins apply only to the regular side style; full screen and portrait style
        // use 0.
        layoutParams.topMargin = when {
            isFullScreen || isPortraitOverlayStyleEnabled -> 0
            else -> placeholderMargin
        }
        layoutParams.bottomMargin = when {
            isFullScreen || isPortraitOverlayStyleEnabled -> 0
            else -> placeholderMargin
        }
        // Assigning the params back makes the view request a layout with the new behaviour and
        // margins.
        binding.slOverlaySheet.layoutParams = layoutParams
    }

    /**
     * Gives the ad video holder the overlay's width and side: constrained to parent start or end,
     * with the other constraint unset.
     */
    private fun updateLandscapeAdvContainer(
        isOverlayStartSide: Boolean = fragment.isOverlayStartSide,
        overlayWidth: Int = fragment.overlayWidth
    ) {
        val layoutParams =
            binding.slAdvertisingVideoViewHolder.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.apply {
            width = overlayWidth
            startToStart = if (isOverlayStartSide) ConstraintSet.PARENT_ID else ConstraintSet.UNSET
            endToEnd = if (!isOverlayStartSide) ConstraintSet.PARENT_ID else ConstraintSet.UNSET
        }
        binding.slAdvertisingVideoViewHolder.layoutParams = layoutParams
    }

    /**
     * Full screen uses MATCH_PARENT; otherwise the container takes the overlay width with the
     * placeholder margin on its own side, and no margin in portrait style. Example: start side,
     * minified, regular style → start-aligned, width = overlayWidth, marginStart =
     * slr_swipe_placeholder_space, marginEnd = 0.
     */
    private fun updateLandscapeSheetContainer(
        isFullScreen: Boolean,
        isPortraitOverlayStyleEnabled: Boolean = fragment.isPortraitOverlayStyleEnabled,
        isOverlayStartSide: Boolean = fragment.isOverlayStartSide,
        overlayWidth: Int = fragment.overlayWidth
    ) {
        val placeholderMargin = fragment.requireContext().resources.getDimensionPixelSize(
            R.dimen.slr_swipe_placeholder_space
        )
        val layoutParams =
            binding.slOverlaySheetContainer.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.apply {
            width = if (isFullScreen) ViewGroup.LayoutParams.MATCH_PARENT else overlayWidth
            startToStart = if (isOverlayStartSide) ConstraintSet.PARENT_ID else ConstraintSet.UNSET
            marginStart =
                if (isOverlayStartSide && !isFullScreen && !isPortraitOverlayStyleEnabled) placeholderMargin else 0

            endToEnd = if (!isOverlayStartSide) ConstraintSet.PARENT_ID else ConstraintSet.UNSET
            marginEnd =
                if (!isOverlayStartSide && !isFullScreen && !isPortraitOverlayStyleEnabled) placeholderMargin else 0
        }

        binding.slOverlaySheetContainer.layoutParams = layoutParams
        // The swipe view shows only for the portrait style outside full screen.
        binding.slSwipeView.visibleIf(isFullScreen.not() && isPortraitOverlayStyleEnabled)
    }

    /**
     * Applies one landscape mode to the background, the sheet, the ad holder and the container,
     * reading side and style from the fragment. needClose is inverted into the sheet's starting
     * state: true, the default, builds it hidden or collapsed, and false builds it expanded.
     */
    private fun updateLandscapeViews(isFullScreen: Boolean, needClose: Boolean = true) {
        val isOverlayStartSide = fragment.isOverlayStartSide
        val isPortraitOverlayStyleEnabled = fragment.isPortraitOverlayStyleEnabled
        updateLandscapeSheetBg(isFullScreen, isPortraitOverlayStyleEnabled)
        updateLandscapeSheet(
            isFullScreen,
            isPortraitOverlayStyleEnabled,
            !needClose,
            isOverlayStartSide
        )
        updateLandscapeAdvContainer(isOverlayStartSide)
        updateLandscapeSheetContainer(
            isFullScreen,
            isPortraitOverlayStyleEnabled,
            isOverlayStartSide
        )
    }

    /**
     * Generic form of the top-fragment lookup: the fragment at position in the overlay nav host's
     * child manager, cast to T, or null.
     */
    private inline fun <reified T> findOverlayFragment(position: Int = 0): T? =
        binding.slHomeNavHostFragment
            .getFragment<NavHostOverlayFragment>()
            ?.childFragmentManager
            ?.fragments
            ?.getOrNull(position) as? T

    /**
     * True on a messenger destination, or on fragmentInviteContacts when its "from" argument is
     * CHAT; any failure in that lookup (wrong view type, missing argument) gives false through
     * runCatching.
     */
    fun isMessengerOverlayOpen(): Boolean = getCurrentDestination()?.id in MESSENGER_DESTINATION
            || runCatching {
        getCurrentDestination()?.id == R.id.fragmentInviteContacts &&
        (binding.slHomeNavHostFragment.getChildAt(0) as FragmentContainerView)
            .getFragment<InviteContactsFragment>()
            .arguments?.get("from") as InviteContactsFrom == InviteContactsFrom.CHAT
    }.getOrNull() == true

    /**
     * The listener is marked released before it is removed, so a callback still on its way
     * unregisters itself and does nothing. The sheet callback is then detached from the behaviour
     * of the current orientation and the sheet is hidden.
     */
    fun release() {
        destinationListener.isReleased = true
        getNavController()?.removeOnDestinationChangedListener(destinationListener)
        if (fragment.requireContext().isScreenPortrait()) {
            getPortraitBehavior()?.removeBottomSheetCallback(sheetCallback)
        } else {
            getLandscapeBehavior()?.removeBottomSheetCallback(sheetCallback)
        }
        binding.slOverlaySheet.gone()
    }

    /**
     * Maps a public SdkOverlayUIType to a destination or graph id plus optional args and options,
     * then navigates with reset = true. Leaderboard and Onboarding also pop to home first. Custom
     * takes its id from settings.params, and an unmatched type or a missing id does nothing.
     */
    fun navigate(type: SdkOverlayUIType, settings: SdkOverlaySettings? = null) {
        var actionId: Int? = null
        var navArgs: Bundle? = null
        var navOptions: NavOptions? = null
        when (type) {
            SdkOverlayUIType.Messaging -> { actionId = R.id.fragmentChats }
            SdkOverlayUIType.Profile -> { actionId = R.id.profileGraph }
            SdkOverlayUIType.WhosWatching -> { actionId = R.id.fragmentWhosWatching }
            SdkOverlayUIType.Twitter -> {
                // Args are built only when accounts are given; tweetId travels with them.
                settings?.twitter?.let { twitter ->
                    twitter.accounts?.let { accounts ->
                        navArgs = TwitterFragmentArgs(
                            accounts.toTypedArray(),
                            twitter.tweetId
                        ).toBundle()
                    }
                }
                actionId = R.id.fragmentTwitter
            }
            SdkOverlayUIType.Statistics -> { actionId = R.id.fragmentStatistics }
            SdkOverlayUIType.WatchParty -> { actionId = R.id.fragmentWatchPartyRecent }
            SdkOverlayUIType.Leaderboard -> {
                actionId = R.id.fragmentLeaderboard
                navArgs = LeaderboardFragmentArgs().toBundle()
                navOptions = NavOptions.Builder().setPopUpTo(R.id.fragmentHome, false).build()
            }
            SdkOverlayUIType.Highlights -> { actionId = R.id.fragmentHighlights }
            SdkOverlayUIType.Betting -> {
                actionId = R.id.oddsGraph
                // Without betting settings the odds graph opens with no args.
                settings?.betting?.let { betting ->
                    navArgs = OddsFragmentArgs(betting).toBundle()
                }
            }
            SdkOverlayUIType.Onboarding -> {
                actionId = R.id.fragmentPredictionsOnboarding
                navOptions = NavOptions.Builder().setPopUpTo(R.id.fragmentHome, false).build()
            }
            SdkOverlayUIType.PublicChat -> {
                actionId = R.id.fragmentPublicChats
                settings?.publicChat?.let { chat ->
                    chat.channels?.let { channels ->
                        navArgs = PublicChatsFragmentArgs(channels.toTypedArray()).toBundle()
                    }
                }
            }
            SdkOverlayUIType.Custom -> { actionId = settings?.params?.actionId }
            else -> {}
        }
        actionId?.run {
            navigate(this, navArgs, navOptions, true)
        }
    }

    /**
     * Central navigation. In portrait it rewinds the stack (overlay closed and reset set) with
     * updates suppressed, opens the sheet if it is closed or not fully expanded, then navigates.
     * In landscape navigation runs in the onEnd of the matching mode switch, after closing a
     * current full-screen screen when there is one.
     */
    override fun navigate(
        actionId: Int,
        bundle: Bundle?,
        navOptions: NavOptions?,
        reset: Boolean,
        extras: FragmentNavigator.Extras?
    ) {
        val navController = getNavController() ?: return
        if (fragment.requireContext().isScreenPortrait()) {
            // The flag covers only the synchronous reset, so reaching home there does not hide the
            // overlay that is about to open.
            skipDestinationChangedUpdates = true
            if (!isOverlayShown && reset) {
                resetOverlayStack()
            }
            skipDestinationChangedUpdates = false
            if (!isOverlayShown || getSheetBehavior()?.state != BottomSheetBehavior.STATE_EXPANDED) {
                showOverlay(true)
            }
            navController.navigate(actionId, bundle, navOptions, extras)
        } else {
            fun doNavigate(isFullScreenBefore: Boolean) {
                // && binds tighter than ||, so this reads: a full-screen target, or managed chat
                // when the portrait style is off.
                if (actionId.isMinifiedFullScreen() ||
                    actionId == R.id.fragmentManagedChat && !fragment.isPortraitOverlayStyleEnabled
                ) {
                    // Already in full screen, so no animation is needed: only the optional rewind
                    // and the navigation.
                    if (isFullScreenBefore) {
                        skipDestinationChangedUpdates = true
                        if (reset) {
                            resetOverlayStack()
                        }
                        skipDestinationChangedUpdates = false
                        navController.navigate(actionId, bundle, navOptions, extras)
                    } else {
                        // Navigating to fragmentPredictions keeps the current stack; every other
                        // full-screen target rewinds to home first, and this branch does not
                        // consult reset.
                        animateToFullScreenMode(
                            withNavigationReset = actionId != R.id.fragmentPredictions,
                            onEnd = {
                                navController.navigate(actionId, bundle, navOptions, extras)
                            }
                        )
                    }
                } else {
                    // Minified targets rewind when leaving full screen and reopen the sheet in
                    // onEnd, since the rebuilt sheet starts closed.
                    animateToMinifiedMode(
                        isCurrentFullScreen = isFullScreenBefore,
                        withNavigationReset = true,
                        onEnd = {
                            if (!isOverlayShown) {
                                showOverlay(true)
                            }
                            navController.navigate(actionId, bundle, navOptions, extras)
                        }
                    )
                }
            }
            if (isCurrentFullScreen()) {
                closeCurrentFullScreen { doNavigate(true) }
            } else {
                doNavigate(false)
            }
        }
    }

    /**
     * Deep-link navigation. A chat or managed chat link whose last path segment equals the chatId
     * of the chat already on top is dropped. Otherwise portrait opens the sheet and navigates at
     * once, while landscape goes through animateToMinifiedMode, where chat links keep the stack
     * and other links rewind to home.
     */
    fun navigate(uri: Uri, navOptions: NavOptions.Builder?) {
        val navController = getNavController() ?: return
        val isChatDeepLink = NavigationUtils.isChatDeepLink(uri)
        if (isChatDeepLink) {
            val currentChatFragment =
                binding.slHomeNavHostFragment
                    .getFragment<NavHostOverlayFragment>()
                    ?.childFragmentManager
                    ?.fragments
                    ?.firstOrNull() as? ChatFragment
            if (currentChatFragment != null &&
                currentChatFragment.navArgs<ChatFragmentArgs>().value.chatId == uri.lastPathSegment
            ) {
                return
            }
        }
        val isManagedChatDeepLink = NavigationUtils.isManagedChatDeepLink(uri)
        if (isManagedChatDeepLink) {
            val currentChatFragment =
                binding.slHomeNavHostFragment
                    .getFragment<NavHostOverlayFragment>()
                    ?.childFragmentManager
                    ?.fragments
                    ?.firstOrNull() as? ManagedChatFragment
            if (currentChatFragment != null &&
                currentChatFragment.navArgs<ManagedChatFragmentArgs>().value.chatId == uri.lastPathSegment
            ) {
                return
            }
        }
        if (fragment.requireContext().isScreenPortrait()) {
            if (!isOverlayShown) {
                showOverlay(true)
            }
            navController.navigate(uri, navOptions?.build())
        } else {
            fun doNavigate(isFullScreenBefore: Boolean) {
                animateToMinifiedMode(
                    isCurrentFullScreen = isFullScreenBefore,
                    withNavigationReset = !isChatDeepLink && !isManagedChatDeepLink,
                    onEnd = {
                        if (!isOverlayShown) {
                            showOverlay(true)
                        }
                        navController.navigate(uri, navOptions?.build())
                    }
                )
            }
            // Chat links always take the full-screen path, so animateToMinifiedMode restores the
            // side-sheet layout even when no full-screen screen is showing; closeCurrentFullScreen
            // animates only when the top fragment implements OverlayFragmentAnimator.
            if (isCurrentFullScreen() || isChatDeepLink || isManagedChatDeepLink) {
                closeCurrentFullScreen { doNavigate(true) }
            } else {
                doNavigate(false)
            }
        }
    }

    /**
     * Resolves the action to its destination id through the graph, so isMinifiedFullScreen and the
     * chat checks compare destination ids. An id the graph has no action for is used as is, and
     * reset is left to the OverlayNavigator default.
     */
    override fun navigate(
        directions: NavDirections,
        navOptions: NavOptions?,
        extras: FragmentNavigator.Extras?
    ) {
        val navController = getNavController() ?: return
        val actionId: Int = navController.graph.getAction(directions.actionId)?.destinationId
            ?: directions.actionId
        navigate(
            actionId,
            directions.arguments,
            navOptions,
            extras = extras
        )
    }

    /**
     * In landscape, opening the host menu closes the overlay unless a watch party or single chat
     * is showing; a full-screen screen is animated closed first.
     */
    fun onMenuOpened() {
        if (fragment.requireContext().isScreenPortrait()) return
        if (isOverlayShown) {
            val currentDestination = getCurrentDestination()
            if (currentDestination?.id !in arrayOf(
                    R.id.fragmentWatchParty,
                    R.id.fragmentChat
                )
            ) {
                if (isCurrentFullScreen()) {
                    closeCurrentFullScreen {
                        showOverlay(needShow = false)
                    }
                } else {
                    showOverlay(false)
                }
            }
        }
    }

    /**
     * Dispatches a deep link by kind. Watch party links open the call, auto-joining when the
     * payload says it is being created and popping to home when resetHistory is set. Invite and
     * gamification links open their screen over a home-rooted stack. Any other link goes through
     * URI navigation, followed by notification or wave analytics.
     */
    fun processOverlayDeepLink(deepLink: DeepLink) {
        val uri = deepLink.uri
        if (NavigationUtils.isWatchPartyDeepLink(uri) && uri.lastPathSegment != null) {
            val navOptions: NavOptions? = (deepLink.payload as? Payload.WatchParty)
                ?.takeIf { it.resetHistory }
                ?.let {
                    NavOptions.Builder().setPopUpTo(R.id.fragmentHome, false).build()
                }
            openWatchParty(
                fragment,
                callId = uri.lastPathSegment!!,
                autoJoin = (deepLink.payload as? Payload.WatchParty)?.isCreating == true,
                navOptions = navOptions
            )
        } else if (NavigationUtils.isInviteDeepLink(uri) &&
            deepLink.payload is Payload.Invite
        ) {
            val builder = NavigationUtils.fadeNavOptionsBuilder()
                .setPopUpTo(R.id.fragmentHome, false)
            navigate(
                MainNavGraphDirections.actionInvite(
                    (deepLink.payload as Payload.Invite).data
                ),
                builder.build()
            )
            // Opens the overlay if navigation has not done so yet; in landscape the navigation
            // itself completes later inside a coroutine.
            if (!isOverlayShown) {
                showOverlay(true)
            }
        } else if (NavigationUtils.isGamificationDeepLink(uri) &&
            deepLink.payload is Payload.Gamification
        ) {
            val builder = NavigationUtils.fadeNavOptionsBuilder()
                .setPopUpTo(R.id.fragmentHome, false)
            navigate(
                MainNavGraphDirections.actionGamification(
                    (deepLink.payload as Payload.Gamification).data
                ),
                builder.build()
            )
            if (!isOverlayShown) {
                showOverlay(true)
            }
        } else {
            // A NotificationType.Twitter notification, or a watch party notification while the
            // recent watch parties screen is showing, counts as already on its screen. Such a link
            // is navigated only when a current destination exists and does not match the URI.
            val isNotificationOnItsScreen = deepLink.payload is Payload.Notification &&
                    ((deepLink.payload as Payload.Notification).type == NotificationType.Twitter ||
                            ((deepLink.payload as Payload.Notification).type == NotificationType.WatchParty &&
                                    getCurrentDestination()?.id == R.id.fragmentWatchPartyRecent))
            if (!isNotificationOnItsScreen || getCurrentDestination()?.hasDeepLink(uri) == false) {
                val navController = getNavController()
                // A URI the graph cannot match ends here with an error message and no analytics;
                // without a controller the check is skipped and navigate(uri) returns early on its
                // own.
                if (navController != null && !navController.graph.hasDeepLink(uri)) {
                    showErrorMessage("Can not open deeplink ${uri} ${deepLink.payload}")
                    return
                }
                // An already open overlay uses the default transition options except for
                // ResetHistory; a closed one navigates with plain options.
                val navOptionsBuilder = when (isOverlayShown) {
                    true -> when (deepLink.payload) {
                        Payload.ResetHistory -> {
                            NavOptions.Builder()
                        }
                        else -> {
                            NavigationUtils.defaultNavOptionsBuilder()
                        }
                    }
                    else -> NavOptions.Builder()
                }
                // ResetHistory and chat links rebuild the stack over fragmentHome.
                if (deepLink.payload == Payload.ResetHistory ||
                    NavigationUtils.isChatDeepLink(uri)
                ) {
                    navOptionsBuilder.setPopUpTo(R.id.fragmentHome, false)
                }
                navigate(uri, navOptionsBuilder)
                if (!isOverlayShown) {
                    showOverlay(true)
                }
            }
            // These events are logged even when navigation was skipped because the notification
            // was already on its screen. Push notifications (not in-app) log NOTIFICATION_OPENED
            // with the kind derived from their type. Wave payloads log WAVES_REPLIES only when
            // they carry an eventId.
            if (deepLink.payload != null) {
                if (deepLink.payload is Payload.Notification) {
                    if (!(deepLink.payload as Payload.Notification).inApp) {
                        analyticsRepo.triggerNotificationEvent(
                            io.melsator.sdk.model.analytics.NotificationType.PUSH,
                            toKind((deepLink.payload as Payload.Notification).type),
                            CommonKind.NOTIFICATION_OPENED
                        )
                    }
                } else if (deepLink.payload is Payload.Wave) {
                    (deepLink.payload as Payload.Wave).eventId?.let {
                        analyticsRepo.triggerWaveEvent(CommonKind.WAVES_REPLIES, it)
                    }
                }
            }
        }
    }

    override fun getCurrentDestination(): NavDestination? = getNavController()?.currentDestination

    /**
     * Null when the current entry is the root or there is no controller; the back-handling
     * branches treat null as "close the overlay".
     */
    override fun getPreviousDestination(): NavDestination? =
        getNavController()?.previousBackStackEntry?.destination

    /**
     * Restores the views after layout, posted to the nav host's queue. When state says the overlay
     * is shown and a destination exists, it marks the overlay shown again, which fires the
     * callback. It then opens the portrait sheet, or in landscape reapplies the full-screen layout
     * or expands the side sheet unless a mode switch is running. Every branch ends with the sheet
     * visible.
     */
    fun initState() {
        binding.slHomeNavHostFragment.post {
            if (isOverlayShown) {
                val navController = getNavController()
                val currentDestination = navController?.currentDestination
                if (navController != null && currentDestination != null) {
                    overlayStateChanged(true)
                    if (fragment.requireContext().isScreenPortrait()) {
                        getPortraitBehavior()?.apply {
                            if (isHiddenOrCollapsed()) {
                                expand()
                            }
                        }
                        binding.slOverlaySheet.visible()
                    } else {
                        // Full-screen destinations only need their layout back; side-sheet
                        // destinations expand the existing behaviour.
                        if (currentDestination.id.isMinifiedFullScreen()) {
                            updateLandscapeViews(true)
                        } else {
                            getLandscapeBehavior()?.apply {
                                if (isHiddenOrCollapsed() && !isSwitchModeActive()) {
                                    expand()
                                }
                            }
                        }
                        binding.slOverlaySheet.visible()
                    }
                } else {
                    binding.slOverlaySheet.visible()
                }
            } else {
                binding.slOverlaySheet.visible()
            }
        }
    }

    fun resetAndCloseOverlay() {
        // Returns early when already home, except in landscape while a mode switch runs; that
        // switch is cancelled before the pop to home and the hide.
        if (getCurrentDestination()?.id == R.id.fragmentHome &&
            (fragment.requireContext().isScreenPortrait() ||
                    !(this@MelsaTorOverlayNavigator.switchModeJob?.isActive == true))
        ) {
            return
        }
        switchModeJob?.cancel()
        popBackStack(R.id.fragmentHome, false)
        showOverlay(false)
    }

    /**
     * Shared state is updated first, then the views. In portrait the behaviour's reset() is
     * called, then it is expanded or hidden. In landscape a full-screen destination always
     * animates back to minified with a rewind, whatever needShow is.
     */
    override fun showOverlay(needShow: Boolean) {
        overlayStateChanged(needShow)
        val isPortrait = fragment.requireContext().isScreenPortrait()
        if (isPortrait) {
            getPortraitBehavior()?.let { behavior ->
                behavior.reset()
                when (needShow) {
                    true -> behavior.expand()
                    else -> behavior.hide()
                }
            }
        } else {
            val destination = getCurrentDestination()
            if (destination?.id in fullScreenMinifiedDestinations) {
                animateToMinifiedMode(true, true)
            } else {
                // Closing from a single chat rewinds the stack to home.
                if (!needShow && destination?.id == R.id.fragmentChat) {
                    resetOverlayStack()
                }
                // A null behaviour means the full-screen layout is still applied; rebuilding it
                // gives a closed sheet that the posted step below can open.
                if ((binding.slOverlaySheet.layoutParams as CoordinatorLayout.LayoutParams).behavior == null) {
                    updateLandscapeViews(false)
                }
                // Deferred to the next frame; the behaviour is looked up again then, so the step
                // acts on whichever behaviour is attached at that point.
                binding.slOverlaySheet.post {
                    getLandscapeBehavior()?.run {
                        when {
                            // While a mode switch runs, a show request falls through: the swipe
                            // sheet collapses and any other behaviour hides.
                            needShow && !isSwitchModeActive() -> expand()
                            this is SwipeSheetBehavior<*> -> collapse()
                            else -> hide()
                        }
                    }
                }
            }
        }
    }

    /**
     * Portrait pops at once through checkPopBackStack; landscape first runs the mode switch that
     * matches the previous destination.
     */
    override fun popBackStack() {
        val navController = getNavController() ?: return
        val navEndCallback: () -> Unit = { checkPopBackStack(navController) }
        if (fragment.requireContext().isScreenPortrait()) {
            navEndCallback()
        } else {
            handlePopBackStackInLandscape { navEndCallback() }
        }
    }

    /**
     * The landscape animation is still chosen from the immediate previous destination, not from
     * destinationId.
     */
    override fun popBackStack(destinationId: Int, inclusive: Boolean) {
        val navController = getNavController() ?: return
        val navEndCallback: () -> Unit = { navController.popBackStack(destinationId, inclusive) }
        if (fragment.requireContext().isScreenPortrait()) {
            navEndCallback()
        } else {
            handlePopBackStackInLandscape { navEndCallback() }
        }
    }

    /**
     * Read from the shared MelsaTorOverlayState that overlayStateChanged writes.
     */
    override val isOverlayShown get() = state.isShown

    /**
     * Returns the behaviour for the current orientation; either lookup may give null.
     */
    override fun getSheetBehavior(): BottomSheetBehavior<ConstraintLayout>? {
        val isPortrait = fragment.requireContext().isScreenPortrait()
        return when (isPortrait) {
            true -> getPortraitBehavior()
            else ->  getLandscapeBehavior()
        }
    }

    /**
     * Landscape only. On a full-screen screen the top fragment takes the side through
     * SdkHostOptionsChangeListener; otherwise the container is realigned and a swipe behaviour
     * gets the new side.
     */
    fun setSide(isStartSide: Boolean) {
        if (fragment.requireContext().isScreenPortrait()) return
        if (isCurrentFullScreen()) {
            (binding.slHomeNavHostFragment
                .getFragment<NavHostOverlayFragment>()
                ?.childFragmentManager
                ?.fragments
                ?.firstOrNull() as? SdkHostOptionsChangeListener)
                ?.setOverlaySide(isStartSide)
        } else {
            updateLandscapeSheetContainer(
                isFullScreen = isCurrentFullScreen(),
                isPortraitOverlayStyleEnabled = fragment.isPortraitOverlayStyleEnabled,
                isOverlayStartSide = isStartSide
            )
            getLandscapeBehavior().let {
                if (it is SwipeSheetBehavior) {
                    it.side = isStartSide
                }
            }
        }
    }

    /**
     * Landscape only. Side-sheet screens resize the ad holder and container directly, while
     * full-screen screens and chats hand the width to the top fragment. If neither happens (no
     * destination, or the top fragment lacks the listener), the containers are resized as a
     * fallback.
     */
    fun setOverlayWidth(width: Int) {
        if (fragment.requireContext().isScreenPortrait()) return
        var isUpdated = false
        getCurrentDestination()?.run {
            if (!id.isMinifiedFullScreen() && this.id != R.id.fragmentChat && this.id != R.id.fragmentManagedChat) {
                updateLandscapeAdvContainer(
                    overlayWidth = width
                )
                updateLandscapeSheetContainer(
                    isFullScreen = false,
                    overlayWidth = width
                )
                isUpdated = true
            } else {
                (binding.slHomeNavHostFragment
                    .getFragment<NavHostOverlayFragment>()
                    ?.childFragmentManager
                    ?.fragments
                    ?.firstOrNull() as? SdkHostOptionsChangeListener)?.let {
                    it.setOverlayWidth(width)
                    isUpdated = true
                }
            }
        }
        if (!isUpdated) {
            updateLandscapeAdvContainer(
                overlayWidth = width
            )
            updateLandscapeSheetContainer(
                isFullScreen = false,
                overlayWidth = width
            )
        }
    }

    /**
     * Landscape only. The top fragment is always told. The sheet is rebuilt only when enabling
     * while a swipe behaviour is attached, and disabling leaves the current behaviour in place.
     */
    fun setPortraitOverlayStyleInLandscape(isEnabled: Boolean) {
        if (fragment.requireContext().isScreenPortrait()) return
        (binding.slHomeNavHostFragment
            .getFragment<NavHostOverlayFragment>()
            ?.childFragmentManager
            ?.fragments
            ?.firstOrNull() as? SdkHostOptionsChangeListener)
            ?.setPortraitOverlayStyleEnabled(isEnabled)
        // A null behaviour is not a SwipeSheetBehavior, so nothing is rebuilt in that case.
        getLandscapeBehavior().let {
            if (it is SwipeSheetBehavior) {
                if (isEnabled) {
                    val isOverlayStartSide = fragment.isOverlayStartSide
                    it.removeBottomSheetCallback(sheetCallback)
                    updateLandscapeSheetBg(
                        isFullScreen = false,
                        isPortraitOverlayStyleEnabled = isEnabled
                    )
                    updateLandscapeSheet(
                        isFullScreen = false,
                        isPortraitOverlayStyleEnabled = isEnabled,
                        isOverlayShown = isOverlayShown,
                        isOverlayStartSide = isOverlayStartSide
                    )
                    updateLandscapeSheetContainer(
                        isFullScreen = false,
                        isPortraitOverlayStyleEnabled = isEnabled,
                        isOverlayStartSide = isOverlayStartSide,
                    )
                }
            }
        }
    }

    /**
     * Landscape only; forwarded to the top overlay fragment when it implements
     * SdkHostOptionsChangeListener, with the host side converted by toUI().
     */
    fun setWatchPartyVideoSide(side: SLRAppHost.WatchPartyVideoViewSide) {
        if (fragment.requireContext().isScreenPortrait()) return
        (binding.slHomeNavHostFragment
            .getFragment<NavHostOverlayFragment>()
            ?.childFragmentManager
            ?.fragments
            ?.firstOrNull() as? SdkHostOptionsChangeListener)
            ?.setWatchPartyVideoSide(side.toUI())
    }

    /**
     * Landscape only; forwarded to the top overlay fragment if it implements
     * SdkHostOptionsChangeListener.
     */
    fun setWatchPartyVideoViewAlignmentEnabled(isEnabled: Boolean) {
        if (fragment.requireContext().isScreenPortrait()) return
        (binding.slHomeNavHostFragment
            .getFragment<NavHostOverlayFragment>()
            ?.childFragmentManager
            ?.fragments
            ?.firstOrNull() as? SdkHostOptionsChangeListener)
            ?.setWatchPartyVideoAlignmentEnabled(isEnabled)
    }

    /**
     * Landscape only; forwarded the same way as the alignment flag.
     */
    fun setWatchPartyVideoViewDragEnabled(isEnabled: Boolean) {
        if (fragment.requireContext().isScreenPortrait()) return
        (binding.slHomeNavHostFragment
            .getFragment<NavHostOverlayFragment>()
            ?.childFragmentManager
            ?.fragments
            ?.firstOrNull() as? SdkHostOptionsChangeListener)
            ?.setWatchPartyVideoDragEnabled(isEnabled)
    }

    /**
     * Forwarded in either orientation to the top overlay fragment when it implements
     * AdvertisingVideoListener.
     */
    fun onAdvertisingStarted() {
        (binding.slHomeNavHostFragment
            .getFragment<NavHostOverlayFragment>()
            ?.childFragmentManager
            ?.fragments
            ?.firstOrNull() as? AdvertisingVideoListener)
            ?.onAdvertisingVideoStarted()
    }

    /**
     * Forwarded the same way as the start event.
     */
    fun onAdvertisingFinished() {
        (binding.slHomeNavHostFragment
            .getFragment<NavHostOverlayFragment>()
            ?.childFragmentManager
            ?.fragments
            ?.firstOrNull() as? AdvertisingVideoListener)
            ?.onAdvertisingVideoFinished()
    }

    /**
     * On activation this navigator's OverlayState is published. On deactivation it is cleared only
     * when the provider still holds this exact instance, so a state set there since is left
     * untouched.
     */
    fun applyRoutesState(isActive: Boolean) {
        when (isActive) {
            true -> {
                overlayStateProvider.state = overlayState
            }
            else -> {
                if (overlayStateProvider.state == overlayState) {
                    overlayStateProvider.state = null
                }
            }
        }
    }

    /**
     * Stores the flag for proceedOverlayChanged; the redirect or the return from the no-connection
     * screen happens immediately only while the overlay is shown.
     */
    fun onNetworkConnectionChanged(hasNetwork: Boolean) {
        hasNetworkConnection = hasNetwork
        if (isOverlayShown) {
            checkNetworkConnectionState(hasNetwork)
        }
    }

    /**
     * Returns the single instance created with the navigator; its expand() only acts in landscape.
     */
    override fun getMainOverlayAnimator(): MainOverlayAnimator = _mainOverlayAnimator
}

/**
 * 250 ms, the same value as the literal pauses in the mode-switch coroutines.
 */
private const val SWITCH_MODE_DELAY = 250L
