/*
 * Coordinates two stacked overlay sheets, a main one and a top one, each with its own navigation
 * controller and sheet behaviour, and forwards their changes to the hosting fragment through the
 * constructor callbacks. Destination listeners update the shared state and call
 * proceedOverlayChanged or proceedTopOverlayChanged. Sheet callbacks react to slide and state
 * changes by adjusting margins and offsets, and they reset the stacks and state when a sheet
 * collapses or hides. The constructor attaches everything with posted tasks, picking the portrait
 * or landscape behaviours once from the orientation at first use.
 */
package io.melsator.sdk.main

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.animation.doOnEnd
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.PortraitOverlayBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.extensions.clearAndCancel
import io.melsator.common.extensions.collapse
import io.melsator.common.extensions.expand
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.halfExpand
import io.melsator.common.extensions.hide
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.suspendUntilCollapsed
import io.melsator.common.extensions.suspendUntilHidden
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.tools.SwipeSheetBehavior
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.MelsaTorFeature
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRAppHost.OverlayLandscapeMode
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.base.AdvertisingVideoListener
import io.melsator.sdk.base.MainOverlayNavigator
import io.melsator.sdk.base.SdkHostOptionsChangeListener
import io.melsator.sdk.base.TopOverlayNavigator
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.calls.call.WatchPartyFragmentArgs
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.calls.call.view.minified.toUI
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding
import io.melsator.sdk.predictions.leaderboard.LeaderboardFragmentArgs
import io.melsator.sdk.invitecontacts.InviteContactsFragment
import io.melsator.sdk.messaging.chat.ChatFragment
import io.melsator.sdk.messaging.chat.ChatFragmentArgs
import io.melsator.sdk.messaging.chat.ChatFragmentDirections
import io.melsator.sdk.messaging.chat.ManagedChatFragment
import io.melsator.sdk.messaging.chat.ManagedChatFragmentArgs
import io.melsator.sdk.model.analytics.AnalyticNotificationType
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.toKind
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.sdksettings.SdkOverlaySettings
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.odds.OddsFragmentArgs
import io.melsator.sdk.overlay.NavHostOverlayFragment
import io.melsator.sdk.overlay.OverlayFragmentAnimator
import io.melsator.sdk.overlay.OverlayState
import io.melsator.sdk.overlay.OverlayStateProvider
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.twitter.TwitterFragmentArgs
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import io.melsator.sdk.publicchat.PublicChatsFragmentArgs
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.base.findSdkHost
import io.melsator.common.session.Session

private const val LOG_TAG = "MelsaTorNavigator"

// Drives navigation and animation of the main and top overlays of the MelsaTor fragment.
/**
 * Implements both navigator interfaces, so one object serves the main and top overlays and can act
 * on either sheet. All collaborators and callbacks come in through the constructor.
 *
 * The owner supplies lambdas that decide which watch party ids are managed and how show/hide,
 * route, landscape-mode and offset changes are applied. state and overlayState are written to
 * directly here, so the owner observes those changes.
 *
 * Implements both the main and the top overlay navigator. The two constructor callbacks receive a
 * (wasShown, shown) pair on every top overlay transition, and overlayState holds the current top
 * screen and route.
 *
 * Holds no navigation state of its own apart from one flag; it works through the host fragment,
 * its view binding and the feature provider, and implements both the main and the top overlay
 * navigator contracts.
 *
 * Serves both the main overlay and the top overlay navigator interfaces, so one instance drives
 * both nav hosts of the same fragment binding.
 */
