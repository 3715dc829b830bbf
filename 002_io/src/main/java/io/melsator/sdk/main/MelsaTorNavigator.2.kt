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

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.visible
import io.melsator.common.views.tools.SwipeSheetBehavior
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.MainOverlayNavigator
import io.melsator.sdk.base.TopOverlayNavigator
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding
import io.melsator.sdk.overlay.OverlayState
import io.melsator.sdk.overlay.OverlayStateProvider
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Implements both navigator interfaces, so one object serves the main and top overlays and can act
 * on either sheet. All collaborators and callbacks come in through the constructor.
 */
class MelsaTorNavigator(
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
     * When true, destination changes are still processed, but with skipChoosePage false, and the
     * outer onDestinationChanged callback is not invoked.
     */
    private var skipDestinationChangedUpdates = false
    private var skipTopDestinationChangedUpdates = false
    private var hasNetworkConnection = true
    /**
     * Starts false and is set only after a landscape arrival at Home has been handled. So the
     * first such arrival never schedules the minified watch party, and later arrivals may.
     */
    private var allowOpenWpMinifiedAsHome = false
    /**
     * Internal, so other code in the module can block the automatic minified reopen on Home.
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
     * Starts as an L-bar offset; each top-sheet collapse installs a fresh LBarOffset through
     * setScreenOffset.
     */
    private var screenOffset: ScreenOffset = LBarOffset(
        fragment = fragment,
        mainOverlayAnimator = _mainOverlayAnimator,
        drawerSource = this@MelsaTorNavigator,
        binding = binding
    )

    /**
     * With replay = 1, a new collector immediately gets the most recent slide offset instead of
     * waiting for the next slide.
     */
    private val _slideOffsetState = MutableSharedFlow<Float>(
        replay = 1
    )
    private val slideOffsetState: SharedFlow<Float> = _slideOffsetState

    private val sheetCallback = object : SLRBottomSheetBehavior.BottomSheetCallback() {

        // Honoured only in landscape; in portrait, state changes are always handled.
        var ignoreStateChanges = false

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            _mainOverlayAnimator.setAnimatedLandOverlayWidth(fragment.overlayWidth)
            _mainOverlayAnimator.setToTopMargin(fragment.sideBarOptions.verticalMargin.overlayMargin ?: 0)
            // While the top overlay is shown, the top sheet owns the L-bar offset, so the main
            // sheet's slide does not overwrite it.
            if (!state.isTopShown) {
                updateLBarOffsetChanged(slideOffset = slideOffset, isTop = false)
            }
            updateExpandableOffsetChanged(isTop = false)
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (ignoreStateChanges && !isScreenPortrait) return
            // Collapsing or hiding fully tears the main overlay down: keyboard, overlay state,
            // back stack, stored destination, sponsor image and L-bar mode.
            if (newState in arrayOf(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN)) {
                _mainOverlayAnimator.setAnimatedLandOverlayWidth(fragment.overlayWidth)
                bottomSheet.hideKeyboard()
                overlayStateChanged(isShown = false)
                resetOverlayStack()
                state.currentDestinationId = null
                state.overlay = null
                binding.slImageSponsored?.gone()
                lBarMode = null
            }
            // Half-expanded and expanded are treated alike.
            if (newState in arrayOf(BottomSheetBehavior.STATE_HALF_EXPANDED, BottomSheetBehavior.STATE_EXPANDED)) {
                _mainOverlayAnimator.resetMargins()
                // The overlay is reported as shown here only at Home; other destinations report it
                // through the destination listener.
                if (getNavController()?.currentDestination?.id == R.id.fragmentHome) {
                    showOverlay(isDismissed = false)
                }
                // Pins the offset at the fully open value of 1f, whatever the last slide reported.
                updateLBarOffsetChanged(slideOffset = 1f, isTop = false)
                updateExpandableOffsetChanged(isTop = false)
            }
        }

    }

    private val topSheetCallback = object : SLRBottomSheetBehavior.BottomSheetCallback() {

        // One-shot flag: the next slide aborts the landscape drag helper's running animation and
        // then clears itself.
        var skipAnimation = false

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            _mainOverlayAnimator.setAnimatedLandOverlayWidth(fragment.overlayWidth)
            _mainOverlayAnimator.setToTopMargin(fragment.sideBarOptions.verticalMargin.overlayMargin ?: 0)
            updateLBarOffsetChanged(slideOffset = slideOffset, isTop = true)
            updateExpandableOffsetChanged(isTop = true)
            if (skipAnimation) {
                getTopLandscapeBehavior()?.also { behavior ->
                    (behavior as? SwipeSheetBehavior)?.mViewDragHelper?.abortAnimation()
                }
                skipAnimation = false
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Mirrors the main sheet's teardown and also restores the L-bar screen offset, the
            // landscape background and the portrait layout.
            if (newState in arrayOf(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN)) {
                _mainOverlayAnimator.setAnimatedLandOverlayWidth(fragment.overlayWidth)
                bottomSheet.hideKeyboard()
                topOverlayStateChanged(isShown = false)
                setTopOverlayLandscapeMode(null)
                resetTopOverlayStack()
                set_hasLbarContent(false)
                state.currentTopDestinationId = null
                state.topOverlay = null
                binding.slImageSponsored?.gone()
                // A new LBarOffset is built rather than reusing one, so any offset installed while
                // the top overlay was open is dropped.
                setScreenOffset(
                    newOffset = LBarOffset(
                        fragment = fragment,
                        mainOverlayAnimator = _mainOverlayAnimator,
                        drawerSource = this@MelsaTorNavigator,
                        binding = binding
                    )
                )
                updateLandscapeSheetBg(isFullScreen = isCurrentFullScreen())
                resetPortrait()
            }
            if (newState in arrayOf(BottomSheetBehavior.STATE_HALF_EXPANDED, BottomSheetBehavior.STATE_EXPANDED)) {
                _mainOverlayAnimator.resetMargins()
                updateLBarOffsetChanged(slideOffset = 1f, isTop = true)
                updateExpandableOffsetChanged(isTop = true)
                syncOverlaysOpenedState(
                    newState = newState
                )
            }
            // Runs for every new state; the argument is true exactly when the top sheet is
            // collapsed or hidden.
            updateMainOverlayOuterLock(
                isOverlayOpened = newState in arrayOf(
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
            getSheetBehavior()?.isDraggable = true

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

            // initialize is false on the very first change and true afterwards.
            proceedOverlayChanged(
                destination = destination,
                args = arguments,
                skipChoosePage = !skipDestinationChangedUpdates,
                initialize = isInitialized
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
                args = arguments,
                skipChoosePage = !skipTopDestinationChangedUpdates,
                initialize = isInitialized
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
                featureProvider.init(context = navController.context, navController = navController)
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

}