internal class MelsaTorNavigator(
    private val fragment: MelsaTorFragment,
    private val binding: SlrFragmentMelsaTorBinding,
    private val state: MelsaTorNavigatorState,
    private val overlayStateProvider: OverlayStateProvider,
    private val analyticsRepo: AnalyticsRepo,
    private val featureProvider: FeatureProvider,
    private val getActiveWpId: () -> String?,
    private val isManagedWpId: (String) -> Boolean,
    private val onDestinationChanged: (destination: NavDestination) -> Unit,
    private val onOverlayStateChanged: (isShown: Boolean, scheduleHide: Boolean) -> Unit,
    private val onTopOverlayStateChanged: (isShown: Boolean, reset: Boolean) -> Unit,
    private val onOverlayRouteChanged: (route: OverlaySettings?) -> Unit,
    private val onOverlayLandscapeModeChanged: () -> Unit,
    private val onExpandableOffsetChanged: (offset: Int) -> Unit
) : MainOverlayNavigator, TopOverlayNavigator {

    /**
     * Read once and cached, so the orientation seen at first access decides, for this object's
     * whole life, which sheet behaviours get callbacks and which landscape-only branches run.
     */
    private val isScreenPortrait: Boolean by lazy {
        fragment.requireContext().isScreenPortrait()
    }

    private val activeNoConnectionDestinations = arrayOf(
        R.id.fragmentChat,
        R.id.fragmentManagedChat,
        R.id.fragmentManagedChatParticipants,
        R.id.fragmentWatchParty,
        R.id.fragmentWatchPartyInvite,
        R.id.fragmentInviteContacts
    )
    private val fullScreenMinifiedDestinations = arrayOf(
        R.id.fragmentTwitter,
        R.id.fragmentWatchParty,
        R.id.fragmentInvite,
        R.id.fragmentPromotionFull,
        R.id.fragmentFullBleedAd
    )

    /**
     * Created here and owned by this navigator rather than taken from the provider.
     */
    private val overlayState = OverlayState()

    /**
     * When true, destination changes are still processed, but with hideOverlayIfIsHome false, and the
     * outer onDestinationChanged callback is not invoked.
     */
    private var skipDestinationChangedUpdates = false
    /**
     * True only while topNavigate resets the top back stack; it is cleared again before the new
     * destination is navigated to.
     */
    private var skipTopDestinationChangedUpdates = false
    private var hasNetworkConnection = true
    /**
     * Starts false and is set only after a landscape arrival at Home has been handled. So the
     * first such arrival never schedules the minified watch party, and later arrivals may.
     */
    private var allowOpenWpMinifiedAsHome = false
    /**
     * Internal, so other code in the module can block the automatic minified reopen on Home.
     * Raised to true when a landscape back press starts on the watch party screen.
     */
    internal var skipOpeningWpMinified = false
    /**
     * Cleared whenever the main sheet collapses or hides.
     */
    private var lBarMode: SLRAppHost.LBarMode? = null

    /**
     * Receives this navigator, so the animator and the navigator call into each other.
     */
    private val _mainOverlayAnimator = MainOverlayAnimatorImpl(fragment, this)

    /**
     * Starts as an L-bar offset; each top-sheet collapse installs a fresh LBarOffset.
     */
    internal var screenOffset: ScreenOffset = LBarOffset(
        fragment = fragment,
        animator = _mainOverlayAnimator,
        navigator = this@MelsaTorNavigator,
        binding = binding
    )

    /**
     * The screen size the full-screen offsets last reported; they start from it and update it.
     */
    internal var lastScreenSize: SLRAppHost.SLRScreenSize? = null

    /**
     * With replay = 1, a new collector immediately gets the most recent slide offset instead of
     * waiting for the next slide.
     */
    private val _slideOffsetState = MutableSharedFlow<Float>(
        replay = 1
    )
    override val slideOffsetState: SharedFlow<Float> = _slideOffsetState

    private val sheetCallback = object : SLRBottomSheetBehavior.BottomSheetCallback() {

        // Honoured only in landscape; in portrait, state changes are always handled.
        var ignoreStateChanges = false

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            _mainOverlayAnimator.animatedLandOverlayWidth = fragment.overlayWidth
            _mainOverlayAnimator.toTopMargin = fragment.sideBarOptions.verticalMargin.overlayMargin ?: 0
            // While the top overlay is shown, the top sheet owns the L-bar offset, so the main
            // sheet's slide does not overwrite it.
            if (!state.isTopShown) {
                updateLBarOffsetChanged(offset = slideOffset, isTopOverlay = false)
            }
            updateExpandableOffsetChanged(isTopOverlay = false)
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (ignoreStateChanges && !isScreenPortrait) return
            // Collapsing or hiding fully tears the main overlay down: keyboard, overlay state,
            // back stack, stored destination, sponsor image and L-bar mode.
            if (newState in arrayOf(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN)) {
                _mainOverlayAnimator.animatedLandOverlayWidth = fragment.overlayWidth
                bottomSheet.hideKeyboard()
                overlayStateChanged(needShow = false)
                resetOverlayStack()
                state.currentDestinationId = null
                state.overlay = null
                binding.slImageSponsored?.gone()
                lBarMode = null
            }
            // Tracks whether the main sheet should expand again after the top overlay closes:
            // collapsed clears it, expanded sets it in portrait for an expandable overlay.
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    needExpandOverlay = false
                }

                BottomSheetBehavior.STATE_EXPANDED -> {
                    needExpandOverlay = isScreenPortrait && fragment.isOverlayExpandable
                }
            }
            // Half-expanded and expanded are treated alike.
            if (newState in arrayOf(BottomSheetBehavior.STATE_HALF_EXPANDED, BottomSheetBehavior.STATE_EXPANDED)) {
                _mainOverlayAnimator.resetMargins()
                // The overlay is reported as shown here only at Home; other destinations report it
                // through the destination listener.
                if (getNavController()?.currentDestination?.id == R.id.fragmentHome) {
                    showOverlay(needShow = true)
                }
                // Pins the offset at the fully open value of 1f, whatever the last slide reported.
                updateLBarOffsetChanged(offset = 1f, isTopOverlay = false)
                updateExpandableOffsetChanged(isTopOverlay = false)
            }
        }

    }

    private val topSheetCallback = object : SLRBottomSheetBehavior.BottomSheetCallback() {

        // One-shot flag: the next slide aborts the landscape drag helper's running animation and
        // then clears itself.
        var skipAnimation = false

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            _mainOverlayAnimator.animatedLandOverlayWidth = fragment.overlayWidth
            _mainOverlayAnimator.toTopMargin = fragment.sideBarOptions.verticalMargin.overlayMargin ?: 0
            updateLBarOffsetChanged(offset = slideOffset, isTopOverlay = true)
            updateExpandableOffsetChanged(isTopOverlay = true)
            if (skipAnimation) {
                getTopLandscapeBehavior()?.also { behavior ->
                    (behavior as? SwipeSheetBehavior)?.mViewDragHelper?.abort()
                }
                skipAnimation = false
            } else if (isAttachedToContext() && bottomSheet == binding.slTopOverlaySheet) {
                // Reports the slide as a transition from shown. An offset of exactly 0 counts
                // as hidden; 0.3 gives (true, true).
                onTopOverlayStateChanged(true, slideOffset != 0f)
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Mirrors the main sheet's teardown and also restores the L-bar screen offset, the
            // landscape background and the portrait layout.
            if (newState in arrayOf(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN)) {
                _mainOverlayAnimator.animatedLandOverlayWidth = fragment.overlayWidth
                bottomSheet.hideKeyboard()
                topOverlayStateChanged(shown = false)
                topOverlayLandscapeMode = null
                resetTopOverlayStack()
                _hasLbarContent = false
                state.currentTopDestinationId = null
                state.topOverlay = null
                binding.slImageSponsored?.gone()
                // A new LBarOffset is built rather than reusing one, so any offset installed while
                // the top overlay was open is dropped.
                screenOffset = LBarOffset(
                    fragment = fragment,
                    animator = _mainOverlayAnimator,
                    navigator = this@MelsaTorNavigator,
                    binding = binding
                )
                updateLandscapeSheetBg(isFullScreen = isCurrentFullScreen())
                resetPortrait()
            }
            if (newState in arrayOf(BottomSheetBehavior.STATE_HALF_EXPANDED, BottomSheetBehavior.STATE_EXPANDED)) {
                _mainOverlayAnimator.resetMargins()
                updateLBarOffsetChanged(offset = 1f, isTopOverlay = true)
                updateExpandableOffsetChanged(isTopOverlay = true)
                syncOverlaysOpenedState(
                    expectedState = newState
                )
            }
            // Runs for every new state; the argument is true exactly when the top sheet is
            // collapsed or hidden.
            updateMainOverlayOuterLock(
                enabled = newState in arrayOf(
                    BottomSheetBehavior.STATE_COLLAPSED,
                    BottomSheetBehavior.STATE_HIDDEN
                )
            )
        }

    }

    private val destinationListener = object : NavController.OnDestinationChangedListener {

        var isReleased = false
        var isInitialized = false

        override fun onDestinationChanged(navController: NavController, destination: NavDestination, arguments: Bundle?) {
            // Dragging is re-enabled on every destination change, so a lock set for one screen
            // does not carry over.
            sheetBehavior?.isDraggable = true

            // A released listener detaches itself only on the next change it receives.
            if (isReleased) {
                val controller = getNavController()
                controller?.removeOnDestinationChangedListener(this)
                return
            }

            // Making the container visible is posted, and it is skipped if the fragment is no
            // longer attached when the post runs.
            binding.slOverlaySheetContainer.also { container ->
                if (container.visibility != View.VISIBLE) container.post {
                    if (!isAttachedToContext()) return@post
                    container.visible()
                }
            }

            // needAnalytics is false on the very first change and true afterwards.
            proceedOverlayChanged(
                destination = destination,
                argsBundle = arguments,
                hideOverlayIfIsHome = !skipDestinationChangedUpdates,
                needAnalytics = isInitialized
            )

            // In landscape, reaching Home may reopen the active watch party minified
            val atFreshHome = !isScreenPortrait && destination.id == R.id.fragmentHome
            // For example, in landscape at Home with an active watch party id, no block, and an
            // earlier Home visit already seen, the minified open is scheduled and the outer
            // callback is not invoked; otherwise any pending open is cancelled.
            if (atFreshHome && !skipOpeningWpMinified && allowOpenWpMinifiedAsHome && getActiveWpId() != null) {
                scheduleOpeningWpMinified()
            } else {
                cancelOpeningWpMinified()
                if (!skipDestinationChangedUpdates) this@MelsaTorNavigator.onDestinationChanged(destination)
            }

            // Stored only after the callbacks above, so while they run, state still holds the
            // previous destination.
            state.currentDestinationId = destination.id
            state.overlay = destination.toOverlayType()
            // Set after the check above, so the first Home arrival only arms the flag.
            if (atFreshHome) allowOpenWpMinifiedAsHome = true

            if (!isInitialized) isInitialized = true
        }

    }

    /**
     * Unlike the main listener, this one records the destination in state before
     * proceedTopOverlayChanged runs.
     */
    private val topDestinationListener = object : NavController.OnDestinationChangedListener {

        var isReleased = false
        var isInitialized = false

        override fun onDestinationChanged(navController: NavController, destination: NavDestination, arguments: Bundle?) {
            if (isReleased) {
                val controller = getTopNavController()
                controller?.removeOnDestinationChangedListener(this)
                return
            }

            state.currentTopDestinationId = destination.id
            state.topOverlay = destination.toOverlayType()

            binding.slTopOverlaySheet.also { container ->
                if (container.visibility != View.VISIBLE) container.post {
                    if (!isAttachedToContext()) return@post
                    container.visible()
                }
            }

            proceedTopOverlayChanged(
                destination = destination,
                arguments = arguments,
                hideOverlayIfIsHome = !skipTopDestinationChangedUpdates,
                needAnalytics = isInitialized
            )

            if (!isInitialized) isInitialized = true
        }

    }

    /**
     * Each controller is set up in a task posted to its nav host view, guarded by the attachment
     * check. The main controller is used with the graph it already has; the top graph is inflated
     * and set here before the listener is added.
     */
    init {
        binding.slHomeNavHostFragment.post {
            if (!isAttachedToContext()) return@post
            getNavController()?.let { navController ->
                featureProvider.init(context = navController.context, navigator = navController)
                navController.addOnDestinationChangedListener(destinationListener)
            }
        }
        binding.slTopHomeNavHostFragment.post {
            if (!isAttachedToContext()) return@post
            getTopNavController()?.let { controller ->
                val topGraph = controller.navInflater.inflate(R.navigation.slr_nav_top_graph)
                controller.graph = topGraph
                controller.addOnDestinationChangedListener(topDestinationListener)
            }
        }
        // Only the behaviours for the current orientation receive callbacks.
        if (isScreenPortrait) {
            getPortraitBehavior()?.addBottomSheetCallback(sheetCallback)
            getTopPortraitBehavior()?.addBottomSheetCallback(topSheetCallback)
        } else {
            getLandscapeBehavior()?.addBottomSheetCallback(sheetCallback)
            getTopLandscapeBehavior()?.addBottomSheetCallback(topSheetCallback)
        }
    }


    // ----- from MelsaTorNavigator.kt -----
    /*
     * Holds the navigation state for the MelsaTor fragment's main and top overlays, and implements
     * both overlay navigator interfaces. The constructor callbacks are stored on the navigator and
     * also passed to the top-sheet callback. The sheet callback and top-sheet callback share one
     * ScreenOffset and the main overlay animator. The destination listeners are built from this
     * navigator, and the top listener wraps the main one, so they must be created in declaration
     * order.
     */

    /**
     * Each job is null until the matching operation starts one. Each job is cancelled before being
     * replaced, so at most one job of each kind runs at a time.
     */
    private var switchModeJob: Job? = null
    private var openWpMinifiedJob: Job? = null
    private var closeAnimationJob: Job? = null

    /**
     * Animator that plays when the top overlay leaves L-bar mode. It is cancelled before a new one
     * is created and again in release, so only one animator drives the offset at a time.
     */
    private var topOverlayModeAnimator: ValueAnimator? = null

    /**
     * True when the main sheet should expand again after the top overlay closes. The sheet
     * callback and closeTopOverlayIfNeeded set it, and a collapse clears it. When true, the next
     * portrait showOverlay(true) expands fully even if the overlay is expandable; every portrait
     * show call then resets it to false.
     */
    private var needExpandOverlay = false

    override val mainOverlayAnimator: MainOverlayAnimator get() = _mainOverlayAnimator

    var _hasLbarContent = false

    // ----- from MelsaTorNavigator.3.kt -----
    /*
     * Drives two nested navigation hosts of the overlay, a main one and a top one. It turns back
     * presses, network changes and destination changes into back-stack operations and callbacks to its
     * owner. A destination change flows through proceedOverlayChanged, which records the screen in the
     * shared OverlayState, derives a route with getNewRoute, reports route changes and fires an
     * analytics event. Back handling chooses between popping, hiding the overlay or sending chat to
     * the chats list. In landscape it runs the full-screen or minified animation first and pops in the
     * animation's end callback.
     */

    /**
     * Resolved through requireContext on every access, so reading it while the fragment is not
     * attached throws.
     */
    private val context get() = fragment.requireContext()
    private val resources get() = fragment.resources
    /**
     * Every assignment notifies the owner through onOverlayLandscapeModeChanged, even an
     * assignment of the same value.
     */
    private var topOverlayLandscapeMode: SLRAppHost.OverlayLandscapeMode? = null
        set(value) {
            field = value
            onOverlayLandscapeModeChanged.invoke()
        }

    /**
     * Sorts each destination into a host-facing overlay category. Home maps to null, and any id
     * not listed falls to Other.
     */
    private fun NavDestination.toOverlayType(): SLRAppHost.OverlayType? = when(id) {
        R.id.fragmentFactoid -> SLRAppHost.OverlayType.Games
        R.id.fragmentFactoidTweet -> SLRAppHost.OverlayType.Games
        R.id.fragmentInsight -> SLRAppHost.OverlayType.Games
        R.id.fragmentQuestionAd -> SLRAppHost.OverlayType.Games
        R.id.fragmentQuestion -> SLRAppHost.OverlayType.Games
        R.id.fragmentFullBleedAd -> SLRAppHost.OverlayType.Ad
        R.id.fragmentPromotionFull -> SLRAppHost.OverlayType.Ad
        R.id.fragmentPromotionShop -> SLRAppHost.OverlayType.AdShop
        R.id.fragmentStatistics -> SLRAppHost.OverlayType.Statistics
        R.id.fragmentWatchPartyDetails -> SLRAppHost.OverlayType.WatchParty
        R.id.fragmentWatchPartyEditName -> SLRAppHost.OverlayType.WatchParty
        R.id.fragmentWatchPartyInvite -> SLRAppHost.OverlayType.WatchParty
        R.id.fragmentWatchPartyRecent -> SLRAppHost.OverlayType.WatchParty
        R.id.fragmentWatchParty -> SLRAppHost.OverlayType.WatchParty
        R.id.fragmentPromotion -> SLRAppHost.OverlayType.Ad
        R.id.fragmentWebView -> SLRAppHost.OverlayType.Web
        R.id.fragmentTwitter -> SLRAppHost.OverlayType.Twitter
        R.id.fragmentChat -> SLRAppHost.OverlayType.Chat
        R.id.fragmentChatDetails -> SLRAppHost.OverlayType.Chat
        R.id.fragmentChatParticipant -> SLRAppHost.OverlayType.Chat
        R.id.fragmentChatParticipants -> SLRAppHost.OverlayType.Chat
        R.id.fragmentChatSendMessage -> SLRAppHost.OverlayType.Chat
        R.id.fragmentChatInviteGroup -> SLRAppHost.OverlayType.Chat
        R.id.fragmentChats -> SLRAppHost.OverlayType.Chat
        R.id.fragmentPolymarket -> SLRAppHost.OverlayType.Polymarket
        R.id.fragmentHome -> null
        else -> SLRAppHost.OverlayType.Other
    }

    /**
     * True only when a current main destination exists and isMinifiedFullScreen accepts its id.
     * With no destination the result is false.
     */
    private fun isCurrentFullScreen(): Boolean =
        currentDestination?.let { isMinifiedFullScreen(it.id) } ?: false

    private fun isCurrentTopFullScreen(): Boolean =
        getTopCurrentDestination()?.let { isMinifiedFullScreen(it.id) } ?: false

    /**
     * Records a show/hide transition and passes the old and new visibility to the owner, for
     * example (false, true) on open and (true, true) on a repeated show. openedAt is stamped with
     * the wall clock only when showing while it is still 0, a repeated show keeps it, and hiding
     * writes 0.
     */
    private fun overlayStateChanged(needShow: Boolean) {
        val wasShown = state.isShown
        state.isShown = needShow
        state.openedAt = if (needShow && state.openedAt == 0.toLong()) {
            System.currentTimeMillis()
        } else if (needShow) state.openedAt else 0
        onOverlayStateChanged.invoke(wasShown, needShow)
    }

    /**
     * Back step for the main host. Outside chat it pops one entry, or hides the overlay when there
     * is no previous destination. From a chat that sits at the root or directly above home, it
     * navigates to the chats list and pops everything above home. As a result, back goes from chat
     * to chats to home. In landscape the landscape views are reset first.
     */
    private fun checkPopBackStack(navController: NavController) {
        if (navController.currentDestination?.id != R.id.fragmentChat) {
            if (previousDestination == null) {
                showOverlay(false)
            } else {
                navController.popBackStack()
            }
        } else {
            if (!isScreenPortrait) {
                updateLandscapeViews(false, false)
            }
            val previousBackStackEntry = navController.previousBackStackEntry
            if (previousBackStackEntry == null ||
                previousBackStackEntry.destination.id == R.id.fragmentHome
            ) {
                navController.navigate(
                    directions = ChatFragmentDirections.actionFragmentChatToFragmentChats(),
                    navOptions = NavOptions.Builder()
                        .setPopUpTo(
                            destinationId = R.id.fragmentHome,
                            inclusive = false,
                        )
                        .build()
                )
            } else {
                navController.popBackStack()
            }
        }
    }

    /**
     * Runs a back action after the landscape transition. If the current screen is full-screen,
     * closeCurrentFullScreen runs first and the follow-up comes after it. The follow-up animates
     * toward how the previous screen looks: full-screen stays full-screen, home or an empty stack
     * gets no animation, and anything else is minified. callback is invoked only from the
     * animation's onEnd, or directly when no animation is used.
     */
    private fun handlePopBackStackInLandscape(callback: () -> Unit) {
        val doGoBack: () -> Unit = {
            callback.invoke()
        }
        if (currentDestination?.id == R.id.fragmentWatchParty) {
            skipOpeningWpMinified = true
        }
        val navigateBackFullScreenEnd: () -> Unit = {
            val previousDestination = previousDestination
            if (previousDestination == null) {
                doGoBack()
            } else if (isMinifiedFullScreen(previousDestination.id)) {
                animateToFullScreenMode(needReset = false, onEnd = { doGoBack() })
            } else if (previousDestination.id == R.id.fragmentHome) {
                doGoBack()
            } else {
                animateToMinifiedMode(isCurrentFullScreen(), needReset = false, onEnd = { doGoBack() })
            }
        }
        if (isCurrentFullScreen()) {
            closeCurrentFullScreen(navigateBackFullScreenEnd)
        } else {
            navigateBackFullScreenEnd()
        }
    }

    /**
     * Reports the bottom sheet's top offset to the owner, but only for expandable overlays in
     * portrait. For the top host the offset is sent only while the main overlay is hidden, so the
     * top sheet's offset is not reported while the main overlay is shown.
     */
    private fun updateExpandableOffsetChanged(isTopOverlay: Boolean) {
        if (!fragment.isOverlayExpandable || !isScreenPortrait) {
            return
        }
        if (isTopOverlay) {
            val portraitBehavior = getTopPortraitBehavior()
            if (!isOverlayShown() && portraitBehavior != null) {
                onExpandableOffsetChanged(portraitBehavior.bottomSheetTopOffset)
            }
        } else {
            val portraitBehavior = getPortraitBehavior()
            if (portraitBehavior != null) {
                onExpandableOffsetChanged(portraitBehavior.bottomSheetTopOffset)
            }
        }
    }

    /**
     * Forces the main bottom sheet into expectedState, but only in portrait and only when the
     * overlay is expandable and shown. Nothing is assigned when the state already matches.
     */
    private fun syncOverlaysOpenedState(@SLRBottomSheetBehavior.State expectedState: Int) {
        if (!fragment.isOverlayExpandable || !isScreenPortrait) {
            return
        }
        val portraitBehavior = getPortraitBehavior()
        if (isOverlayShown() && portraitBehavior != null) {
            // sync bottom sheet state with opened overlay
            if (portraitBehavior.state != expectedState) {
                portraitBehavior.state = expectedState
            }
        }
    }

    /**
     * Handles a main-host destination change in this order: hide on home, store the screen, update
     * the route, send analytics, then check connectivity. prevRoute is read before mainRoute is
     * overwritten, so analytics can tell a first entry (UNSET to anything else) from a move within
     * a route. When getNewRoute returns null the stored route is kept, so screens such as chat
     * details inherit their parent's route.
     */
    private fun proceedOverlayChanged(
        destination: NavDestination,
        argsBundle: Bundle?,
        hideOverlayIfIsHome: Boolean = true,
        needAnalytics: Boolean = true,
    ) {
        val destinationId = destination.id
        val prevRoute = overlayState.mainRoute

        if (hideOverlayIfIsHome && destinationId == R.id.fragmentHome) {
            showOverlay(false)
        }

        overlayState.mainScreen = OverlayState.Screen(destinationId, argsBundle)

        getNewRoute(prevRoute, destination, argsBundle)?.let { newRoute ->
            overlayState.mainRoute = newRoute
            if (newRoute != prevRoute) {
                onOverlayRouteChanged(destination, argsBundle)
            }
        }

        if (needAnalytics) {
            analyticsRepo.triggerInteractionEvent(
                category = overlayState.getMainCommonCategory(
                    prevRoute == OverlayState.Route.UNSET && overlayState.mainRoute != OverlayState.Route.UNSET
                ),
            )
        }

        // Entering an ordinary screen while offline redirects at once. Home, the no-connection
        // screen and the listed offline-capable screens are excluded, so the no-connection screen
        // does not trigger another redirect to itself.
        if (
            destinationId != R.id.fragmentHome
            && destinationId != R.id.noNetworkConnectionFragment
            && !activeNoConnectionDestinations.contains(destinationId)
            && !hasNetworkConnection
        ) {
            checkNetworkConnectionState(false)
        }
    }

    /**
     * On reconnect, only a visible no-connection screen is popped. On loss, the top overlay is
     * closed first. The main overlay, if shown and not on a listed offline-capable screen, is then
     * sent to the no-connection destination.
     */
    private fun checkNetworkConnectionState(isConnected: Boolean) {
        val currentDestination = currentDestination
        SLRLog.i("MelsaTorNavigator", "checkNetworkConnectionState $isConnected $currentDestination")

        if (isConnected) {
            // pop noConnectionFragment
            if (isOverlayShown() && currentDestination?.id == R.id.noNetworkConnectionFragment) {
                popBackStack()
            }
        } else {
            if (isTopOverlayShown()) {
                showTopOverlay(false)
            }
            if (isOverlayShown() && currentDestination?.id !in activeNoConnectionDestinations) {
                navigate(MainNavGraphDirections.actionNoInternetConnection())
            }
        }
    }

    /**
     * Maps a destination to a route, or returns null to keep the current one. Chat and watch party
     * set a route only when entered from UNSET, that is straight from home. So a single chat
     * opened from the chats list keeps CHAT, and a watch party entered while the route is CALL
     * keeps CALL.
     */
    private fun getNewRoute(
        prevRoute: OverlayState.Route?,
        destination: NavDestination,
        argsBundle: Bundle?,
    ): OverlayState.Route? = when (destination.id) {
        R.id.fragmentChats -> OverlayState.Route.CHAT
        R.id.fragmentChat -> if (prevRoute == OverlayState.Route.UNSET) OverlayState.Route.CHAT else null
        R.id.fragmentManagedChat -> OverlayState.Route.FANTASY
        R.id.fragmentProfile -> OverlayState.Route.PROFILE
        R.id.fragmentWhosWatching -> OverlayState.Route.WHOS_WATCHING
        R.id.fragmentTwitter -> OverlayState.Route.TWITTER
        R.id.fragmentStatistics -> OverlayState.Route.STATISTICS
        R.id.fragmentWatchPartyRecent -> OverlayState.Route.CALL
        R.id.fragmentOdds -> OverlayState.Route.BETTING
        R.id.fragmentInvite -> OverlayState.Route.INVITATION

        R.id.fragmentGamesInvite,
        R.id.fragmentGamesOnboarding,
        R.id.fragmentQuestion,
        R.id.fragmentFactoid,
        R.id.fragmentFactoidTweet,
        R.id.fragmentLeaderboard -> OverlayState.Route.GAMES

        // here are two options:
        // - OverlayState.Route.FANTASY if current managed campaign's wpId
        // - OverlayState.Route.CALL if not a managed campaign wpId
        R.id.fragmentWatchParty -> argsBundle?.let { bundle ->
            val wpId = WatchPartyFragmentArgs.fromBundle(bundle).callId
            // A missing args bundle makes this branch null, which leaves the route unchanged. Once
            // a route is set, the managed check no longer affects the result.
            val managed = isManagedWpId(wpId)
            if (prevRoute == OverlayState.Route.UNSET) {
                if (managed) {
                    OverlayState.Route.FANTASY
                } else {
                    OverlayState.Route.CALL
                }
            } else {
                null
            }
        }

        R.id.fragmentPublicChats -> OverlayState.Route.PUBLIC_CHAT

        // The value is compared with true, so a missing bundle, a missing key or a non-boolean
        // value all select AD_FULL.
        R.id.fragmentFullBleedAd ->
            if (argsBundle?.get("isExternal") == true) {
                OverlayState.Route.AD_EXTERNAL
            } else {
                OverlayState.Route.AD_FULL
            }

        R.id.fragmentPromotionFull,
        R.id.fragmentPromotionShop,
        R.id.fragmentPromotion -> OverlayState.Route.AD

        // Home resets the route to UNSET, which lets the next chat or watch party entry set a
        // route again.
        R.id.fragmentHome -> OverlayState.Route.UNSET
        else -> null
    }

    /**
     * Maps the destination that changed the route to an SDK overlay type and passes it to the
     * owner. Ids absent from the mapping are reported as Unrecognized. Twitter accounts are parsed
     * from the args only when the type is Twitter; otherwise the list is null.
     */
    private fun onOverlayRouteChanged(
        destination: NavDestination,
        argsBundle: Bundle?,
    ) {
        val overlayType = when (destination.id) {
            R.id.fragmentChats,
            R.id.fragmentChat,
            R.id.fragmentManagedChat -> SdkOverlayUIType.Messaging

            R.id.fragmentProfile -> SdkOverlayUIType.Profile
            R.id.fragmentWhosWatching -> SdkOverlayUIType.WhosWatching
            R.id.fragmentTwitter -> SdkOverlayUIType.Twitter
            R.id.fragmentStatistics -> SdkOverlayUIType.Statistics
            R.id.fragmentWatchParty,
            R.id.fragmentWatchPartyRecent -> SdkOverlayUIType.WatchParty

            R.id.fragmentOdds -> SdkOverlayUIType.Betting
            R.id.fragmentLeaderboard -> SdkOverlayUIType.Leaderboard
            R.id.fragmentGamesOnboarding -> SdkOverlayUIType.Onboarding
            R.id.fragmentPublicChats -> SdkOverlayUIType.PublicChat
            else -> SdkOverlayUIType.Unrecognized
        }
        onOverlayRouteChanged.invoke(
            OverlaySettings(
                overlayType = overlayType,
                twitterAccounts = argsBundle
                    ?.takeIf { overlayType == SdkOverlayUIType.Twitter }
                    ?.let { TwitterFragmentArgs.fromBundle(it) }
                    ?.accounts
                    ?.toList(),
            )
        )
    }

    /**
     * Returns the main host to home. It does nothing without a controller or when already on home.
     * If home is in the back stack, it pops back to that entry and keeps it; otherwise it
     * navigates to home as single top. The suppression is for reading currentBackStack, a
     * restricted API.
     */
    @SuppressLint("RestrictedApi")
    private fun resetOverlayStack() {
        val navController = getNavController() ?: return

        val currentDestination = navController.currentDestination
        if (currentDestination?.id == R.id.fragmentHome) {
            return
        }

        // if Home is in back stack - pop to Home, otherwise - launch new fragment Home

        val composeFragmentInTheBackStack = navController.currentBackStack.value
            .find { it.destination.id == R.id.fragmentHome }

        if (composeFragmentInTheBackStack != null) {
            navController.popBackStack(R.id.fragmentHome, false)
        } else {
            navController.navigate(
                R.id.fragmentHome, null,
                NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .build()
            )
        }
    }

    /**
     * Applies the same home reset as resetOverlayStack, but to the top host's controller.
     */
    @SuppressLint("RestrictedApi")
    private fun resetTopOverlayStack() {
        val navController = getTopNavController() ?: return

        val currentDestination = navController.currentDestination
        if (currentDestination?.id == R.id.fragmentHome) {
            return
        }

        // if Home is in back stack - pop to Home, otherwise - launch new fragment Home

        val composeFragmentInTheBackStack = navController.currentBackStack.value
            .find { it.destination.id == R.id.fragmentHome }

        if (composeFragmentInTheBackStack != null) {
            navController.popBackStack(R.id.fragmentHome, false)
        } else {
            navController.navigate(
                R.id.fragmentHome, null,
                NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .build()
            )
        }
    }

    // ----- from MelsaTorNavigator.4.kt -----
    /*
     * Switches the overlay between full-screen and minified presentation using coroutines launched in
     * the fragment's uiScope. Each kind of work (mode switch, delayed watch party opening, close
     * animation) keeps one job in a field, and starting a new one cancels the previous one. After each
     * suspension, isActive checks stop a cancelled job from touching views or running callbacks.
     * skipDestinationChangedUpdates is raised while a mode switch resets the overlay stack, and the
     * delayed watch party opening gives up if it is raised. Lookups of the nav controller and the
     * portrait behavior return null instead of throwing.
     */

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
                        animator.runExitAnimation()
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
                sheetCallback.ignoreStateChanges = true
                try {
                    if (this is SwipeSheetBehavior) {
                        suspendUntilCollapsed()
                    } else {
                        suspendUntilHidden()
                    }
                    removeBottomSheetCallback(sheetCallback)
                } finally {
                    sheetCallback.ignoreStateChanges = false
                }
            }
            if (!isActive) {
                return@launch
            }

            skipDestinationChangedUpdates = true
            try {
                if (needReset) {
                    resetOverlayStack()
                }
                delay(250)
            } finally {
                skipDestinationChangedUpdates = false
            }
            if (!isActive) {
                return@launch
            }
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
            try {
                if (isCurrentFullScreen) {
                    if (needReset) {
                        resetOverlayStack()
                    }
                    delay(250)
                    updateLandscapeViews(false)
                }
            } finally {
                skipDestinationChangedUpdates = false
            }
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

    // ----- from MelsaTorNavigator.5.kt -----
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

    /** Returns current landscape bottom sheet behavior */
    private fun getLandscapeBehavior(): SLRBottomSheetBehavior<ConstraintLayout>? {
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
            skipCollapsed = true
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
        isPortraitOverlayStyleEnabled: Boolean = fragment.isPortraitOverlayStyleEnabled
    ) {
        // The background view is only present in some layouts, so nothing happens when it is
        // missing. setupOverlayBg gets null in full screen, and otherwise true when the sheet acts
        // as a bottom sheet (portrait style or L-bar) and false for the side swipe sheet.
        binding.slOverlaySheetBg?.let {
            it.setupOverlayBg(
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
        isPortraitOverlayStyleEnabled: Boolean = fragment.isPortraitOverlayStyleEnabled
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
        (getTopLandscapeBehavior() as? SwipeSheetBehavior<*>)?.let { it.side = isStart }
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
        isPortraitOverlayStyleEnabled: Boolean = fragment.isPortraitOverlayStyleEnabled
    ) {
        // L-bar mode is laid out like the portrait style here, so neither receives the swipe
        // placeholder gap.
        val isBottomSheetMode = isPortraitOverlayStyleEnabled || overlayLandscapeMode.isLBar
        val isStart = overlayLandscapeMode.isStart
        val swipePlaceHolderSpace = fragment.getSwipePlaceHolderSpace()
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


    // ----- from MelsaTorNavigator.6.kt -----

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
                    ((binding.slHomeNavHostFragment.getChildAt(0) as FragmentContainerView).getFragment<InviteContactsFragment>())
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
            argsBundle = arguments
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
        if (isScreenPortrait) {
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
            if (!isScreenPortrait) {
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

        // The timestamp is taken only when shown is true and no timestamp exists, a repeated show
        // keeps it, and shown=false gives 0.
        state.topOpenedAt = if (shown && state.topOpenedAt == 0L) {
            System.currentTimeMillis()
        } else if (shown) {
            state.topOpenedAt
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
                isScreenPortrait && fragment.isOverlayExpandable && getTopPortraitBehavior()?.state == BottomSheetBehavior.STATE_EXPANDED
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
            topOverlayLandscapeMode = SLRAppHost.OverlayLandscapeMode.LBAR
            onFinish?.invoke()
        } else {
            // There is nothing to undo when no mode was recorded or isLBar rejects it. In that
            // case onFinish runs immediately.
            val prevMode = topOverlayLandscapeMode ?: run {
                onFinish?.invoke()
                return
            }
            if (!prevMode.isLBar) {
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
                        topOverlayLandscapeMode = null
                        onFinish?.invoke()
                    }
                    start()
                }
            } else {
                topOverlayLandscapeMode = null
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
                SLROverlayMode.SideBar -> SLRAppHost.LBarMode.SIDE_BAR
                SLROverlayMode.LBar -> SLRAppHost.LBarMode.FULL
                else -> null
            }

            SLRLog.i(MelsaTorNavigator::class.simpleName, "requireLBarMode lBarMode $lBarMode")
            isLBarMode = lBarMode != null
        }

        screenOffset = when(typeId) {
            R.id.fragmentPromotionFull -> SideBySidePictureOffset(fragment, arguments?.getBoolean("isSideBySide") ?: false).also {
                isFull = true
            }
            R.id.fragmentFullBleedAd -> FullScreenOffSet(fragment, this).also {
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
     * The released flags are set before removal. Events already delivered return early even if a
     * nav controller cannot be found.
     */
    fun release() {
        destinationListener.isReleased = true
        topDestinationListener.isReleased = true

        getNavController()?.removeOnDestinationChangedListener(destinationListener)
        getTopNavController()?.removeOnDestinationChangedListener(topDestinationListener)

        // Callbacks are removed from the behaviors for the current orientation only.
        if (isScreenPortrait) {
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

    // ----- from MelsaTorNavigator.7.kt -----
    /*
     * Routes requests to open overlay screens into the overlay's navigation controller, while keeping
     * the overlay's presentation in step with the screen orientation. The requests arrive as overlay
     * UI types, action ids, NavDirections, URIs and SDK deep link objects. Type-based, direction-based
     * and deep-link requests all end up in either the action-id navigate or the URI navigate. In
     * portrait those two methods make sure the bottom-sheet overlay is visible before navigating. In
     * landscape they first update the top overlay and leave full-screen mode, then navigate, through a
     * minified-mode animation where the destination needs one. Deep-link handling also reports
     * notification-opened and wave-reply analytics events through the analytics repository.
     */

    /**
     * Maps an overlay UI type to a destination id plus optional arguments and options, then
     * delegates to the action-id navigate with reset = true; types that map to null cause no
     * navigation at all.
     */
    fun navigate(type: SdkOverlayUIType, settings: SdkOverlaySettings?) {
        var bundle: Bundle? = null
        var navOptions: NavOptions? = null
        // Branches may also assign bundle and navOptions as a side effect; they stay null for
        // types that do not set them.
        val actionId: Int? = when (type) {
            SdkOverlayUIType.Profile -> {
                R.id.profileGraph
            }

            SdkOverlayUIType.ChatThread, SdkOverlayUIType.Messaging -> {
                R.id.fragmentChats
            }

            SdkOverlayUIType.WhosWatching -> {
                R.id.fragmentWhosWatching
            }

            SdkOverlayUIType.Statistics -> {
                R.id.fragmentStatistics
            }

            SdkOverlayUIType.Leaderboard, SdkOverlayUIType.Leaderboards -> {
                bundle = LeaderboardFragmentArgs().toBundle()
                // Pops back to fragmentHome, keeping it (inclusive = false), so the leaderboard
                // sits directly above home instead of on top of whatever was open.
                navOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.fragmentHome, false)
                    .build()

                R.id.fragmentLeaderboard
            }

            SdkOverlayUIType.Betting -> {
                // Without betting settings the odds graph still opens, just with a null bundle.
                settings?.betting?.let { paymentSettings ->
                    bundle = OddsFragmentArgs(paymentSettings).toBundle()
                }
                R.id.oddsGraph
            }

            SdkOverlayUIType.Twitter -> {
                // Arguments are built only when both the Twitter settings and their account list
                // exist; tweetId is passed along as it is, whether or not it is null.
                settings?.twitter?.let { twitterSettings ->
                    twitterSettings.accounts?.let {
                        bundle = TwitterFragmentArgs(
                            it.toTypedArray(),
                            twitterSettings.tweetId
                        ).toBundle()
                    }

                }
                R.id.fragmentTwitter
            }

            SdkOverlayUIType.WatchParty -> {
                R.id.fragmentWatchPartyRecent
            }

            SdkOverlayUIType.PublicChatRooms, SdkOverlayUIType.PublicChat -> {
                // If the public chat feature is not initialised, the branch yields null, and the
                // method then does nothing.
                if (featureProvider.isInit(MelsaTorFeature.TYPE.PUBLIC_CHAT)) {
                    settings?.publicChat?.let { chat ->
                        chat.channels?.let { channels ->
                            bundle =
                                featureProvider.getA(
                                    R.id.fragmentPublicChats,
                                    fragment.currentOverlayIconUrl to channels.toTypedArray()
                                ) as? Bundle
                        }
                    }
                    R.id.fragmentPublicChats
                } else {
                    null
                }
            }

            SdkOverlayUIType.Polymarket -> {
                R.id.fragmentPolymarket
            }

            SdkOverlayUIType.GamesOnboarding -> {
                navOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.fragmentHome, false)
                    .build()
                R.id.fragmentGamesOnboarding
            }

            SdkOverlayUIType.Custom -> {
                // A host's custom overlay: the destination comes from the settings themselves, so
                // missing settings, params or action id all end in no navigation.
                settings?.params?.actionId
            }

            else -> null
        }

        if (actionId != null) {
            navigate(
                actionId = actionId,
                bundle = bundle,
                navOptions = navOptions,
                reset = true
            )
        }
    }

    /**
     * Shared target for type-based and direction-based navigation: it prepares the overlay for the
     * current orientation, then calls navController.navigate with the given id, arguments, options
     * and extras.
     */
    override fun navigate(
        actionId: Int,
        bundle: Bundle?,
        navOptions: NavOptions?,
        reset: Boolean,
        extras: FragmentNavigator.Extras?
    ) {
        // Without a navigation controller the request is silently dropped.
        val navController = getNavController() ?: return
        if (isScreenPortrait) {
            // Navigation for the Portrait mode
            closeTopOverlayIfNeeded()

            // Destination changes caused by the stack reset are not processed
            skipDestinationChangedUpdates = true
            // The stack is reset only when the overlay is hidden, so an overlay the user is
            // looking at keeps its back stack even when reset is true.
            if (!isOverlayShown()) {
                if (reset) {
                    resetOverlayStack()
                }
            }
            skipDestinationChangedUpdates = false
            val currentState = sheetBehavior?.state
            // For an expandable overlay, half-expanded already counts as visible. For example, a
            // collapsed sheet leads to showOverlay(true), while a half-expanded one is left as it
            // is; a non-expandable overlay must be fully expanded to be skipped.
            if (isOverlayShown()) {
                //If overlay is expandable and is neither expanded nor half expanded -> show the overlay
                if (fragment.isOverlayExpandable) {
                    if (currentState != BottomSheetBehavior.STATE_EXPANDED
                        && currentState != BottomSheetBehavior.STATE_HALF_EXPANDED
                    ) {
                        showOverlay(true)
                    }
                } else {
                    //If overlay isn't expanded -> show the overlay
                    if (currentState != BottomSheetBehavior.STATE_EXPANDED) {
                        showOverlay(true)
                    }
                }

            } else {
                showOverlay(true)
            }
            // Navigation runs only after the overlay has been made visible, so the new destination
            // opens inside a shown sheet.
            navController.navigate(actionId, bundle, navOptions, extras)
        } else {
            // Navigation for the Landscape mode
            val doNavigate = { full: Boolean ->
                if (isMinifiedFullScreen(actionId).not() && (actionId != R.id.fragmentManagedChat || fragment.isPortraitOverlayStyleEnabled)) {
                    // Move to the minified mode and update overlay size
                    animateToMinifiedMode(full, true) {
                        // Navigation waits for the minified-mode animation to finish, so the
                        // destination is added only once the overlay has been resized.
                        if (!isOverlayShown()) showOverlay(true)
                        navController.navigate(actionId, bundle, navOptions, extras)
                    }
                } else if (full) {
                    skipDestinationChangedUpdates = true
                    if (reset) {
                        resetOverlayStack()
                    }
                    skipDestinationChangedUpdates = false
                    // if destination supports full screen, no need to move to the full screen
                    navController.navigate(actionId, bundle, navOptions, extras)
                } else {
                    // Destinations that are not handled in minified mode are opened only after the
                    // switch to full-screen mode has been animated.
                    animateToFullScreenMode(true) {
                        navController.navigate(actionId, bundle, navOptions, extras)
                    }
                }
            }
            // Need to set fullscreen mode of the Top Overlay
            updateTopOverlayLandscapeMode(false) {
                closeTopOverlayIfNeeded()
                // When full-screen mode is active it is closed first, and doNavigate runs from the
                // close callback; otherwise doNavigate runs at once. The close path passes true and
                // the direct path passes false.
                if (isCurrentFullScreen()) {
                    // If we have the full screen mode and navigate to minified mode need animate minified mode and close the fullscreen mode
                    closeCurrentFullScreen {
                        // need to move to home fragment and after that check/do next step of the nav
                        doNavigate(true)
                    }
                } else {
                    // need check/do next step of the nav
                    doNavigate(false)
                }
            }
        }
    }

    /**
     * Navigates to a deep link URI and applies the same orientation handling as the action-id
     * navigate, except that it never resets the stack and never shows the overlay in landscape.
     */
    fun navigate(uri: Uri, navOptions: NavOptions.Builder?) {
        val navController = getNavController() ?: return
        val isChatDeepLink = NavigationUtils.isChatDeepLink(uri)
        if (isChatDeepLink) {
            val navHostFragment = binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment>()
            val isSameChatDirectory = navHostFragment?.let {
                val chatFragment =
                    it.childFragmentManager.fragments.firstOrNull()
                // Only the first child of the nav host is checked. For example, a URI whose last
                // path segment is "abc" is ignored when that child is a ChatFragment whose chatId
                // argument is "abc".
                chatFragment is ChatFragment && chatFragment.navArgs<ChatFragmentArgs>().value.chatId == uri.lastPathSegment
            } ?: false
            //If the same chat is already open, nothing happens.
            if (isSameChatDirectory) return
        }
        val isManagedChatDeepLink = NavigationUtils.isManagedChatDeepLink(uri)
        if (isManagedChatDeepLink) {
            val navHostFragment = binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment>()
            val isSameManagedChatDirectory = navHostFragment?.let {
                val managedChatFragment =
                    it.childFragmentManager.fragments.firstOrNull()
                // Same check as for chats, but against ManagedChatFragment and its own chatId
                // argument.
                managedChatFragment is ManagedChatFragment && managedChatFragment.navArgs<ManagedChatFragmentArgs>().value.chatId == uri.lastPathSegment
            } ?: false
            //If the same managed chat is already open, nothing happens.
            if (isSameManagedChatDirectory) return
        }

        if (isScreenPortrait) {
            // Navigation for the Portrait mode
            closeTopOverlayIfNeeded()
            // In portrait the overlay is shown if it is hidden, and the URI is then navigated to
            // directly, with the options builder built at that moment.
            if (!isOverlayShown()) {
                showOverlay(true)
            }

            navController.navigate(uri, navOptions?.build())
        } else {
            // Navigation for the Landscape mode
            val doNavigate = { full: Boolean ->
                if (!isChatDeepLink && !isManagedChatDeepLink) {
                    // Move to the minified mode and update overlay size
                    animateToMinifiedMode(
                        isCurrentFullScreen = full,
                        needReset = true
                    ) {
                        navController.navigate(uri, navOptions?.build())
                    }
                } else {
                    // chat destinations are opened without changing the overlay mode
                    navController.navigate(uri, navOptions?.build())
                }
            }
            // Need to set fullscreen mode of the Top Overlay
            updateTopOverlayLandscapeMode(false) {
                closeTopOverlayIfNeeded()
                // Chat and managed chat links always pass through closeCurrentFullScreen, even
                // when full-screen mode is not active, so they are never opened on top of a
                // full-screen destination.
                if (isCurrentFullScreen() || isChatDeepLink || isManagedChatDeepLink) {
                    // If we have the full screen mode or open a chat, close the fullscreen mode first
                    closeCurrentFullScreen {
                        // need to move to home fragment and after that check/do next step of the nav
                        doNavigate(isCurrentFullScreen())
                    }
                } else {
                    // need check/do next step of the nav
                    doNavigate(false)
                }
            }
        }
    }

    /**
     * Turns NavDirections into a destination id by looking up the action in the current graph; if
     * the graph has no such action, the action id itself is used as the destination, and the
     * directions' arguments become the bundle.
     */
    override fun navigate(
        directions: NavDirections,
        navOptions: NavOptions?,
        extras: FragmentNavigator.Extras?
    ) {
        val navController = getNavController() ?: return
        val destinationId =
            navController.graph.getAction(directions.actionId)?.destinationId ?: directions.actionId
        navigate(destinationId, directions.arguments, navOptions, extras = extras)
    }

    /**
     * Runs only in landscape: when the menu opens, a shown overlay is hidden unless the current
     * destination is the watch party or a chat, and full-screen mode is closed before the overlay
     * is hidden.
     */
    fun onMenuOpened() {
        if (isScreenPortrait) {
            return
        }
        if (isOverlayShown()) {
            if (arrayOf(R.id.fragmentWatchParty, R.id.fragmentChat)
                    .contains(currentDestination?.id).not()
            ) {
                if (isCurrentFullScreen()) {
                    closeCurrentFullScreen {
                        showOverlay(false)
                    }
                } else {
                    showOverlay(false)
                }
            }
        }
    }

    fun processOverlayDeepLink(deepLink: SLRDeepLink) {
        // The link must match the watch party pattern and also have a last path segment, which is
        // the segment passed below as the watch party id.
        val isWatchPartyDeepLink = NavigationUtils.isWatchPartyDeepLink(deepLink.uri) &&
                deepLink.uri.lastPathSegment != null
        // Open the watch party from its deep link
        if (isWatchPartyDeepLink) {
            // Only a WatchParty payload with resetHistory set pops back to fragmentHome; every
            // other payload keeps the current stack.
            val options = if ((deepLink.payload is SLRDeepLink.Payload.WatchParty)
                && deepLink.payload.resetHistory
            ) {
                NavOptions.Builder().setPopUpTo(R.id.fragmentHome, false).build()
            } else
                null
            fragment.openWatchParty(
                deepLink.uri.lastPathSegment!!,
                deepLink.payload is SLRDeepLink.Payload.WatchParty && deepLink.payload.isCreating,
                options
            )
        }

        // Watch party links stop here, so they never reach the generic URI navigation or the
        // analytics reporting below.
        if (isWatchPartyDeepLink) return

        val deeplink = deepLink.uri
        val payload = deepLink.payload
        // An invite link is used only when the payload really is an Invite; otherwise it falls
        // through to the generic branch and is treated as an ordinary URI.
        if (NavigationUtils.isInviteDeepLink(deeplink) && payload is SLRDeepLink.Payload.Invite) {
            val navOptionsBuilder =
                NavigationUtils.fadeNavOptionsBuilder()
                    .setPopUpTo(R.id.fragmentHome, false)

            navigate(
                directions = MainNavGraphDirections.actionInvite(payload.data),
                navOptions = navOptionsBuilder.build()
            )
            // The overlay is shown after navigate has been asked to open the invite.
            if (!isOverlayShown()) {
                showOverlay(true)
            }
        } else if (NavigationUtils.isGamificationDeepLink(deeplink) && payload is SLRDeepLink.Payload.Gamification) {
            val navOptionsBuilder =
                NavigationUtils.fadeNavOptionsBuilder()
                    .setPopUpTo(R.id.fragmentHome, false)
            navigate(
                directions = MainNavGraphDirections.actionGamesInvite(payload.data),
                navOptions = navOptionsBuilder.build()
            )
            if (!isOverlayShown()) {
                showOverlay(true)
            }
        } else {
            //If the destination of the notification is already open, no need to navigate again
            val isAlreadyOpened = payload is SLRDeepLink.Payload.Notification && when (payload.type) {
                NotificationType.NEW_POLL ->
                    currentDestination?.hasDeepLink(deeplink) != false

                NotificationType.NEW_POST ->
                    currentDestination?.id == R.id.fragmentWatchPartyRecent &&
                            currentDestination?.hasDeepLink(deeplink) != false

                else -> false
            }
            if (!isAlreadyOpened) {
                // With no navigation controller the link is treated as available, but the URI
                // navigate then returns at once.
                val isDeeplinkAvailable = getNavController()?.graph?.hasDeepLink(deeplink) ?: true
                if (isDeeplinkAvailable) {
                    // Default navigation options are used only when the overlay is already shown
                    // and the payload is not ResetHistory; otherwise a plain builder is used.
                    val navOptionsBuilder = if (isOverlayShown()
                        && payload != SLRDeepLink.Payload.ResetHistory
                    ) {
                        NavigationUtils.defaultNavOptionsBuilder()
                    } else {
                        NavOptions.Builder()
                    }
                    // ResetHistory payloads and chat links both pop back to fragmentHome, keeping
                    // home itself.
                    if (payload == SLRDeepLink.Payload.ResetHistory ||
                        NavigationUtils.isChatDeepLink(deeplink)
                    ) {
                        navOptionsBuilder.setPopUpTo(R.id.fragmentHome, false)
                    }
                    navigate(
                        uri = deeplink,
                        navOptions = navOptionsBuilder
                    )
                    if (!isOverlayShown()) {
                        showOverlay(true)
                    }
                } else {
                    // This return also skips the analytics below, so a deep link that could not be
                    // opened is never reported.
                    showErrorMessage("Can not open deeplink $deeplink $payload")
                    return
                }
            }

            // Analytics run even when the destination was already open. Notification payloads
            // report an opened event only when they did not come from inside the app, and wave
            // payloads report a reply event only when they carry an event id.
            payload?.let {
                if (it is SLRDeepLink.Payload.Notification) {
                    if (!it.inApp) {
                        analyticsRepo.triggerNotificationEvent(
                            AnalyticNotificationType.PUSH,
                            it.type.toKind(),
                            CommonKind.NOTIFICATION_OPENED
                        )
                    }
                } else {
                    (it as? SLRDeepLink.Payload.Wave)?.let { wave ->
                        wave.eventId?.let { eventId ->
                            analyticsRepo.triggerWaveEvent(
                                CommonKind.WAVES_REPLIES,
                                eventId
                            )
                        }
                    }
                }
            }
        }
    }


    // ----- from MelsaTorNavigator.8.kt -----
    /*
     * Coordinates the stream layer screen's two overlay sheets: a main overlay sheet with its own
     * navigation stack and a top overlay sheet, each with separate portrait and landscape behaviors.
     * initState restores the sheets after layout, showOverlay and the popBackStack overloads drive the
     * main sheet, and the landscape and expandable setters restyle the sheets, then pass the option to
     * the first child fragment of a nav host if it implements SdkHostOptionsChangeListener. The shared
     * state is switchModeJob, which the sheet callback sets while a mode switch runs and clears when
     * it ends, plus mode overrides and a one-shot expand flag. Most methods branch on
     * isScreenPortrait first, because the two orientations use different behaviors.
     */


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
                        topOverlayLandscapeMode = SLRAppHost.OverlayLandscapeMode.LBAR
                    }
                    updateLandscapeTopSheet(isMinifiedFullScreen(it.destination.id))
                    if (!isScreenPortrait && needLBarMode) {
                        updateTopOverlayLandscapeMode(true)
                    } else {
                        updateLBarOffsetChanged(1f, true)
                    }
                }
            } else if (isOverlayShown()) {
                binding.slOverlaySheet.visible()
                getNavController()?.currentDestination?.let { destination ->
                    overlayStateChanged(true)
                    if (isScreenPortrait) {
                        getPortraitBehavior()?.let {
                            // Expandable overlays come back half-expanded, and all others come
                            // back fully expanded.
                            if (fragment.isOverlayExpandable) it.halfExpand() else it.expand()
                        }
                    } else {
                        if (isMinifiedFullScreen(destination.id)) {
                            updateLandscapeViews(isFullScreen = true)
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
            (!isScreenPortrait && switchModeJob?.isActive == true)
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
        if (isScreenPortrait) {
            getPortraitBehavior()?.apply {
                if (needShow) {
                    if (fragment.isOverlayExpandable && !needExpandOverlay) {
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
                    isCurrentFullScreen = true,
                    needReset = true
                )
            } else {
                if (!needShow && currentDestination?.id == R.id.fragmentChat) {
                    resetOverlayStack()
                }
                // When the sheet's layout params carry no behavior yet, updateLandscapeViews runs
                // before the posted step reads getLandscapeBehavior.
                if ((binding.slOverlaySheet.layoutParams as CoordinatorLayout.LayoutParams).behavior == null) {
                    updateLandscapeViews(isFullScreen = false)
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
        if (isScreenPortrait) navBackStackCallback()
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
        if (isScreenPortrait) navBackStackCallback()
        else handlePopBackStackInLandscape { navBackStackCallback() }
    } ?: Unit

    override fun isOverlayShown(): Boolean = state.isShown

    /**
     * Returns the behavior for the current orientation; it can be null.
     */
    override val sheetBehavior: SLRBottomSheetBehavior<ConstraintLayout>?
        get() = if (isScreenPortrait) getPortraitBehavior() else getLandscapeBehavior()

    // Region: For landscape mode

    fun setOverlayLandscapeMode(overlayLandscapeMode: SLRAppHost.OverlayLandscapeMode) {
        // Runs only in landscape with no top overlay override. A SwipeSheetBehavior loses the
        // sheet callback before it is restyled. Other behaviors skip the restyle, but the
        // container, the top sheet and the child listener are still updated.
        if (!isScreenPortrait && topOverlayLandscapeMode == null) {
            binding.slLBarContainer?.visibleIf(overlayLandscapeMode.isLBar)
            getLandscapeBehavior()?.let {
                if (it !is SwipeSheetBehavior<*>) return@let
                it.removeBottomSheetCallback(sheetCallback)
                updateLandscapeSheetBg(false, overlayLandscapeMode = overlayLandscapeMode)
                updateLandscapeSheet(
                    isFullScreen = false,
                    isShown = isOverlayShown(),
                    overlayLandscapeMode = overlayLandscapeMode
                )
            }
            updateLandscapeSheetContainer(
                isFullScreen = isCurrentFullScreen(),
                overlayLandscapeMode = overlayLandscapeMode
            )
            updateLandscapeTopSheet(isFullScreen = isCurrentTopFullScreen())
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
        // container with isFullScreen false and no width.
        if (isScreenPortrait) return
        currentDestination?.let {
            val isFullScreenMode = isMinifiedFullScreen(it.id)
            if (isFullScreenMode || it.id == R.id.fragmentChat || it.id == R.id.fragmentManagedChat) {
                val navHostFragment = binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment?>()
                (navHostFragment?.childFragmentManager?.fragments?.getOrNull(0) as? SdkHostOptionsChangeListener)
                    ?.setOverlayWidth(width)
                updateLandscapeSheetContainer(isFullScreen = isFullScreenMode)
            } else {
                updateLandscapeAdvContainer(overlayWidth = width)
                updateLandscapeSheetContainer(isFullScreen = false, overlayWidth = width)
            }
        } ?: run {
            updateLandscapeAdvContainer(overlayWidth = width)
            updateLandscapeSheetContainer(isFullScreen = false, overlayWidth = width)
        }
    }

    fun setPortraitOverlayStyleInLandscape(isEnabled: Boolean) {
        if (isScreenPortrait) return
        getLandscapeBehavior()?.let {
            // When isEnabled is false the sheets are left unchanged, but false is still passed to
            // the child listener.
            if (it !is SwipeSheetBehavior<*> || !isEnabled) return@let
            it.removeBottomSheetCallback(sheetCallback)
            updateLandscapeSheetBg(false, isPortraitOverlayStyleEnabled = true)
            updateLandscapeSheet(
                isFullScreen = false,
                isShown = isOverlayShown(),
                isPortraitOverlayStyleEnabled = true
            )
            updateLandscapeSheetContainer(isFullScreen = false, isPortraitOverlayStyleEnabled = true)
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
        if (!isScreenPortrait) {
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
    val currentOverlayLandscapeMode: SLRAppHost.OverlayLandscapeMode get() =
        topOverlayLandscapeMode ?: fragment.overlayLandscapeMode

    fun getLBarMode(): SLRAppHost.LBarMode = lBarMode ?: fragment.lbarMode

    fun setWatchPartyVideoSide(side: SLRAppHost.WatchPartyVideoViewSide) {
        // Landscape only; the side is converted with toUI before it goes to the child listener.
        if (!isScreenPortrait) {
            binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment?>()
                ?.childFragmentManager
                ?.fragments?.getOrNull(0)?.let { navFragment ->
                    (navFragment as? SdkHostOptionsChangeListener)
                        ?.setWatchPartyVideoSide(side.toUI())
                }
        }
    }

    // ----- from MelsaTorNavigator.9.kt -----
    /*
     * Routes overlay commands from the hosting MelsaTorFragment to its main and top navigation
     * hosts and to their sheet behaviors, branching each time on portrait or landscape orientation.
     * Calls reach the watch party screen as the first child fragment of the main nav host, and
     * navigation goes to the top nav host's controller. The fields are never assigned in
     * these methods. The offset flow, network flag and skip flag are shared state read by other
     * methods of this class.
     */

    /**
     * Works only in landscape. The target is the first child of the main nav host's fragment
     * manager, cast with as?, so a missing host, an empty stack or a child without the listener
     * interface makes this do nothing.
     */
    fun setWatchPartyVideoViewAlignmentEnabled(isEnabled: Boolean) {
        if (!isScreenPortrait) {
            val navHostFragment =
                binding.slHomeNavHostFragment.getFragment<NavHostOverlayFragment?>()
            val watchPartyFragment =
                navHostFragment?.childFragmentManager?.fragments?.getOrNull(0) as? SdkHostOptionsChangeListener

            watchPartyFragment?.setWatchPartyVideoAlignmentEnabled(isEnabled = isEnabled)
        }
    }

    fun setWatchPartyVideoViewDragEnabled(isEnabled: Boolean) {
        if (!isScreenPortrait) {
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
            overlayStateProvider.state = overlayState
        } else if (overlayStateProvider.state == overlayState) {
            overlayStateProvider.state = null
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

        if (!isScreenPortrait) {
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
            if (isScreenPortrait) {
                fragment.overlayShadowView = null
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
        if (isScreenPortrait) {
            fragment.setOverlaySheetWidth(fragment.overlayWidth)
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
        if (isScreenPortrait) {
            getTopPortraitBehavior()?.let { portraitBehavior ->
                if (needShow) {
                    // An expandable overlay opens fully only when the main overlay is shown and
                    // its portrait sheet is already STATE_EXPANDED; otherwise it stops at half
                    // height. A non-expandable one always expands fully.
                    if (fragment.isOverlayExpandable) {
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
        // it runs, based on requireLBarMode for the same id and bundle. A hidden top sheet is
        // shown with the new destination.
        val action: () -> Unit = {
            navController.navigate(actionId, bundle, navOptions, extras)
            if (!isTopOverlayShown()) showTopOverlay(true)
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
        if (isScreenPortrait) {
            getTopPortraitBehavior()
        } else {
            getTopLandscapeBehavior()
        }


}

internal val MESSENGER_DESTINATION = arrayOf(
    R.id.fragmentChat, R.id.fragmentChats, R.id.fragmentChatDetails, R.id.fragmentChatSendMessage,
    R.id.fragmentChatInviteGroup, R.id.fragmentChatParticipant, R.id.fragmentChatParticipants
)

internal val PUBLIC_NAME_REQUIRED_DESTINATION = arrayOf(
    R.id.fragmentLeaderboard, R.id.fragmentPublicChats
)

internal val NAME_REQUIRED_DESTINATION = arrayOf(
    R.id.fragmentProfile, R.id.fragmentChats, R.id.fragmentWatchPartyRecent,
    R.id.fragmentLeaderboard, R.id.fragmentPublicChats
)

internal val ANONYMOUS_NAME_REQUIRED_DESTINATION = arrayOf(
    R.id.fragmentLeaderboard
)

/**
 * Types not listed give null, meaning there is no destination to continue to.
 */
internal fun SdkOverlayUIType.toAuthContinueActionId() = when (this) {
    SdkOverlayUIType.Profile -> R.id.profileGraph
    SdkOverlayUIType.WatchParty -> R.id.fragmentWatchPartyRecent
    SdkOverlayUIType.Messaging -> R.id.fragmentChats
    SdkOverlayUIType.PublicChat -> R.id.fragmentPublicChats
    else -> null
}

internal fun SdkOverlaySettings.toAuthContinueActionBundle(type: SdkOverlayUIType?) =
    if (type == SdkOverlayUIType.PublicChat) {
        // Null when the settings have no public chat channels. Only PublicChat ever gets a bundle.
        publicChat?.channels?.let {
            PublicChatsFragmentArgs(it.toTypedArray()).toBundle()
        }
    } else {
        null
    }

/**
 * Returns true only when it navigated to a name screen. It returns false with no host, navigator
 * or user, or when no name is needed.
 */
internal fun OverlayFragment.requireUserNames(session: Session): Boolean {
    val sdkHost = findSdkHost() ?: return false
    val navigator = sdkHost.navigator ?: return false

    val user = session.user ?: return false
    val currentDestinationId = navigator.currentDestination?.id

    val name = user.name
    // Leaderboard is in all three lists. The empty full name is checked first, then the unchanged
    // anonymous name, then the public name, so at most one navigation happens.
    if (currentDestinationId in NAME_REQUIRED_DESTINATION &&
        (name == null || name.isEmpty())
    ) {
        navigator.navigate(MainNavGraphDirections.actionUserName())
        return true
    }

    if (currentDestinationId in ANONYMOUS_NAME_REQUIRED_DESTINATION &&
        user.isAnonymous &&
        !session.isAnonymousUserNameChanged
    ) {
        navigator.navigate(MainNavGraphDirections.actionUserName())
        return true
    }

    val publicName = user.publicName
    if (currentDestinationId in PUBLIC_NAME_REQUIRED_DESTINATION &&
        (publicName == null || publicName.isEmpty())
    ) {
        navigator.navigate(MainNavGraphDirections.actionPublicUserName())
        return true
    }

    return false
}
