/*
 * Hosts the SDK overlay UI, holding two view models, optional helper objects and many
 * configuration flags that shape how its bound views are laid out. Side bar options take effect
 * only in landscape, and the games points pill is anchored to the start or end edge. Its margins
 * depend on orientation, the stream button's position and the watch party video side. Promotions
 * are turned into navigation directions and sent through the top overlay navigator, and counters
 * update the who's-watching button and the stream button's unread badge. Every method reads
 * `binding`, so each must run while the fragment's view exists.
 */
package io.melsator.sdk.main

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import coil.request.ImageRequest
import io.melsator.common.extensions.clearAndCancel
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.getScreenSize
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isMultiWindowOrPiPModeEnabled
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.isTablet
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.toast
import io.melsator.common.extensions.uiScope
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.Overlay.CloseOverlay
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.ShowCustomError
import io.melsator.common.mvvm.collectWhenResumed
import io.melsator.common.mvvm.collectWhenStarted
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.base.MainOverlayNavigator
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.SdkHost
import io.melsator.sdk.base.TopOverlayNavigator
import io.melsator.sdk.base.getUiScope
import io.melsator.sdk.base.resoleAttributeResId
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.calls.call.EndWatchParty
import io.melsator.sdk.calls.call.NavigateToWatchParty
import io.melsator.sdk.calls.call.WatchPartyViewModel
import io.melsator.sdk.calls.call.endWatchParty
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.calls.call.view.minified.Side
import io.melsator.sdk.calls.call.view.minified.WatchPartyMinifiedReturnView
import io.melsator.sdk.calls.call.view.minified.toUI
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.main.adv.MelsaTorAdvHelper
import io.melsator.sdk.main.dialog.GeneralErrorDialogFragment
import io.melsator.sdk.main.menu.ButtonPosition
import io.melsator.sdk.main.menu.MelsaTorMenuHandler
import io.melsator.sdk.main.menu.MenuItem
import io.melsator.sdk.main.notifications.NotificationsLayout
import io.melsator.sdk.main.promotion.isLbar
import io.melsator.sdk.main.promotion.setRootImage
import io.melsator.sdk.main.tooltips.MelsaTorViewTooltipHintHandler
import io.melsator.sdk.model.analytics.AnalyticNotificationType
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.toKind
import io.melsator.sdk.model.games.FactoidOptions
import io.melsator.sdk.model.games.MelsaTorGamesPoints
import io.melsator.sdk.model.games.PromotionData
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.model.games.QuestionNotification
import io.melsator.sdk.model.games.isAdUnit
import io.melsator.sdk.model.messaging.isP2PTopic
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.customBuilder
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.notifications.deepLink
import io.melsator.sdk.model.notifications.topicId
import io.melsator.sdk.model.notifications.topicType
import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlaySettings
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.model.sdksettings.TwitterOverlaySettings
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Inflates slr_fragment_stream_layer through the base class, which binds it with
 * SlrFragmentMelsaTorBinding::bind, and serves as the SdkHost.
 *
 * Also acts as the SdkHost and is passed as the `fragment` argument when the overlay navigator is
 * built, so navigation requests from that component come back to this fragment.
 *
 * Acts as the SdkHost for overlay screens, so they can query overlay, menu and watch-party state
 * through it.
 */
class MelsaTorFragment : SLRBaseFragment(
    R.layout.slr_fragment_stream_layer, SlrFragmentMelsaTorBinding::bind
), SdkHost {

    /**
     * Supplied by Koin's viewModel delegate, which creates it lazily on first access.
     */
    internal val viewModel: MelsaTorViewModel by viewModel()
    private val watchPartyViewModel: WatchPartyViewModel by viewModel()

    /**
     * Fallback state for safeResetState when no savedInstanceState is given. It is filled in
     * onConfigurationChanged with the state saved just before the detach/attach cycle, and nulled
     * after every reset, so it is applied at most once.
     */
    private var configChangeStateBundle: Bundle? = null

    /**
     * The helpers are nullable and every call through them uses ?., so while one is null its step
     * is skipped: no navigation happens, no tooltip is updated, and the stream button is not
     * treated as being at the top.
     *
     * The menu handler is created in setupUI after the overlay navigator. While null, the menu
     * counts as not shown and the delayed auto-collapse never fires.
     */
    private var menuHandler: MelsaTorMenuHandler? = null
    /**
     * Assigned near the end of setupUI, after the notification callbacks are registered. Every use
     * goes through a safe call, so callbacks that fire before it exists do nothing with tooltips.
     */
    internal var tooltipsHandler: MelsaTorViewTooltipHintHandler? = null
    /**
     * The navigator for the main overlay sheet. Notification clicks and menu actions use it, and
     * the ad helper and the top-overlay proxy wrap it. While null, the overlay counts as hidden and
     * the current destination is treated as home.
     */
    internal var overlayNavigator: MelsaTorNavigator? = null
    /**
     * Proxy built around `overlayNavigator` in setupUI.
     */
    private var topOverlayNavigator: TopOverlayNavigator? = null
    /**
     * Holds the helper that manages the ad video; its finish callback reports to the view model.
     * It is stopped when the overlay closes and when the return-to-watch-party button is tapped,
     * but only if `advVideo` is non-null.
     */
    private var melsaTorAdvHelper: MelsaTorAdvHelper? = null

    /**
     * Default for showLaunchButton's isInternalVisible; while false, the launch button stays
     * hidden even when the option enables it. Stores the argument of setLaunchButtonInternalVisible
     * exactly as passed, so true here means the button was asked to be visible.
     */
    private var isLaunchButtonInternalVisible = true
    /**
     * Each animator field keeps the running animation so the next call can cancel it before
     * starting a new one on the same view.
     */
    private var whosWatchingViewAnimator: Animator? = null
    private var notificationsViewAnimator: Animator? = null

    /**
     * Coroutine that makes the games points badge visible; cancelled on every re-evaluation and
     * when the feature is disabled.
     */
    private var showGamesPointsJob: Job? = null
    /**
     * Coroutine running whosWatchingLoop; replaced on each whosWatchingVisibility call so only one
     * loop runs at a time.
     */
    private var wwJob: Job? = null
    /**
     * Holds at most one pending visibility check, because each schedule cancels the previous job.
     */
    private var hideMultiWindowJob: Job? = null

    /**
     * Caches the last result of the scroll threshold test in the overlay scroll listener. Tooltip
     * updates are re-checked only when this value flips, not on every scroll step. When true, the
     * games-points and notifications views count as not shown for tooltips, even if they are
     * visible. Reset to false in onDestroyView so a rebuilt view starts without tooltip
     * interception.
     */
    private var isTooltipInterceptExpandableArea = false
    /**
     * Root container supplied by the host through setRootViewGroup; setRootBackgroundImage does
     * nothing while it is null.
     */
    private var _parentRoot: ViewGroup? = null
    private var landBackgroundResId: Int? = null
    /**
     * Only the sideBarOptions setter in this code writes it, and it sets it to true.
     */
    internal var isSideBarEnabled = false
    /**
     * Created lazily by buildOverlayShadowView; while null, overlayShadowVisibility does nothing.
     */
    internal var overlayShadowView: View? = null
    /**
     * Width and height of the host player, stored by setPlayerViewSize.
     */
    override var hostAppPlayerScreenSize: Pair<Int, Int>? = null

    /**
     * Cache of the types allowed by a List notification mode; null means the next filter call
     * rebuilds it.
     */
    private var supportedNotificationsTypes: List<NotificationType>? = null
    private var _isPortraitOverlayStyleEnabled = false
    private var _isWatchPartyReturnButtonEnabled = true
    private var _isWatchPartyReturnButtonStartSide = false
    private var _isWatchPartyVideoViewAlignmentEnabled = true
    private var _isWatchPartyVideoViewDragEnabled = true
    private var _isWatchPartySurfaceViewEnabled = false
    private var _isPromotionAndInsightOverlayCloseButtonShownAlways = false
    private var _watchPartyVideoViewSide = SLRAppHost.WatchPartyVideoViewSide.START
    /**
     * Defaults to every portrait and every landscape watch party tooltip value. It is handed to
     * the watch party view model rather than to views, so it does not depend on the binding.
     */
    private var _watchPartyTooltips = Pair(
        SLRAppHost.Tooltip.WatchParty.Portrait.values().toList(),
        SLRAppHost.Tooltip.WatchParty.Landscape.values().toList()
    )
    private var _isGamesPointsStartSide = false
    private var _isMenuLabelsVisible = true

    /**
     * Runs only in landscape; in portrait the options are ignored entirely.
     */
    private fun setupSideBarOptions(value: MelsaTor.SideBarOptions) {
        if(!requireContext().isScreenPortrait()) {
            binding.apply{
                // A menuOffset of -1 leaves the menu margin unchanged; for example, an offset of
                // 24 sets marginEnd to 24 px.
                if(value.menuOffset != -1) {
                    slMenuView.apply {
                        val menuLayoutParams = layoutParams as ConstraintLayout.LayoutParams
                        menuLayoutParams.marginEnd = value.menuOffset
                        // Reassigning layoutParams makes the view pick up the edited margin on the
                        // next layout pass.
                        layoutParams = menuLayoutParams
                    }
                }
                if(value.landscapeTransparentBackground) {
                    // The container is a nullable binding field, so clearing its background is
                    // skipped when the view is absent.
                    slLBarContainer?.background = null
                }
            }
        }
    }

    private fun setNotificationsViews(value: MelsaTor.NotificationOptions) {
        binding.apply{
            slNotificationsView.onSideBar = value.onSideBar
        }
    }

    /**
     * Defaults to the configured side, so callers may pass a side to override it for a single
     * call.
     */
    private fun setupPredictionsPointsSide(scoreStartSide: Boolean = isGamesPointsStartSide) {
        binding.slGamesPointsView.isStartSide = scoreStartSide
        binding.slGamesPointsView.apply {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            val marginDef = resources.getDimensionPixelSize(R.dimen.slr_predictions_score_pill_margin)
            val topMarginDef = resources.getDimensionPixelSize(R.dimen.slr_predictions_score_pill_top_margin)
            val startMarginForWw = resources.getDimensionPixelSize(R.dimen.slr_predictions_video_view_margin)
            if(scoreStartSide) {
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                // Pins the pill to the parent's top-start corner and unsets the end constraint, so
                // it cannot be stretched between both edges.
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                layoutParams.topMargin = topMarginDef
                layoutParams.leftMargin = marginDef
                if(isWatchPartyUiOpened() && !requireContext().isScreenPortrait()) {
                    // Prefers the side the watch party view model holds and falls back to the
                    // configured side converted with toUI.
                    val side = watchPartyViewModel.side ?: watchPartyVideoViewSide.toUI()
                    // With side START the left margin becomes startMarginForWw and the top margin
                    // stays marginDef; with TOP the reverse; any other side keeps marginDef for
                    // both.
                    layoutParams.setMargins(
                        if (side == Side.START) startMarginForWw else marginDef,
                        if (side == Side.TOP) startMarginForWw else marginDef,
                        layoutParams.rightMargin,
                        layoutParams.bottomMargin
                    )
                }
            } else {
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // Mirrors the start branch, anchoring the pill top-end instead.
                layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
                layoutParams.topMargin = topMarginDef
                var endMargin = marginDef
                // in landscape keep the pill clear of the stream button placed at the top
                if (menuHandler?.buttonPosition == ButtonPosition.Top && !requireContext().isScreenPortrait()) {
                    // Adds the stream button's width plus its end margin; for example, marginDef
                    // 8, width 40 and marginEnd 12 give endMargin 60.
                    endMargin += with(binding.slStreamBtn) {
                        width +
                                ((this.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
                    }
                }
                layoutParams.rightMargin = endMargin
                if(isWatchPartyUiOpened() && !requireContext().isScreenPortrait()) {
                    val side = watchPartyViewModel.side ?: watchPartyVideoViewSide.toUI()
                    // Keeps the left margin, uses startMarginForWw on top only for TOP, and on the
                    // right only for END, otherwise the endMargin computed above.
                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        if (side == Side.TOP) startMarginForWw else marginDef,
                        if (side == Side.END) startMarginForWw else endMargin,
                        layoutParams.bottomMargin
                    )
                }
            }
            // Edits were made on the cast params object, so it is assigned back for them to apply.
            this.layoutParams = layoutParams
        }
    }

    /**
     * An explicit overlayMode wins over the type's default mode; lbar is passed only to the shop
     * destinations.
     */
    private fun openPromotion(type: PromotionType, overlayMode: SLROverlayMode? = null) {
        val lbar = type.isLbar
        val mode = overlayMode ?: type.toOverlayMode()
        val directions = when (type) {
            // Sponsor logo, text and banner ads always open the shop destination.
            PromotionType.SPONSOR_LOGO_BUTTON,
            PromotionType.SPONSOR_TEXT_AD,
            PromotionType.SPONSOR_BANNER_AD -> {
                TopNavGraphDirections.actionPromotionShop(
                    overlayMode = mode,
                    isLBarMode = lbar,
                    type = type
                )
            }
            PromotionType.SPONSOR_IMAGE_CLICKTHROUGH_AD,
            PromotionType.SIDE_BY_SIDE -> {
                // Image click-through and side-by-side share the full destination, told apart only
                // by the sideBySide flag.
                TopNavGraphDirections.actionPromotionFull(isSideBySide = type == PromotionType.SIDE_BY_SIDE)
            }
            PromotionType.EXTERNAL_AD,
            PromotionType.TWITCH_AD -> {
                // External and Twitch ads use the full-bleed destination only in FullBleed mode,
                // passing true for EXTERNAL_AD and false for TWITCH_AD; any other mode falls back
                // to the shop destination.
                if(mode == SLROverlayMode.FullBleed) {
                    TopNavGraphDirections.actionFullBleedAd(type == PromotionType.EXTERNAL_AD)
                } else {
                    TopNavGraphDirections.actionPromotionShop(
                        overlayMode = mode,
                        isLBarMode = lbar,
                        type = type
                    )
                }
            }
            else -> TopNavGraphDirections.actionPromotion(
                overlayMode = mode,
                type = type
            )
        }
        // Nothing is shown when no top overlay navigator is set.
        topOverlayNavigator?.navigate(directions)
    }

    private fun showTooltipHint(tooltipType: PromoTooltipType) {
        binding.slOverlaySheetContainer.clipChildren = false
        tooltipsHandler?.update(tooltipType)
    }

    /**
     * The online count is shown only together with whether arriving friends should be announced,
     * and the new-contacts counter is set separately.
     */
    private fun setCounters(counters: Counters) {
        SLRLog.i("MelsaTorFragment", "counters $counters")

        binding.apply {
            slWhosWatchingBtn.setCount(
                counters.onlineContactsCount,
                viewModel.isNotifyArrivingFriendsEnabled
            )
            slWhosWatchingBtn.setNewCounter(counters.newOnlineContactsCount)
            // Only a positive total shows the badge; zero or a negative total hides it.
            if (counters.totalCounters > 0) slStreamBtn.showUnreadCount(counters.totalCounters)
            else slStreamBtn.hideUnreadCount()
        }
    }

    // ----- from MelsaTorFragment.2.kt -----
    /*
     * Builds and wires the SDK's overlay screen that sits on top of the host app, all from the single
     * setup routine `setupUI`. That routine decides once between portrait and landscape. It then
     * creates the overlay navigator and its top-overlay proxy, the ad helper, the launch-button menu
     * handler, the notification layout's callbacks and the tooltip handler, in that order. Each of
     * those objects receives lambdas that call back into this fragment, so they share its view
     * binding, its view models and the nullable handler fields. Callbacks that may fire after the view
     * is gone check `canUseBinding` first.
     */

    /**
     * The lint suppression covers the root touch listener below, which calls performClick itself.
     * Everything runs in the activity's scope through `with(requireActivity())`, so the fragment
     * must be attached when this is called.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupUI() = with(requireActivity()) {
        // Both flags are read once here and captured by the listeners below. A later orientation
        // or window-mode change is not seen by those listeners unless setupUI runs again.
        val multiWindowOrPiPModeEnabled = isMultiWindowOrPiPModeEnabled()
        val isPortraitScreen = requireContext().isScreenPortrait()

        // The margin reported to the host: 0 in portrait, and in landscape the side bar's
        // `minHorizontalOffset`, used as both the top and the bottom margin.
        val screenChangeDelegate = if (isPortraitScreen) {
            0
        } else {
            sideBarOptions.minHorizontalOffset
        }
        // With no delegate, the safe call skips the screen-size report entirely.
        delegate?.onScreenSizeChanged(
            SLRAppHost.SLRScreenSize(topMargin = screenChangeDelegate, bottomMargin = screenChangeDelegate)
        )

        binding.run {
            SLRLog.i(
                TAG,
                "onViewCreated isMultiWindowOrPipEnabled=${multiWindowOrPiPModeEnabled}"
            )
            // In multi-window or picture-in-picture mode the whole overlay root is hidden. The
            // wiring below still runs either way.
            root.visibleIf(!multiWindowOrPiPModeEnabled)
            // The sheet width is applied before the navigator is built, so the navigator starts
            // with the final width.
            setOverlaySheetWidth(overlayWidth)

            overlayNavigator = MelsaTorNavigator(
                fragment = this@MelsaTorFragment,
                binding = this@run,
                state = viewModel.overlayState,
                overlayStateProvider = viewModel.overlayStateProvider,
                analyticsRepo = viewModel,
                featureProvider = getKoin().get<FeatureProvider>(),
                getActiveWpId = {
                    if (watchPartyViewModel.currentState.isActive) {
                        // The id is returned only while the watch party state is active, so an
                        // inactive party counts as no watch party for the navigator.
                        watchPartyViewModel.watchPartyId
                    } else {
                        null
                    }
                },
                isManagedWpId = { id -> viewModel.isManagedWatchParty(id) },
                onDestinationChanged = {
                    showReturnToWpButton()
                    if (isOverlayViewAttachedToEnd()) {
                        // On a destination change the launch button is shown again only when the
                        // overlay view is attached to the end side. The other buttons, tooltips
                        // and notifications are refreshed every time.
                        showLaunchButton()
                    }
                    showGamesPointsButton()
                    checkTooltipUpdates()
                    viewModel.dismissNotifications(slNotificationsView.clearInviteDeleteJoinNotifications())
                    showNotifications()
                },
                onOverlayStateChanged = { oldIsShown, isShown ->
                    SLRLog.i(TAG, "onOverlayStateChanged oldIsShown $oldIsShown isShown $isShown")
                    onActionShown(SLRAppHost.ActionShown(SLRAppHost.ActionShown.Source.OVERLAY, isShown))
                    overlayShadowVisibility(isShown)
                    whosWatchingVisibility(animate = true)
                    showLaunchButton()
                    showGamesPointsButton()
                    if (isShown) {
                        // Once the overlay opens, pending notifications are shown inside it.
                        showNotifications()
                    } else {
                        // On close, the invite, delete and join notifications removed from the
                        // view are reported as dismissed, and only then is the view model told the
                        // overlay closed.
                        viewModel.dismissNotifications(slNotificationsView.clearInviteDeleteJoinNotifications())
                        viewModel.overlayWasClosed()

                        // Copying the mutable field into a local lets the null check smart-cast it
                        // before `stop()` is called.
                        val advHelper = melsaTorAdvHelper
                        if (advVideo != null && advHelper != null) {
                            advHelper.stop()
                        }
                    }
                    checkTooltipUpdates()
                    updateNotificationsView(isShown)
                    viewModel.checkAvailableQuestion()
                },
                onTopOverlayStateChanged = { _, isVisible: Boolean ->
                    if (!isPortraitScreen) {
                        // In landscape only, the stream button is hidden while the overlay is
                        // visible and shown when it is not. In portrait its visibility is left
                        // alone here.
                        slStreamBtn.visibleIf(!isVisible)
                    }
                    showLaunchButton()
                },
                onOverlayRouteChanged = {
                    viewModel.onOverlayRouteChanged(it)
                },
                onOverlayLandscapeModeChanged = {
                    showLaunchButton()
                    showReturnToWpButton()
                },
                onExpandableOffsetChanged = { scroll ->
                    val placeHolderSpace = getSwipePlaceHolderSpace()
                    val newTopMargin = scroll + placeHolderSpace
                    binding.slNotificationsView.run {
                        // The notification view follows the overlay: its top margin is the scroll
                        // plus the placeholder space, so scroll 300 with placeholder 80 gives 380.
                        // The layout params are reassigned only when the value changes, which
                        // avoids a relayout on every scroll step.
                        val params = layoutParams as ConstraintLayout.LayoutParams
                        if (params.topMargin != newTopMargin) {
                            params.topMargin = newTopMargin
                            layoutParams = params
                        }
                    }
                    val useExpandableArea = overlayHeightSpace - scroll > placeHolderSpace * 1.1f
                    if (isTooltipInterceptExpandableArea != useExpandableArea) {
                        isTooltipInterceptExpandableArea = useExpandableArea
                        // On a flip, tooltips are re-checked only if the games-points or
                        // notification tooltip can still appear in this session.
                        if (
                            viewModel.checkTooltipAvailableInCurrentSession(PromoTooltipType.GAMES_POINTS)
                            || viewModel.checkTooltipAvailableInCurrentSession(PromoTooltipType.NOTIFICATION)
                        ) {
                            checkTooltipUpdates()
                        }
                    }
                }
            ).also {
                // Top-overlay navigation goes through this proxy, which wraps the same navigator
                // instance.
                topOverlayNavigator = TopOverlayNavigatorProxy(it)
            }
            // Must run after the navigator is assigned, because the helper receives
            // `overlayNavigator`. When the ad finishes, the view model is told that playback
            // ended.
            melsaTorAdvHelper = MelsaTorAdvHelper(
                slHomeNavHostFragment, slAdvertisingVideoViewHolder,
                overlayNavigator
            ) {
                viewModel.advertisingPlayingFinished()
            }
            // The ripple follows the stream button's visibility, and tooltips are re-anchored
            // whenever that visibility changes.
            slStreamBtn.setVisibilityUpdated { isVisible ->
                slStreamBtnRipple.visibleIf(isVisible)
                checkTooltipUpdates()
            }
            slStreamBtn.setOnClickListener {
                // The main-menu tooltip is offered completion before the early return below, so it
                // is checked even when the tap does not toggle the menu.
                tooltipsHandler?.checkIfCanComplete(PromoTooltipType.MAIN_MENU)
                // prevent open menu in full portrait mode by main button
                if (isMenuAlwaysOpened && isMenuShown() && isPortraitScreen) {
                    return@setOnClickListener
                }
                // Toggles the menu, then sends the tap event. Both are skipped in the portrait
                // always-open case above.
                showMenuItems(!isMenuShown())
                viewModel.triggerLaunchButtonTappedEvent()
            }
            // The menu handler owns the launch button and the menu view. Picking a menu item opens
            // that overlay, and the close callback hides the menu items.
            menuHandler = MelsaTorMenuHandler(
                slStreamBtn,
                slMenuView,
                openOverlay = {
                    showOverlay(it)
                },
                closeMenu = {
                    showMenuItems(false)
                },
                dragListener = object : MelsaTorMenuHandler.OnDragButtonListener {
                    override fun onDragButton(event: Int) {
                        // Drag events can arrive after the view is destroyed, so they are dropped
                        // once the binding is unusable.
                        if (!canUseBinding) return
                        when (event) {
                            // A drag's start hides the current tooltip when it is the main-menu
                            // tooltip. Actions other than a drag's start and end are ignored.
                            DragEvent.ACTION_DRAG_STARTED -> {
                                val tooltipHandler = tooltipsHandler?.getCurrent()
                                val menuTooltip = tooltipsHandler?.getCurrent()
                                if (tooltipHandler?.type == PromoTooltipType.MAIN_MENU && menuTooltip != null) {
                                    menuTooltip.hideTooltip()
                                }
                            }

                            // A drag's end shows the main-menu tooltip again, anchored to the
                            // fragment's root view cast to ConstraintLayout. It returns early when
                            // no tooltip is current.
                            DragEvent.ACTION_DRAG_ENDED -> {
                                val tooltipHandler = tooltipsHandler?.getCurrent()
                                val menuTooltip = tooltipsHandler?.getCurrent() ?: return
                                if (tooltipHandler?.type == PromoTooltipType.MAIN_MENU) {
                                    menuTooltip.showTooltip(view as ConstraintLayout)
                                }
                            }
                        }
                    }

                    override fun onButtonPosition(position: ButtonPosition) {
                        if (!canUseBinding) return
                        // When the launch button changes position, the side of the predictions
                        // points view is recomputed so it stays next to the button.
                        setupPredictionsPointsSide()
                    }
                }
            ).also { handler ->
                handler.setMenuLabelsPortraitVisible(isMenuLabelsVisible)
                // The labels and draggable settings are applied right after the handler is
                // constructed, before any user interaction.
                handler.setMainButtonDraggable(isLaunchButtonDraggable)
            }
            // In portrait with the always-open setting, the menu starts open. The click and touch
            // listeners then refuse to close it.
            if (isPortraitScreen && isMenuAlwaysOpened) {
                showMenuItems(true)
            }
            // Root touches drive the overlay's outside-tap behaviour: everything is ignored in
            // portrait always-open mode and after the view is destroyed.
            slHomeRootView.setOnTouchListener { view, event ->
                if (isPortraitScreen && isMenuAlwaysOpened) return@setOnTouchListener false
                if (!canUseBinding) return@setOnTouchListener false
                // Only ACTION_DOWN and ACTION_UP are handled. Moves and cancels return false, so
                // the gesture is left unconsumed.
                if (event.actionMasked != MotionEvent.ACTION_DOWN && event.actionMasked != MotionEvent.ACTION_UP) return@setOnTouchListener false
                // With the backdrop enabled, only touches below the sheet's top margin count. For
                // a margin of 400, y 500 clicks and consumes the event, while y 300 returns false
                // and is not consumed.
                if (slOverlaySheetContainer.isBackdropAreaEnabled) {
                    val y = event.y.toInt()
                    val margin = (slOverlaySheetContainer.layoutParams as ConstraintLayout.LayoutParams).topMargin
                    return@setOnTouchListener if (y > margin) {
                        view.performClick()
                        true
                    } else false
                }
                // Without a backdrop, every DOWN and UP performs a click and is consumed.
                view.performClick()
                true
            }
            // When the who's-watching button appears or disappears, the points view is
            // repositioned and the tooltips are refreshed.
            slWhosWatchingBtn.setVisibilityUpdated {
                showGamesPointsButton()
                checkTooltipUpdates()
            }
            // Tapping the button completes its tooltip, reopens the active call, and stops the ad
            // video if one is playing.
            slBackToWpBtn.setOnClickListener {
                tooltipsHandler?.checkIfCanComplete(PromoTooltipType.WATCH_PARTY_RETURN_BUTTON)
                openActiveCall()
                val advHelper = melsaTorAdvHelper
                if (advVideo != null && advHelper != null) {
                    advHelper.stop()
                }
            }
            (slBackToWpBtn as? WatchPartyMinifiedReturnView)?.applySide(
                when {
                    isPortraitScreen -> Side.TOP
                    isWatchPartyReturnButtonStartSide -> Side.START
                    else -> Side.END
                }
            )
            // The first positive value wins: the notification view's own height, then the sheet
            // container minus the placeholder, then the root minus the overlay height space. The
            // result is clamped at 0. Example: notification view 0 and sheet 600 with placeholder
            // 80 gives 520.
            slNotificationsView.getOverlayHeight = setGetOverlayHeight@{
                if (!canUseBinding) return@setGetOverlayHeight 0
                max(
                    when {
                        binding.slNotificationsView.height > 0 -> binding.slNotificationsView.height
                        binding.slOverlaySheetContainer.height > 0 -> binding.slOverlaySheetContainer.height -
                                getSwipePlaceHolderSpace()

                        binding.root.height > 0 && overlayHeightSpace > 0 -> binding.root.height - overlayHeightSpace
                        else -> 0
                    },
                    0
                )
            }
            // Portrait uses the overlay width; landscape uses the first value of the screen size,
            // converted to Int. It returns 0 once the binding is unusable.
            slNotificationsView.getFullWidth = setGetFullWidth@{
                if (!canUseBinding) return@setGetFullWidth 0
                if (isPortraitScreen) overlayWidth else requireActivity().getScreenSize().first.toInt()
            }
            slNotificationsView.listener = (object : NotificationsLayout.NotificationsInteractionListener {
                // Once all notification views are removed, the landscape overlay width animation
                // is reset to 0. Any queued notifications are then shown.
                override fun onNotificationsViewsRemoved() {
                    overlayNavigator?.mainOverlayAnimator
                        ?.animatedLandOverlayWidth = 0
                    showNotifications()
                }

                // Before a notification slides in, the points view and stream button are hidden.
                // The overlay's end margin is animated to the notification width plus
                // `minHorizontalOffset`, and the show block runs only from that animation's
                // completion callback.
                override fun beforeAnimateShow(width: Int, block: () -> Unit) {
                    slGamesPointsView.gone()
                    slStreamBtn.hide()
                    val animator = overlayNavigator?.mainOverlayAnimator ?: return
                    animator.animateEndVerticalMargin(
                        sideBarOptions.verticalMargin.notificationMargin,
                        width + sideBarOptions.minHorizontalOffset
                    ) {
                        block.invoke()
                    }
                }

                override fun beforeAnimateHide(width: Int, block: () -> Unit) {
                    val animator = overlayNavigator?.mainOverlayAnimator ?: return
                    // The hide block runs after the collapse animation, and only if the binding is
                    // still usable by then.
                    animator.animateCollapseEndVerticalMargin {
                        if (canUseBinding) block.invoke()
                    }
                }

                override fun setBackgroundImage(url: String?) {
                    // A null url leaves the root image unchanged.
                    url?.also {
                        setRootImage(it)
                    }
                }

                override fun onNotificationClick(notification: Notification) {
                    SLRLog.i(TAG, "Tap on Notification $notification\n${notification.dataJson}")
                    viewModel.onNotificationClick(notification)
                    view?.hideKeyboard()

                    // Every tapped notification sends NOTIFICATION_OPENED first. The ad and
                    // promotion branches below then send a second, more specific event.
                    viewModel.triggerNotificationEvent(
                        AnalyticNotificationType.IN_APP,
                        notification.type.toKind(), CommonKind.NOTIFICATION_OPENED,
                        topicId = notification.topicId, topicType = notification.topicType
                    )

                    when (notification.type) {
                        NotificationType.WatchParty,
                        NotificationType.JoinedToWatchParty -> {
                            // The "topic_" prefix is stripped, so "topic_abc" opens "abc".
                            // Kotlin's substringAfter returns the whole string when the prefix is
                            // missing.
                            openWatchParty(notification.sourceUniqueId.substringAfter("topic_"), false)
                        }

                        NotificationType.CreateNewWatchParty -> {
                            // A party is created only when no watch party id is set. The source id
                            // is passed on only if it is a P2P topic; otherwise null is passed.
                            if (watchPartyViewModel.watchPartyId.isNullOrEmpty()) {
                                viewModel.createWatchParty(notification.sourceUniqueId.takeIf { it.isP2PTopic() })
                            }
                        }

                        NotificationType.Trivia, NotificationType.Poll, NotificationType.Prediction,
                        NotificationType.PredictionResult -> {
                            // Regular questions always open as non-ad in Overlay mode.
                            openQuestion(
                                notification.sourceUniqueId,
                                false,
                                SLROverlayMode.Overlay
                            )
                        }

                        NotificationType.TriviaAd, NotificationType.PollAd, NotificationType.PredictionAd -> {
                            viewModel.triggerNotificationEvent(
                                AnalyticNotificationType.IN_APP,
                                notification.type.toKind(), CommonKind.POLLS_AD_OPENED,
                                topicId = notification.topicId, topicType = notification.topicType
                            )
                            // Ad questions take their overlay mode from the payload. If the
                            // payload yields null, nothing opens.
                            QuestionNotification.deserialize(notification.dataJson)?.also { pollData ->
                                openQuestion(
                                    notification.sourceUniqueId,
                                    true,
                                    pollData.overlayMode
                                )
                            }
                        }

                        NotificationType.Custom -> {
                            val actionId = notification.customBuilder?.actionId?.toInt()
                            if (actionId != null) {
                                overlayNavigator?.navigate(actionId)
                            }
                        }

                        // The notification title is used as the handle, lowercased, and becomes a
                        // single-item list for the Twitter overlay. A null title opens nothing.
                        NotificationType.Twitter -> notification.title?.also { handle ->
                            showOverlay(
                                SdkOverlay(
                                    SdkOverlayUIType.Twitter,
                                    0,
                                    false,
                                    SdkOverlaySettings(
                                        TwitterOverlaySettings(
                                            listOf(handle.lowercase()),
                                            notification.sourceUniqueId
                                        )
                                    )
                                )
                            )
                        }

                        NotificationType.PromotionLowerThird,
                        NotificationType.Promotion -> {
                            viewModel.triggerNotificationEvent(
                                AnalyticNotificationType.IN_APP,
                                notification.type.toKind(), CommonKind.POLL_OPENED,
                                topicId = notification.topicId, topicType = notification.topicType
                            )
                            // The promotion payload is decoded from dataJson. A failure is logged
                            // only for non-empty JSON, and a null or failed result opens no
                            // promotion.
                            notification.dataJson?.let { dataJson ->
                                runCatching { json.decodeFromString<PromotionData>(dataJson) }
                                    .onFailure { error ->
                                        if (dataJson.isNotEmpty()) {
                                            SLRLog.w("JsonUtil", "json parsing exception:  $dataJson")
                                            error.printStackTrace()
                                        }
                                    }
                                    .getOrNull()
                            }
                                ?.options
                                ?.also {
                                    openPromotion(it.type)
                                }
                        }

                        NotificationType.InsightAd, NotificationType.Factoid -> {
                            // Only InsightAd sends the ad-opened event. Both types open a factoid
                            // only when factoid options are present, with the ad flag taken from
                            // the payload's ad mode.
                            if (notification.type == NotificationType.InsightAd) {
                                viewModel.triggerNotificationEvent(
                                    AnalyticNotificationType.IN_APP,
                                    notification.type.toKind(), CommonKind.POLLS_AD_OPENED,
                                    topicId = notification.topicId, topicType = notification.topicType
                                )
                            }
                            QuestionNotification.deserialize(notification.dataJson)?.let { data ->
                                data.factoidOptions?.let { options ->
                                    openFactoid(notification.sourceUniqueId, options, data.adMode.isAdUnit())
                                }
                            }
                        }

                        NotificationType.FactoidTweet -> {
                            // The tweet is encoded back to a JSON string to pass it as a
                            // navigation argument. Without a tweet or a top navigator, nothing
                            // happens.
                            QuestionNotification.deserialize(notification.dataJson)?.let {
                                val tweet = it.tweetOptions?.tweet
                                val shareId = notification.sourceUniqueId
                                topOverlayNavigator?.also {
                                    if (tweet != null) {
                                        it.navigate(
                                            TopNavGraphDirections.actionFactoidTweet(
                                                shareId,
                                                notification.title,
                                                json.encodeToString(tweet),
                                            )
                                        )
                                    }
                                }
                            }
                        }

                        NotificationType.GameOnboarding -> {
                            // Both game notifications pop the main back stack down to the home
                            // fragment, keeping home itself, before navigating.
                            overlayNavigator?.navigate(
                                MainNavGraphDirections.actionGamesOnboarding(GamesOnboardingType.IN_APP),
                                NavOptions.Builder().setPopUpTo(R.id.fragmentHome, false).build()
                            )
                        }

                        NotificationType.GameEnd -> {
                            overlayNavigator?.navigate(
                                MainNavGraphDirections.actionLeaderboard(true),
                                NavOptions.Builder().setPopUpTo(R.id.fragmentHome, false).build()
                            )
                        }

                        else -> notification.deepLink?.also {
                            // Any other type opens its deep link, if it has one, marked as coming
                            // from a notification.
                            handleDeepLink(SLRDeepLink(it, SLRDeepLink.Payload.Notification(notification.type, true)))
                        }
                    }
                    // Every click path ends by offering the notification tooltip completion and
                    // letting the launch button show again.
                    tooltipsHandler?.checkIfCanComplete(PromoTooltipType.NOTIFICATION)
                    setLaunchButtonInternalVisible(true)
                }

                override fun onNotificationDismissed(notification: Notification, isManual: Boolean) {
                    SLRLog.i(TAG, "onNotificationDismissed isManual $isManual $notification")
                    viewModel.dismissNotification(notification, isManual)
                    tooltipsHandler?.checkIfCanComplete(PromoTooltipType.NOTIFICATION)
                    // Only lower-third promotions let the launch button show again on dismissal. The
                    // `shown` callback below hides it in landscape.
                    if (notification.type == NotificationType.PromotionLowerThird) {
                        setLaunchButtonInternalVisible(true)
                    }
                }

                override fun onAllNotificationsDismissed() {
                    viewModel.dismissAllNotifications()
                    tooltipsHandler?.checkIfCanComplete(PromoTooltipType.NOTIFICATION)
                }

                override fun shown(notification: Notification) {
                    // Each shown notification is recorded in the overlay state, whatever the
                    // orientation.
                    viewModel.overlayState.notificationShown(notification)
                    if (!requireContext().isScreenPortrait() && notification.type == NotificationType.PromotionLowerThird) {
                        setLaunchButtonInternalVisible(false)
                    }
                }
            })
            // Closing a tooltip sets clipping back on the sheet container if the binding is still
            // usable, then reports which tooltip was completed.
            tooltipsHandler = MelsaTorViewTooltipHintHandler(
                getClipChildHint = {
                    getSwipePlaceHolderSpace()
                },
                closeTooltip = {
                    if (canUseBinding) {
                        binding.slOverlaySheetContainer.setClipChildren(true)
                    }
                    viewModel.tooltipWasCompleted(it)
                }
            ).apply {
                // The tooltip handler is given the fragment's root cast to ConstraintLayout. The
                // sheet provider is evaluated on each call, returning the top sheet while a top
                // overlay is shown.
                attach(
                    activityLayout = this@MelsaTorFragment.view as ConstraintLayout,
                    menuButton = slStreamBtn,
                    menuButtonAnimateView = slStreamBtnRipple,
                    whosWatchingBtn = slWhosWatchingBtn,
                    notificationsLayout = slNotificationsView,
                    overlaySheetProvider = {
                        if (isTopOverlayShown()) {
                            binding.slTopOverlaySheet
                        } else {
                            binding.slOverlaySheet
                        }
                    },
                    returnToWatchPartyBtn = slBackToWpBtn,
                    gamesPointsView = slGamesPointsView,
                )
            }
            slGamesPointsView.setOnClickListener {
                tooltipsHandler?.checkIfCanComplete(PromoTooltipType.GAMES_POINTS)
                // Opens the first Leaderboard overlay found in the current state. With no overlays
                // or no leaderboard, the tap only checks the tooltip.
                val leaderboardItem = viewModel.currentState.overlays
                    ?.firstOrNull { it.overlay.type == SdkOverlayUIType.Leaderboard }
                if (leaderboardItem != null) {
                    showOverlay(leaderboardItem.overlay)
                }
            }
        }

        // The watch party view model gets callbacks into this fragment: whether its UI is open,
        // volume control through the delegate, and stream requests through the stream request
        // handler.
        watchPartyViewModel.setWpUIOpened { isWatchPartyUiOpened() }
        watchPartyViewModel.setSetStreamVolume {
            delegate?.setAudioVolume(it)
        }
        watchPartyViewModel.setStreamVolumeListener {
            delegate?.getAudioVolumeListener()
        }

        watchPartyViewModel.setRequestStream {
            streamRequestHandler.invoke(it)
        }

        if (isPortraitScreen) {
            // Insets are applied in portrait only. The bottom system-bar inset becomes the
            // guideline's bottom margin, if that guideline exists in this layout, and the bottom
            // padding of both nav hosts. The insets are returned unconsumed.
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
                if (canUseBinding)
                    binding.run {
                        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                        val insetBottom = insets.bottom
                        SLRLog.i(TAG, "apply insets insetBottom=${insetBottom}")
                        slBottomGuideline?.let { guideline ->
                            val bottomSpace = guideline.layoutParams as ConstraintLayout.LayoutParams
                            bottomSpace.bottomMargin = insetBottom
                            guideline.layoutParams = bottomSpace
                        }
                        slHomeNavHostFragment.setPadding(0, 0, 0, insetBottom)
                        slTopHomeNavHostFragment.setPadding(0, 0, 0, insetBottom)
                    }
                windowInsets
            }
        }

        // Notification and side bar options are applied last, after every view and listener above
        // has been set up.
        setNotificationsViews(notificationOptions)
        setupSideBarOptions(sideBarOptions)
    }


    // ----- from MelsaTorFragment.3.kt -----
    /*
     * Acts as the SDK's overlay host fragment. It routes questions, factoids, auth prompts and menu
     * selections to two navigators: a top one for question, factoid and insight screens, and an
     * overlay one for menu overlays and deep links. A saved or config-change bundle restores the
     * online count, menu, stream button and notification visibility, then the overlay navigator is
     * initialised. Whenever the UI becomes visible again, any pending deep link from the view model is
     * handled. This happens after a state reset, or after a delayed check finds multi-window and PiP
     * mode off.
     */

    // --------------------------------------------------------------------------------------------
    // Private Custom Methods
    // --------------------------------------------------------------------------------------------

    private fun openQuestion(qId: String, isAdUnit: Boolean, overlayMode: SLROverlayMode?) {
        // Ad units carry the overlay mode. Regular questions pass two false flags instead.
        val action: NavDirections = if (isAdUnit) {
            TopNavGraphDirections.actionQuestionAd(qId, overlayMode ?: SLROverlayMode.Overlay)
        } else {
            TopNavGraphDirections.actionQuestion(qId, false, false)
        }
        topOverlayNavigator?.navigate(action)
    }

    private fun openFactoid(poll: String, factoid: FactoidOptions, isAdUnit: Boolean) {
        // The options travel as a JSON string argument, and both destinations receive the same
        // encoded text.
        val network = json.encodeToString(factoid)
        SLRLog.i(TAG, "openFactoid $factoid")
        if (isAdUnit) {
            topOverlayNavigator?.navigate(
                TopNavGraphDirections.actionInsight(poll, network, factoid.overlayMode)
            )
        } else {
            topOverlayNavigator?.navigate(TopNavGraphDirections.actionFactoid(poll, network))
        }
    }

    private fun scheduleHideMultiWindowModeJob() {
        // Cancelling first collapses rapid calls into a single check that runs 1000 ms after the
        // last one.
        hideMultiWindowJob?.cancel()
        hideMultiWindowJob = lifecycleScope.launch {
            delay(1000L)
            val isMultiWindowOrPipModeEnabled = requireActivity().isMultiWindowOrPiPModeEnabled()
            SLRLog.i(TAG, "scheduleHideMultiWindowModeJob isMultiWindowOrPipModeEnabled=$isMultiWindowOrPipModeEnabled")
            // If the activity is still in multi-window or PiP mode, the root view is left
            // unchanged.
            if (isActive && !isMultiWindowOrPipModeEnabled) {
                if (canUseBinding) {
                    SLRLog.i(TAG, "scheduleHideMultiWindowModeJob $this show ui")
                    binding.root.visible()
                    if (requireContext().isScreenPortrait() && overlayHeightSpace > 0) {
                        setOverlayViewHeightSettings()
                    }
                    // A deep link that arrived while hidden is handled only once the UI is visible
                    // again.
                    viewModel.getPendingDeepLink()?.let { handleDeepLink(deepLink = it) }
                }
            }
        }
    }

    private fun safeResetState(savedInstanceState: Bundle?) {
        // savedInstanceState wins over configChangeStateBundle. With neither, nothing is restored,
        // but the navigator is still initialised and the deep link still handled.
        when {
            savedInstanceState != null -> resetState(savedInstanceState)
            configChangeStateBundle != null -> resetState(requireNotNull(configChangeStateBundle))
        }
        overlayNavigator?.initState()
        configChangeStateBundle = null
        viewModel.getPendingDeepLink()?.let { handleDeepLink(deepLink = it) }
    }

    private fun resetState(outState: Bundle) = with(binding) {
        val isPortrait = requireContext().isScreenPortrait()
        // The count is restored without animation so it does not replay on recreation.
        slWhosWatchingBtn.setCount(outState.getInt(Extras.countFriendsOnline), animate = false)
        menuHandler?.let { menu ->
            if (isPortrait || !isOverlayShown()) {
                menu.resetState(outState)
                showMenuItems(menu.isMenuShown)
            }
        }
        val isNotificationsShown = outState.getBoolean(Extras.notificationsShown)

        // In portrait the stream button shows whenever the menu is open. Otherwise it hides while
        // notifications are shown, so a closed menu with notifications visible means a hidden
        // button.
        if (isPortrait) {
            whosWatchingVisibility(time = 0L)
            if (isMenuShown()) {
                slStreamBtn.animate(show = true)
            } else {
                slStreamBtn.animate(show = !isNotificationsShown)
            }
        }
        slNotificationsView.visible(isNotificationsShown)
        // Posting defers the advertising check until the holder view's message queue runs, after
        // the current layout work.
        slAdvertisingVideoViewHolder.post {
            viewModel.checkAdv()
        }
    }

    /**
     * Reads the view model's current state on every access, so the value is never cached.
     */
    private val advVideo: AdvVideo? get() = viewModel.currentState.advVideo

    /**
     * Only hands the item to the view model; no navigation is started here.
     */
    private fun showOverlay(menuItem: SdkOverlay) {
        SLRLog.i(TAG, "showOverlay $menuItem")
        viewModel.navigateToOverlay(menuItem)
    }

    /**
     * Closes the menu first. popUpTo fragmentHome (non-inclusive) leaves home directly under the
     * auth screen. The defaults 0 and null pass no continue action.
     */
    private fun showAuthRequired(continueActionId: Int = 0, continueActionBundle: Bundle? = null) {
        if (isMenuShown()) showMenuItems(false)
        overlayNavigator?.navigate(
            MainNavGraphDirections.actionAuthRequired(continueActionId, continueActionBundle),
            navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.fragmentHome, false)
                .build()
        )
    }

    private fun navigateTo(navigateTo: NavigateTo) = with(navigateTo) {
        val overlayType = type
        // Precedence is overlay type, then deep link, then a toast when neither is set.
        if (overlayType != null) {
            // With an active watch party, the running call is reopened rather than navigating to a
            // new Watch Party overlay.
            if (overlayType == SdkOverlayUIType.WatchParty && watchPartyViewModel.currentState.isActive) {
                binding.slBackToWpBtn.gone()
                showMenuItems(false)
                openActiveCall()
            } else {
                overlayNavigator?.navigate(overlayType, settings)
            }
            if (isMenuShown()) showMenuItems(false)
        } else if (deepLink != null) {
            overlayNavigator?.processOverlayDeepLink(deepLink)
        } else {
            toast("Overlay not implemented yet. Coming soon!")
        }
        SLRLog.i(TAG, "navigateTo $navigateTo")
    }

    private fun setStreamButtonImage(config: OrganizationSettings) {
        // Clicks are ignored when the binding is unusable, or when an end-attached overlay is
        // currently shown.
        binding.slStreamBtn.setButtonImage(resource = config.buttonIcon) {
            if (!canUseBinding ||
                (isOverlayViewAttachedToEnd() && isOverlayShown())
            ) return@setButtonImage
            if (isLaunchButtonEnabled) {
                showLaunchButton(menuAlwaysOpened = isMenuAlwaysOpened)
            }
        }
    }

    private fun setOverlays(
        overlays: List<MenuItem>? = viewModel.currentState.overlays,
        isProfileEnabled: Boolean = isMenuProfileEnabled
    ) {
        SLRLog.i(TAG, "Menu items $overlays")
        // Profile entries are dropped unless profile is enabled. Null overlays become an empty
        // list, which clears the menu.
        val items = overlays?.filter { isProfileEnabled || it.overlay.type != SdkOverlayUIType.Profile
        }.orEmpty()
        menuHandler?.setMenuItems(items)
    }

    // ----- from MelsaTorFragment.4.kt -----
    /*
     * Hosts the SDK overlay UI and decides, from the current screen state, which floating elements are
     * visible: the games points badge, a dimming shadow behind overlays, the who's-watching view,
     * notifications, the menu items and the return-to-watch-party button. The private feature flags
     * below are read as parameter defaults, so callers pass only the values that just changed. Each
     * visibility method recomputes its result from orientation, overlay state and watch party state
     * rather than toggling. Pending show coroutines are held in jobs that are cancelled before every
     * relaunch, so a stale show cannot override a later hide.
     */
    /**
     * Defaults read the live view model and flags. For example, showGamesPointsButton(animate =
     * true) animates the current points while still using the current menu state.
     */
    internal fun showGamesPointsButton(
        points: MelsaTorGamesPoints? = viewModel.currentState.gamesPoints,
        isMenuOpened: Boolean = isMenuShown(),
        isGamesPointsEnabled: Boolean = this.isGamesPointsEnabled,
        animate: Boolean = false,
        showScoreOverWp: Boolean = true,
        checkTooltipUpdates: Boolean = true,
    ) {
        if (!canUseBinding) return
        // Disabled feature always hides the badge and cancels any pending show, skipping the side
        // calculations and setupPredictionsPointsSide.
        if (!isGamesPointsEnabled) {
            showGamesPointsJob?.cancel()
            binding.slGamesPointsView.gone()
            if (checkTooltipUpdates) this.checkTooltipUpdates()
            return
        }
        val isScreenPortrait = requireContext().isScreenPortrait()
        // Null points are never shown and portrait always shows them; in landscape the result
        // depends on which side the badge uses and what already occupies it.
        val shouldShowGamesPoints = if (points == null) {
            false
        } else if (isScreenPortrait) {
            true
        } else {
            // Falls back to the video view side when the watch party view model has no side yet.
            val wpSide = watchPartyViewModel.side ?: watchPartyVideoViewSide.toUI()
            if (!isGamesPointsStartSide) {
                // the end side is taken by the overlay or by the watch party labels
                val isEndSideTaken = (isOverlayViewAttachedToEnd() && (isOverlayShown() || isTopOverlayShown()))
                        || (isWatchPartyUiOpened() && watchPartyViewModel.currentState.isLabelsShown
                        && (wpSide == Side.END || wpSide == Side.TOP))
                // End-side badge hides while the menu is open or while the end edge is occupied.
                !isMenuOpened && !isEndSideTaken
            } else if ((!isWatchPartyUiOpened() || !showScoreOverWp
                        || (watchPartyViewModel.currentState.isLabelsShown
                        && (wpSide == Side.START || wpSide == Side.TOP)))
                && !isOverlayViewAttachedToEnd()
            ) {
                val currentDestination = overlayNavigator?.currentDestination
                currentDestination?.id == R.id.fragmentHome
                        && !isOverlayShown()
                        && !isTopOverlayShown()
                        && !watchPartyViewModel.currentState.isActive
            } else {
                true
            }
        }
        val slGamesPointsView = binding.slGamesPointsView
        // Animated updates run only when points is non-null and clear the plus points once the
        // animation ends; otherwise the count is set directly, using 0 for null.
        if (animate) {
            points?.run {
                slGamesPointsView.animate(this) { viewModel.clearGamesPlusPoints() }
            }
        } else {
            val pointsLeft = points?.points ?: 0
            slGamesPointsView.points = pointsLeft
        }
        showGamesPointsJob?.cancel()
        if (shouldShowGamesPoints) {
            this.checkTooltipUpdates(tooltipType = PromoTooltipType.GAMES_POINTS)
            // Visibility is set inside a launched coroutine, so binding is checked again in case
            // the view was torn down meanwhile. If the view has no uiScope, no job starts and the
            // badge keeps its current visibility.
            showGamesPointsJob = slGamesPointsView.uiScope?.launch {
                if (canUseBinding) slGamesPointsView.visibleIf(true)
            }
        } else {
            slGamesPointsView.gone()
        }
        // Runs a general tooltip check after the type-specific one above, unless the caller opted
        // out.
        if (checkTooltipUpdates) this.checkTooltipUpdates()

        setupPredictionsPointsSide()
    }

    private fun showNotifications(
        list: List<Notification>? = null,
    ) {
        SLRLog.i(
            "MelsaTorFragment",
            "showNotifications start inAppNotificationsMode $inAppNotificationsMode list $list"
        )
        // A null list is passed on unchanged to ShowNotificationsAction.
        uiScope.launch {
            ShowNotificationsAction(list = list, fragment = this@MelsaTorFragment)()
        }
    }


    private fun overlayShadowVisibility(
        isOverlayShown: Boolean = isOverlayShown(),
        isTopOverlayShown: Boolean = isTopOverlayShown(),
    ) {
        // The shadow shows while either the main or the top overlay is open.
        overlayShadowView?.visibleIf(isOverlayShown || isTopOverlayShown)
    }

    private fun buildOverlayShadowView() {
        // Idempotent: a second call returns early, so only one shadow view is ever added.
        if (!canUseBinding || overlayShadowView != null) return
        overlayShadowView = binding.run {
            val view = View(context).apply {
                gone()

                isClickable = false
                isFocusable = false

                elevation = 1f.dp.toFloat()
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.slr_black_50
                    )
                )
            }
            // The shadow starts below slSpaceView, offset by the swipe placeholder space, and
            // stretches to the parent's bottom.
            val topMarginInPx =
                view.resources.getDimensionPixelSize(R.dimen.slr_swipe_placeholder_space)
            val params = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            ).apply {
                topToBottom = R.id.slSpaceView
                startToStart = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
                bottomToBottom = ConstraintSet.PARENT_ID
                topMargin = topMarginInPx
            }
            view.layoutParams = params

            root.addView(view, root.indexOfChild(slOverlaySheetContainer))
            view
        }
    }

    internal fun whosWatchingVisibility(
        translateAnimation: Boolean = false,
        animate: Boolean = false,
        time: Long = 100,
    ) {
        // No-op when the view is disabled; otherwise the previous loop is cancelled before a new
        // one starts in the view lifecycle scope.
        if (!isWhoIsWatchingViewEnabled) return
        wwJob?.cancel()
        wwJob = viewLifecycleOwner.lifecycleScope.launch {
            this@MelsaTorFragment.whosWatchingLoop(time, translateAnimation, animate)
        }
    }

    private fun updateNotificationsView(
        isOverlayShown: Boolean = isOverlayShown(),
    ) {
        // In portrait with the menu open, the notifications margin is adjusted before the filtered
        // list is shown.
        if (requireContext().isScreenPortrait() && isMenuShown()) {
            animateNotificationsViewBottomMargin(
                isMenuOpened = true,
                isOverlayShown = isOverlayShown,
            )
        }
        uiScope.launch {
            // Filtering happens on each call; showNotifications then launches its own coroutine to
            // display the result.
            val notifications = viewModel.currentState.notifications.filterNotification(
                notificationFilter = NotificationListFilter(this@MelsaTorFragment)
            )
            showNotifications(list = notifications)
        }
    }


    private fun showMenuItems(show: Boolean) {
        menuHandler?.run {
            val animDuration = 200L
            val isScreenPortrait = requireContext().isScreenPortrait()

            // In portrait with an always-open menu, hide requests are ignored so the menu stays
            // up.
            val isCallMenuWillOpen = isMenuAlwaysOpened && isScreenPortrait && !show

            if (isCallMenuWillOpen) return@run

            val isMenuShown = binding.slMenuView.isMenuShown().get()
            // Requests matching the current menu state are dropped, so repeated calls cause no
            // duplicate animations.
            if ((isMenuShown && show) || (!isMenuShown && !show)) return@run

            // Landscape sidebar mode pins the menu to the top and animates the overlay's end
            // vertical margin. The default margin is minHorizontalOffset plus menuOffset plus 16
            // dp.
            if (!isScreenPortrait && isSideBarEnabled) {
                binding.slMenuView.setMenuPosition(ButtonPosition.Top)

                overlayNavigator?.mainOverlayAnimator?.run {
                    if (show) {
                        val margin = with(sideBarOptions) {
                            minHorizontalOffset + menuOffset + 16f.dp
                        }
                        animateEndVerticalMargin(
                            vertical = sideBarOptions.verticalMargin.menuMargin,
                            to = margin
                        )
                        if (sideBarOptions.hideLaunchButtonOnClick) {
                            binding.slStreamBtn.animate(show = false)
                        }
                    } else {
                        // On close, the launch button reappears once the collapse ends, even if it
                        // was never hidden.
                        animateCollapseEndVerticalMargin(onEnd = {
                            binding.slStreamBtn.animate(true)
                        })
                    }
                }
            }

            // Runs in the view lifecycle scope, so the item animation is cancelled along with the
            // view.
            viewLifecycleOwner.lifecycleScope.launch {
                ShowMenuItemsAction(
                    show = show,
                    fragment = this@MelsaTorFragment,
                    defaultDelay = animDuration,
                    menuHandler = this@run,
                    isScreenPortrait = isScreenPortrait
                )()
            }
        }
    }

    private fun showReturnToWpButton(
        isWpActive: Boolean = watchPartyViewModel.currentState.isActive,
        isWpButtonEnabled: Boolean = isWatchPartyReturnButtonEnabled,
    ) {
        if (!canUseBinding) return
        // True in landscape when the overlay sits on the button's side. For example, overlay at
        // the end and button not on the start side gives true == true.
        val isHorizontalLandscape =
            !requireContext().isScreenPortrait() &&
                    isOverlayViewAttachedToEnd() == !isWatchPartyReturnButtonStartSide

        val shouldBeDisplayed =
            isHorizontalLandscape && (isOverlayShown() || isTopOverlayShown())
        // Shown only when the button is enabled, the watch party is active, its UI is closed and
        // no open overlay shares the button's side.
        val isWpIsActive =
            isWpButtonEnabled && isWpActive && !isWatchPartyUiOpened(true) && !shouldBeDisplayed
        // True when visibility is about to change, so onActionShown reports only transitions,
        // carrying the new state.
        val wasWpReturnButtonGone = binding.slBackToWpBtn.isVisible != isWpIsActive
        binding.slBackToWpBtn.visibleIf(isWpIsActive)

        if (wasWpReturnButtonGone) {
            onActionShown(
                SLRAppHost.ActionShown(
                    source = SLRAppHost.ActionShown.Source.WATCH_PARTY_RETURN_BUTTON,
                    isShown = isWpIsActive
                )
            )
        }
        // The tooltip check runs on every call while the button is visible, not only on
        // transitions.
        if (isWpIsActive) {
            checkTooltipUpdates(tooltipType = PromoTooltipType.WATCH_PARTY_RETURN_BUTTON)
        }
    }


    // ----- from MelsaTorFragment.5.kt -----
    /*
     * Hosts the SDK overlay screen and applies the host app's display options to it: menu, launch
     * button, overlay size and landscape mode, side buttons and the watch-party return button.
     * applyAppHostOptions pushes every option in one pass and ends by rebuilding the tooltip state.
     * checkTooltipUpdates gathers what is currently visible into a MainViewState snapshot and passes
     * it to the view model. Most steps branch on orientation, and several return early while
     * canUseBinding is false so that views are never touched without a binding. The overlay navigators
     * and the menu handler are nullable, and every query on them falls back to "not shown".
     */

    private fun setReturnToWpButtonSide(isStartSide: Boolean) {
        SLRLog.i("MelsaTorFragment", "setReturnToWpButtonSide $isStartSide")
        // Returns before the binding is accessed when it is not usable.
        if (canUseBinding.not()) return
        // Only landscape moves the button; the portrait layout is left unchanged.
        if (requireContext().isScreenPortrait().not()) {
            // Anchors the button to exactly one parent edge by clearing the opposite constraint,
            // so it never stretches between both edges.
            binding.slBackToWpBtn.apply {
                (layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                    layoutParams.startToStart = if (isStartSide) ConstraintLayout.LayoutParams.PARENT_ID
                    else ConstraintLayout.LayoutParams.UNSET
                    layoutParams.endToEnd = if (isStartSide) ConstraintLayout.LayoutParams.UNSET
                    else ConstraintLayout.LayoutParams.PARENT_ID
                    // Assigning the params back is what makes the view lay itself out again.
                    setLayoutParams(layoutParams)
                }
                // The minified return view also adjusts its own content to the chosen side.
                if (this is WatchPartyMinifiedReturnView) {
                    applySide(if (isStartSide) Side.START else Side.END)
                }
            }
        }
    }

    /**
     * Hides the keyboard and clears the top-overlay-over-WP flag. It then navigates to the active
     * watch party only if an id exists and the party UI is not already in front. popUpTo the home
     * fragment, non-inclusive, keeps home as the back target.
     */
    fun openActiveCall() {
        binding.root.hideKeyboard()
        viewModel.setTopOverlayOpenedOverWpUi(false)
        watchPartyViewModel.watchPartyId?.let { watchPartyId ->
            watchPartyViewModel.showUi()
            // In portrait a top overlay covering the watch-party screen counts as not opened, so
            // the screen is opened again in that case.
            if (isWatchPartyUiOpened(checkTopOverlayStateInPortrait = true).not()) {
                openWatchParty(
                    watchPartyId,
                    false,
                    NavOptions.Builder().setPopUpTo(
                        R.id.fragmentHome,
                        false
                    ).build()
                )
            }
        }
    }

    /**
     * Default arguments are evaluated per call, so each call reads the current option values. The
     * current destination falls back to the home fragment when no navigator is set.
     */
    internal fun checkTooltipUpdates(
        tooltipType: PromoTooltipType? = null,
        isTooltipsEnabled: Boolean = this.isTooltipsEnabled
    ) {
        if (canUseBinding.not()) return
        binding.also { _binding ->
            viewModel.checkTooltipsAvailable(
                state = MainViewState(
                    tooltipType = tooltipType,
                    isOverlayShown = isOverlayShown() || isTopOverlayShown(),
                    isMenuShown = menuHandler?.isMenuShown ?: false,
                    isGamesPointViewShown = with(_binding.slGamesPointsView) {
                        // A visible view is ignored when tooltips may cover the expandable area.
                        visibility == View.VISIBLE && isTooltipInterceptExpandableArea.not()
                    },
                    isLaunchViewShown = _binding.slStreamBtn.onScreen,
                    isWatchPartyUiShown = isWatchPartyUiOpened(checkTopOverlayStateInPortrait = true),
                    isWpButtonShown = _binding.slBackToWpBtn.run { visibility == View.VISIBLE },
                    isWhosWatchingShown = isWhoIsWatchingViewEnabled && _binding.slWhosWatchingBtn.onScreen,
                    isNotificatonsShown = with(inAppNotificationsMode) {
                        // Silent notification mode always reports notifications as hidden,
                        // whatever their visibility.
                        var result = false
                        when (this) {
                            SLRAppHost.NotificationMode.Silent -> {}
                            else -> {
                                result = with(_binding.slNotificationsView) {
                                    visibility == View.VISIBLE && isTooltipInterceptExpandableArea.not()
                                }
                            }
                        }
                        result
                    },
                    currentDestination = overlayNavigator?.currentDestination?.id
                        ?: R.id.fragmentHome,
                    isTooltipsEnabled = isTooltipsEnabled
                )
            )
        }
    }

    /**
     * Order matters: the menu and overlay settings come before the launch button, because its
     * visibility depends on the overlay side and state. Tooltips are checked last so they see the
     * final visibility.
     */
    private fun applyAppHostOptions() {
        updateMenuOptions(isMenuAlwaysOpened)
        setOverlays(
            isProfileEnabled = isMenuProfileEnabled
        )
        setPortraitOverlayStyle(isEnabled = isPortraitOverlayStyleEnabled)
        setOverlayLandscapeModeSettings(overlayLandscapeMode)
        setOverlayViewHeightSettings()
        // Width is in pixels and also drives the L-bar padding.
        setOverlayViewWidth(overlayWidth)
        showLaunchButton()
        binding.slWhosWatchingBtn.hide(!isWhoIsWatchingViewEnabled)
        showGamesPointsButton(
            isGamesPointsEnabled = isGamesPointsEnabled
        )
        showNotifications()
        setReturnToWpButtonSide(isWatchPartyReturnButtonStartSide)
        showReturnToWpButton(
            isWpButtonEnabled = isWatchPartyReturnButtonEnabled
        )
        checkTooltipUpdates()
    }

    internal fun showLaunchButton(
        isVisible: Boolean = isLaunchButtonEnabled,
        menuAlwaysOpened: Boolean = isMenuAlwaysOpened,
        isInternalVisible: Boolean = isLaunchButtonInternalVisible
    ) {
        // In landscape with the overlay on the end side, the button is hidden while the overlay
        // shows a non-watch-party screen or a top overlay is shown. Otherwise it is shown.
        if (isVisible && isInternalVisible) {
            // hide stream call when open right side layout
            if (isOverlayViewAttachedToEnd() && ((isOverlayShown() && isWatchPartyUiOpened()
                    .not()) || isTopOverlayShown())
            ) {
                binding.slStreamBtn.hide()
            } else {
                binding.slStreamBtn.show(isAlwaysVisible = menuAlwaysOpened)
            }
        } else {
            // When the button is hidden, an open menu is collapsed first so it is not left without
            // its launcher.
            if (isMenuShown()) {
                showMenuItems(show = false)
            }
            binding.slStreamBtn.hide()
        }
    }

    /**
     * In landscape, a non-persistent menu is collapsed after a delay. In portrait, an
     * always-visible menu is expanded and pinned to the bottom in place of the launch button.
     */
    private fun updateMenuOptions(isAlwaysVisible: Boolean) {
        binding.slStreamBtn.setAlwaysVisible(isAlwaysVisible)
        if (requireContext().isScreenPortrait().not()) {
            if (isAlwaysVisible.not() && isMenuShown()) {
                // The state is checked again after the 3000 ms delay, because the menu may have
                // closed or been scrolled meanwhile. A null handler gives a null flag, which skips
                // the collapse.
                getUiScope().launch {
                    delay(3000)
                    if (isMenuShown() && menuHandler?.isMenuJustScrolled == false) {
                        showMenuItems(show = false)
                        checkTooltipUpdates()
                    }
                }
            }
        } else {
            if (isAlwaysVisible) {
                showMenuItems(show = true)
                showLaunchButton(isVisible = false)
                binding.slMenuView.apply {
                    (layoutParams as ConstraintLayout.LayoutParams).also {
                        it.topToTop = ConstraintLayout.LayoutParams.UNSET
                        it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        // The bottom margin comes from a dimension resolved through a theme
                        // attribute and is truncated to whole pixels.
                        it.setMargins(
                            it.leftMargin,
                            it.topMargin,
                            it.rightMargin,
                            binding.root.context.resources.getDimension(
                                resoleAttributeResId(
                                    R.attr.slrMenuButtonBottomMargin
                                )
                            )
                                .toInt()
                        )
                        setLayoutParams(it)
                    }
                }
            }
        }
    }

    private fun setOverlayLandscapeModeSettings(overlayLandscapeMode: SLRAppHost.OverlayLandscapeMode) {
        // Landscape mode has no meaning in portrait, so the call is skipped there.
        if (canUseBinding.not() || requireContext().isScreenPortrait()) return
        overlayNavigator?.setOverlayLandscapeMode(overlayLandscapeMode)
    }

    /**
     * The right padding reserves room for the overlay: width 300 plus a margin of 16 gives 316. It
     * does nothing when the container is absent.
     */
    private fun setLBarPadding(width: Int = overlayWidth) {
        binding.slLBarContainer?.setPadding(
            0,
            0,
            width + resources.getDimensionPixelSize(R.dimen.slr_lbar_horizontal_margin),
            0
        )
    }

    private fun setPortraitOverlayStyle(isEnabled: Boolean) {
        // Applies only in landscape, where the portrait-like style is optional.
        if (requireContext().isScreenPortrait()) return
        overlayNavigator?.setPortraitOverlayStyleInLandscape(isEnabled = isEnabled)
    }

    /**
     * Overlay view width should be set in px unit
     */
    private fun setOverlayViewWidth(width: Int) {
        if (canUseBinding.not()) return
        // The same width goes to the sheet, the L-bar padding and the navigator, so all three stay
        // aligned.
        setOverlaySheetWidth(width)
        setLBarPadding(width)
        overlayNavigator?.setOverlayWidth(width = width)
    }

    /**
     * A missing navigator or handler reads as not shown.
     */
    fun isOverlayShown() = overlayNavigator?.isOverlayShown() ?: false

    fun isTopOverlayShown() = topOverlayNavigator?.isOverlayShown() ?: false

    fun isMenuShown() = menuHandler?.isMenuShown ?: false

    internal fun isWatchPartyUiOpened(
        checkTopOverlayStateInPortrait: Boolean = false
    ): Boolean {
        // With the flag set in portrait, being on the watch-party destination while a top overlay
        // is open yields false; otherwise only the destination decides.
        return with(overlayNavigator?.currentDestination?.id == R.id.fragmentWatchParty) {
            if (checkTopOverlayStateInPortrait && requireContext().isScreenPortrait()) (this && isTopOverlayShown().not())
            else
                this
        }
    }

    /**
     * Always false in portrait. In landscape it uses the navigator's current mode, else the
     * configured mode, and any mode that is not start counts as end.
     */
    internal fun isOverlayViewAttachedToEnd(): Boolean {
        if (requireContext().isScreenPortrait().not()) {
            val landscapeMode = overlayNavigator?.currentOverlayLandscapeMode
                ?: overlayLandscapeMode
            if (landscapeMode.isStart.not()) {
                return true
            }
        }
        return false
    }


    // ----- from MelsaTorFragment.6.kt -----
    /*
     * Holds the settings a host app configures through SdkHost, such as sidebar and notification
     * options, launch button flags, overlay size and mode, and applies each change to the fragment's
     * views. Most setters first compare the new value with the stored one, so a repeated value does
     * nothing. They then store it and return before touching views when canUseBinding is false, so the
     * stored value is kept either way. Incoming notification lists are filtered by the current in-app
     * notification mode, using a cached type list that is cleared whenever the mode changes. The
     * who's-watching button and the notifications view share one bottom-margin animation helper, and a
     * companion handler deals with touch-down on the overlay sheet.
     */

    /**
     * Opening the menu animates the margin from 0 up to the dimension value, and closing it
     * animates back down; with a 48px dimension, isMenuOpened = true runs 0→48. A hidden button is
     * left alone.
     */
    internal fun animateWhosWatchingViewBottomMargin(isMenuOpened: Boolean) {
        if (binding.slWhosWatchingBtn.isHidden) return

        val floatBottomMargin = requireContext().resources
            .getDimensionPixelSize(R.dimen.slr_whos_watching_btn_with_menu_bottom_margin)
        val fromBottomMargin = if (isMenuOpened) 0 else floatBottomMargin
        val toBottomMargin = if (isMenuOpened) floatBottomMargin else 0

        // Cancelling first stops two animators from writing the same margin at once.
        whosWatchingViewAnimator?.clearAndCancel()
        whosWatchingViewAnimator =
            binding.slWhosWatchingBtn.getBottomMarginAnimator(fromBottomMargin, toBottomMargin)
        whosWatchingViewAnimator?.start()
    }

    /**
     * With an overlay shown, the animation starts from the view's current bottom margin and always
     * ends at 0, whatever the menu state; a margin caught mid-animation at 20 runs 20→0. Without
     * an overlay it behaves like the who's-watching animation: 0→dimension when the menu opens,
     * dimension→0 when it closes.
     */
    internal fun animateNotificationsViewBottomMargin(
        isMenuOpened: Boolean,
        isOverlayShown: Boolean,
    ) {
        var floatBottomMargin = requireContext().resources
            .getDimensionPixelSize(R.dimen.slr_notification_with_menu_bottom_margin)
        var fromBottomMargin = if (isOverlayShown) {
            (binding.slNotificationsView.layoutParams as ConstraintLayout.LayoutParams).bottomMargin
        } else {
            if (isMenuOpened) 0 else floatBottomMargin
        }
        var toBottomMargin = if (isOverlayShown || !isMenuOpened) 0 else floatBottomMargin

        notificationsViewAnimator?.clearAndCancel()
        notificationsViewAnimator =
            binding.slNotificationsView.getBottomMarginAnimator(fromBottomMargin, toBottomMargin)
        notificationsViewAnimator?.start()
    }

    /**
     * Each animated int is written into the view's bottomMargin, and layoutParams is assigned back
     * so the view lays out again. Frames arriving while canUseBinding is false are skipped.
     */
    private fun View.getBottomMarginAnimator(fromBottomMargin: Int, toBottomMargin: Int): Animator = let {
        ValueAnimator.ofInt(fromBottomMargin, toBottomMargin).apply {
            addUpdateListener { updatedAnimation ->
                if (!canUseBinding) return@addUpdateListener

                // The cast throws if the view's layout params are not margin params.
                val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = updatedAnimation.animatedValue as Int
                this@getBottomMarginAnimator.layoutParams = layoutParams
            }
            duration = BOTTOM_MARGIN_ANIMATION_DURATION
        }
    }

    // Filters provided notifications by selected host notifications support
    internal fun List<Notification>.applyNotificationModeFilter(): List<Notification> {
        // All keeps every notification except Unset, Silent drops everything, and List keeps only
        // the types mapped from its features.
        val notificationsMode = inAppNotificationsMode
        return when (notificationsMode) {
            SLRAppHost.NotificationMode.All -> filter { it.type != NotificationType.Unset }

            SLRAppHost.NotificationMode.Silent -> emptyList()

            is SLRAppHost.NotificationMode.List -> {
                // The type list is built once and cached. WatchParty types are added only if that
                // feature is initialised at build time, and the result stays cached until
                // setInAppNotificationsMode clears it. For example, features Chat and Twitter give
                // Chat, JoinToChat, WaveReply and Twitter, so a Poll notification is dropped.
                val featureTypes =  supportedNotificationsTypes ?: mutableListOf<NotificationType>().also { types ->
                    notificationsMode.features.forEach { feature ->
                        when (feature) {
                            SLRAppHost.NotificationMode.Feature.CHAT -> {
                                types.add(NotificationType.Chat)
                                types.add(NotificationType.JoinToChat)
                                types.add(NotificationType.WaveReply)
                            }
                            SLRAppHost.NotificationMode.Feature.WATCH_PARTY -> {
                                if (viewModel.isFeatureInit(MelsaTorFeatures.Feature.WatchParty)) {
                                    types.add(NotificationType.WatchParty)
                                    types.add(NotificationType.JoinedToWatchParty)
                                    types.add(NotificationType.CreateNewWatchParty)
                                }
                            }
                            SLRAppHost.NotificationMode.Feature.TWITTER -> {
                                types.add(NotificationType.Twitter)
                            }
                            SLRAppHost.NotificationMode.Feature.GAMES -> {
                                types.add(NotificationType.Poll)
                                types.add(NotificationType.Trivia)
                                types.add(NotificationType.Prediction)
                                types.add(NotificationType.GameOnboarding)
                                types.add(NotificationType.GameEnd)
                                types.add(NotificationType.PredictionResult)
                                types.add(NotificationType.Factoid)
                                types.add(NotificationType.FactoidTweet)
                                types.add(NotificationType.Promotion)
                                types.add(NotificationType.Promotion61)
                                types.add(NotificationType.PromotionLowerThird)
                            }
                            SLRAppHost.NotificationMode.Feature.CUSTOM ->  {
                                types.add(NotificationType.Custom)
                            }
                            else -> {}
                        }
                    }
                    supportedNotificationsTypes = types
                }
                filter { featureTypes.contains(it.type) }
            }
        }
    }

    /**
     * Casts the base class's viewBinding on every access.
     */
    internal val binding: SlrFragmentMelsaTorBinding get() = viewBinding as SlrFragmentMelsaTorBinding

    override val isAnyOverlayShown: Boolean
        get() = viewModel.overlayState.isAnyOverlayShown()

    /**
     * Stores the size as a (width, height) pair; for example 1920, 1080 becomes Pair(1920, 1080).
     */
    override fun setPlayerViewSize(width: Int, height: Int) {
        hostAppPlayerScreenSize = Pair(width, height)
    }

    /**
     * Passes the delay to the view model.
     */
    override fun adDelay(milliseconds: Long) {
        viewModel.setAdDelay(milliseconds)
    }

    override fun currentOverlay(): SLRAppHost.OverlayType? = viewModel.overlayState.currentOverlay()

    override fun setLandScapeImageResources(resId: Int) {
        landBackgroundResId = resId
    }

    /**
     * Order matters. The options are stored and the flag is set first. The current notification
     * options are then copied with their first constructor property replaced by
     * notificationOnSideBar and passed through the notificationOptions setter, which redraws only
     * if they changed. Finally the sidebar itself is set up.
     */
    override var sideBarOptions: MelsaTor.SideBarOptions = MelsaTor.SideBarOptions()
        set(value) {
            field = value
            isSideBarEnabled = true
            notificationOptions = notificationOptions.copy(value.notificationOnSideBar)
            if (!canUseBinding) return
            setupSideBarOptions(value)
        }

    override var notificationOptions: MelsaTor.NotificationOptions = MelsaTor.NotificationOptions()
        set(value) {
            // Compared with !=, so an equal options object skips rebuilding the notification views.
            if (field != value) {
                field = value
                if (!canUseBinding) return
                setNotificationsViews(value)
            }
        }

    override var isLaunchButtonEnabled: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                if (!canUseBinding) return
                showLaunchButton(value)
            }
        }

    /**
     * No binding check is needed here: the value goes straight to the menu handler if one exists.
     * The flag is stored even when no handler exists and only forwarded when one does.
     */
    override var isLaunchButtonDraggable: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                menuHandler?.setMainButtonDraggable(value)
            }
        }

    override var isWhoIsWatchingViewEnabled: Boolean = true
        set(value) {
            if (field != value) {
                  field = value
                  if (!canUseBinding) return
                  binding.slWhosWatchingBtn.hide(!value)
            }
        }

    override var inAppNotificationsMode: SLRAppHost.NotificationMode = SLRAppHost.NotificationMode.All
        set(value) {
            if (field != value) {
                field = value
                // Clearing the cache makes the next filter call rebuild the type list from the new
                // mode.
                supportedNotificationsTypes = null
                if (!canUseBinding) return
                showNotifications()
            }
        }

    override var isGamesPointsEnabled: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                if (!canUseBinding) return
                showGamesPointsButton(
                    isGamesPointsEnabled = value,
                )
            }
        }

    override var isTooltipsEnabled: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                if (!canUseBinding) return
                // Passes null as the first argument together with the new flag.
                checkTooltipUpdates(null, value)
            }
        }

    override var isMenuAlwaysOpened: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (!canUseBinding) return
                updateMenuOptions(value)
            }
        }

    override var isMenuProfileEnabled: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (!canUseBinding) return
                setOverlays(isProfileEnabled = value)
            }
        }

    /**
     * A value of 0 means no height space has been set; the setter accepts only positive values.
     * Reapplied as the overlay height only in portrait and only when greater than zero.
     */
    override var overlayHeightSpace: Int = 0
        set(value) {
            // Zero or negative values are ignored, so overlayHeightSpace = 0 keeps the previous
            // space.
            if (field != value && value > 0) {
                field = value
                if (!canUseBinding) return
                setOverlayViewHeightSettings(value)
            }
        }

    /**
     * A stored value of 0 makes the getter fall back to the default width.
     */
    override var overlayWidth: Int = 0
        get() {
            // Because the setter accepts only positive values, the default is returned only until
            // a width has been set.
            val width = if (field == 0) {
                getDefaultOverlayWidth()
            } else {
                field
            }
            return width
        }
        set(value) {
            if (field != value && value > 0) {
                field = value
                if (!canUseBinding) return
                setOverlayViewWidth(width = value)
            }
        }

    /**
     * The overlay's width when the host sets none: the screen's width in portrait, the landscape
     * overlay's width otherwise.
     */
    private fun getDefaultOverlayWidth(): Int =
        if (requireContext().isScreenPortrait()) {
            requireContext().getScreenSize().first.toInt()
        } else {
            resources.getDimensionPixelSize(R.dimen.slr_overlay_content_landscape_width)
        }

    override var overlayLandscapeMode: SLRAppHost.OverlayLandscapeMode = SLRAppHost.OverlayLandscapeMode.START
        set(value) {
            if (field != value) {
                field = value
                if (!canUseBinding) return
                setOverlayLandscapeModeSettings(value)
            }
        }

    override var lbarMode: SLRAppHost.LBarMode = SLRAppHost.LBarMode.FULL
        set(value) {
            // Only stores the mode; no view is updated here.
            if (field != value) {
                field = value
            }
        }

    override var isOverlayExpandable: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (!canUseBinding) return
                setOverlayViewHeightSettings(isExpandable = value)
            }
        }

    // ----- from MelsaTorFragment.7.kt -----
    /*
     * Hosts the SDK's overlay UI and implements SdkHost, so the host app can change display options,
     * set its delegate and open overlays through one object. Each option setter stores its value in a
     * private backing field and pushes it to the views, the menu handler or overlayNavigator only when
     * the binding is usable. Overlay requests are resolved against the view model's current State and
     * become deep links or navigator actions. Lifecycle callbacks pass foreground and started state to
     * the view model and navigator, and saved state carries notification visibility, menu state and
     * the online-friends count.
     */

    override var isPortraitOverlayStyleEnabled: Boolean
        get() = this._isPortraitOverlayStyleEnabled
        set(value) {
            // Returning early on an unchanged value avoids redoing view work; when the binding
            // can't be used, only the stored value changes.
            if (this._isPortraitOverlayStyleEnabled == value) return
            this._isPortraitOverlayStyleEnabled = value
            if (!canUseBinding) return

            setPortraitOverlayStyle(value)
        }

    override var isWatchPartyReturnButtonEnabled: Boolean
        get() = this._isWatchPartyReturnButtonEnabled
        set(value) {
            if (_isWatchPartyReturnButtonEnabled == value) return
            _isWatchPartyReturnButtonEnabled = value
            if (!canUseBinding) return

            showReturnToWpButton(isWpButtonEnabled = value)
        }

    override var isWatchPartyReturnButtonStartSide: Boolean
        get() = this._isWatchPartyReturnButtonStartSide
        set(value) {
            if (_isWatchPartyReturnButtonStartSide == value) return
            _isWatchPartyReturnButtonStartSide = value
            if (!canUseBinding) return

            setReturnToWpButtonSide(value)
        }

    override var isWatchPartyVideoViewAlignmentEnabled: Boolean
        get() = this._isWatchPartyVideoViewAlignmentEnabled
        set(value) {
            if (_isWatchPartyVideoViewAlignmentEnabled == value) return
            _isWatchPartyVideoViewAlignmentEnabled = value
            if (!canUseBinding) return

            overlayNavigator?.setWatchPartyVideoViewAlignmentEnabled(value)
        }

    override var isWatchPartyVideoViewDragEnabled: Boolean
        get() = this._isWatchPartyVideoViewDragEnabled
        set(value) {
            if (_isWatchPartyVideoViewDragEnabled == value) return
            _isWatchPartyVideoViewDragEnabled = value
            if (!canUseBinding) return

            overlayNavigator?.setWatchPartyVideoViewDragEnabled(value)
        }

    /**
     * Only stored here; no view or navigator update is triggered, unlike the neighbouring setters.
     */
    override var isWatchPartySurfaceViewEnabled: Boolean
        get() = this._isWatchPartySurfaceViewEnabled
        set(value) {
            this._isWatchPartySurfaceViewEnabled = value
        }

    /**
     * Only stored; the value is read elsewhere when the overlay is shown.
     */
    override var isPromotionAndInsightOverlayCloseButtonShownAlways: Boolean
        get() = this._isPromotionAndInsightOverlayCloseButtonShownAlways
        set(value) {
            this._isPromotionAndInsightOverlayCloseButtonShownAlways = value
        }

    override var watchPartyVideoViewSide: SLRAppHost.WatchPartyVideoViewSide
        get() = this._watchPartyVideoViewSide
        set(value) {
            if (_watchPartyVideoViewSide == value) return
            _watchPartyVideoViewSide = value

            if (!canUseBinding) return

            overlayNavigator?.setWatchPartyVideoSide(value)
        }

    override var watchPartyTooltips: Pair<List<SLRAppHost.Tooltip.WatchParty.Portrait>, List<SLRAppHost.Tooltip.WatchParty.Landscape>>
        get() = this._watchPartyTooltips
        set(value) {
            if (this._watchPartyTooltips == value) return
            this._watchPartyTooltips = value

            // Sent to the watch party view model even when the binding can't be used.
            watchPartyViewModel.setWatchPartyTooltips(value)
        }

    override var delegate: SLRAppHost.Delegate?
        get() = viewModel.delegate
        set(value) {
            SLRLog.i("MelsaTorFragment", "set SLRAppHost.Player $value")
            viewModel.delegate = value
        }

    override var isGamesPointsStartSide: Boolean
        get() = this._isGamesPointsStartSide
        set(value) {
            if (this._isGamesPointsStartSide == value) return
            this._isGamesPointsStartSide = value
            if (!canUseBinding) return

            setupPredictionsPointsSide(scoreStartSide = value)
        }

    override var isMenuLabelsVisible: Boolean
        get() = this._isMenuLabelsVisible
        set(value) {
            if (this._isMenuLabelsVisible == value) return
            this._isMenuLabelsVisible = value
            if (!canUseBinding) return

            menuHandler?.setMenuLabelsPortraitVisible(portraitLabelsVisible = value)
        }

    override fun onWatchPartyUiChanged(showScore: Boolean) {
        showGamesPointsButton(showScoreOverWp = showScore)
    }

    override fun onActionClicked(action: SLRAppHost.ActionClicked): Boolean {
        // With no delegate, the click counts as handled by returning true.
        return delegate?.onActionClicked(action) ?: true
    }

    override fun onActionShown(action: SLRAppHost.ActionShown) {
        delegate?.onActionShown(action)
    }

    override val duckingRequestHandler: (Boolean, DuckingRequest) -> Unit
        get() = viewModel.duckingRequestHandler

    override val streamRequestHandler: (String) -> Unit
        get() = viewModel.streamRequestHandler

    override fun getTooltipHandler(tooltip: SLRAppHost.Tooltip): SLRAppHost.TooltipHandler? = delegate?.getTooltipHandler(tooltip)

    override fun setRootViewGroup(parent: ViewGroup) {
        _parentRoot = parent
    }

    override fun setRootBackgroundImage(drawable: Drawable?) {
        // The binding is fetched before the null check on the root, so a missing root still needs
        // a usable binding.
        val binding = binding
        val rootView = _parentRoot ?: return

        // A host drawable replaces the SDK backgrounds: the bar and sheet backgrounds are cleared
        // so the root drawable shows through.
        if (drawable != null) {
            binding.slLBarContainer?.background = null
            binding.slOverlaySheetBg?.background = null
            rootView.background = drawable
        } else {
            binding.slLBarContainer?.let { barContainer ->
                runCatching {
                    barContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            binding.root.context.resoleAttributeResId(
                                R.attr.slrLBarBackgroundColor,
                                -1
                            )
                        )
                    )
                }
            }
            binding.slOverlaySheetBg?.background = ContextCompat.getDrawable(
                binding.root.context,
                binding.root.context.resoleAttributeResId(
                    R.attr.slrOverlayMainBackground,
                    R.drawable.slr_bg_main_overlay_sheet
                )
            )

            // With a landscape background id set, the image is loaded asynchronously and only a
            // successful load replaces the root background; the method returns here instead of
            // clearing it.
            landBackgroundResId?.let { resId ->
                val language = binding.root.context.imageLoader().enqueue(
                    ImageRequest.Builder(binding.root.context).data(resId)
                        .listener(onSuccess = { _, result -> rootView.background = result.drawable })
                        .build()
                )
                if (language != null) return
            }

            // Reached when no landscape background is set, leaving the root without a background.
            rootView.background = null
        }
    }

    override fun showOverlay(overlay: SLRAppHost.Overlay) {
        SLRLog.i("MelsaTorFragment", "showOverlay $overlay")
        when (overlay) {
            // Statistics opens by deep link with the ResetHistory payload rather than through the
            // State overlays list.
            SLRAppHost.Overlay.Statistics -> handleDeepLink(
                deepLink = SLRDeepLink(uri = NavigationUtils.buildStatisticsDeepLink(), payload = SLRDeepLink.Payload.ResetHistory)
            )
            // Twitter and Games open only if State already lists an overlay of that type;
            // otherwise nothing happens.
            SLRAppHost.Overlay.Twitter -> {
                (viewModel.currentState as State).overlays?.firstOrNull { it.overlay.type == SdkOverlayUIType.Twitter }?.let {
                    showOverlay(it.overlay)
                }
            }
            SLRAppHost.Overlay.Games -> {
                (viewModel.currentState as State).overlays?.firstOrNull { it.overlay.type == SdkOverlayUIType.Leaderboard }?.let {
                    showOverlay(it.overlay)
                }
            }
            SLRAppHost.Overlay.WatchParty -> {
                // Watch party always opens: if State has no such overlay, a new SdkOverlay of type
                // WatchParty is built with 0 and false.
                showOverlay(
                    (viewModel.currentState as State).overlays?.firstOrNull { it.overlay.type == SdkOverlayUIType.WatchParty }?.overlay
                        ?: SdkOverlay(SdkOverlayUIType.WatchParty, 0, false)
                )
            }
            is SLRAppHost.Overlay.Web -> {
                overlayNavigator?.navigate(
                    MainNavGraphDirections.actionWebView(overlay.url, overlay.title, overlay.iconResId, overlay.withAuth)
                )
            }
            SLRAppHost.Overlay.Polymarket -> showOverlay(polyMarketOverlay)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        SLRLog.i("MelsaTorFragment", "onViewCreated $this")

        // Set before setupUI so the UI built there sees the launch button as visible.
        isLaunchButtonInternalVisible = true

        setupUI()

        bind()

        // Saved state is restored only after the views exist and are bound, and the host options
        // are applied last.
        safeResetState(savedInstanceState = savedInstanceState)

        applyAppHostOptions()
    }

    override fun onResume() {
        super.onResume()

        // Foreground is reported on resume and withdrawn on pause, while the navigator's routes
        // follow start and stop, so the two flags change at different lifecycle points.
        viewModel.appInForegroundChanged(true)
    }

    override fun onStart() {
        super.onStart()
        overlayNavigator?.applyRoutesState(isActive = true)
    }

    override fun onPause() {
        super.onPause()

        // The keyboard is hidden before the app is marked as in the background, so no keyboard
        // stays open over a paused overlay.
        binding.root.hideKeyboard()

        viewModel.appInForegroundChanged(false)
    }

    override fun onStop() {
        super.onStop()
        overlayNavigator?.applyRoutesState(isActive = false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        SLRLog.i("MelsaTorFragment", "onSaveInstanceState $this")

        // Without a view the binding can't be read, so only the base class state is saved.
        if (view == null) return

        val binding = binding

        binding.slNotificationsView.let {
            // Stores whether notifications were visible, not their content.
            outState.putBoolean(Extras.notificationsShown, it.visibility == View.VISIBLE)
        }

        menuHandler?.saveInstanceState(args = outState)

        // Saves the who's-watching counter so the count can be restored with the view.
        outState.putInt(Extras.countFriendsOnline, binding.slWhosWatchingBtn.count)
    }

    override fun hideNotification(notificationId: Long?) {
        // Ignored when the binding can't be used; a null id is passed through unchanged to the
        // notifications view.
        if (!canUseBinding) return

        binding.slNotificationsView.hideNotification(notificationId)
    }

    // ----- from MelsaTorFragment.8.kt -----
    /*
     * Connects a host fragment's views to its view models. bind subscribes to state flows through
     * collectWhenStarted and to one-shot events through collectWhenResumed, then hands each value to
     * view helpers such as setCounters, showNotifications, setOverlays or the navigation calls. bind
     * uses viewLifecycleOwner and binding, so it needs an existing view. The tooltip handler, overlay
     * navigator and ad helper are nullable fields, and every call through them uses ?., so it does
     * nothing while the field is null.
     */

    // Subscribes the view to the view models' state flows and view events.
    fun bind() {
        // Null settings are skipped, so the stream button keeps its current image until a non-null
        // value arrives.
        viewModel.organizationSettings.collectWhenStarted(viewLifecycleOwner) {
            it?.let { setStreamButtonImage(it) }
        }

        viewModel.organizationSettings.collectWhenStarted(viewLifecycleOwner) {
            it?.let { setStreamButtonImage(it) }
        }

        // Runs on every login change: visibility is refreshed first, then the click listener is
        // installed when logged in or removed when logged out.
        viewModel.userLoggedIn.collectWhenStarted(viewLifecycleOwner) {
            with(binding) {
                whosWatchingVisibility()
                if (it) {
                    // Taps are ignored while the button is not on screen; otherwise the
                    // WHOS_WATCHING tooltip is checked for completion before the overlay opens.
                    slWhosWatchingBtn.setOnClickListener { _ ->
                        if (!slWhosWatchingBtn.onScreen) return@setOnClickListener

                        tooltipsHandler?.checkIfCanComplete(PromoTooltipType.WHOS_WATCHING)
                        showOverlay(SdkOverlay(SdkOverlayUIType.WhosWatching, 0, false))
                    }
                } else {
                    // Clearing the listener means taps do nothing while logged out.
                    slWhosWatchingBtn.setOnClickListener(null)
                }
            }
        }

        viewModel.menuCounters.collectWhenStarted(viewLifecycleOwner) {
            setCounters(it)
        }

        viewModel.notifications.collectWhenStarted(viewLifecycleOwner) { list ->
            showNotifications(list)
        }

        // Forwards each ducking state tagged as WP, then tells the view model the request was
        // consumed.
        watchPartyViewModel.duckingActiveState.collectWhenStarted(viewLifecycleOwner) {
            duckingRequestHandler.invoke(it, DuckingRequest.WP)
            watchPartyViewModel.duckingRequestCollected()
        }

        // Re-shows pending game notifications when the watch party state changes.
        watchPartyViewModel.isActive().collectWhenStarted(viewLifecycleOwner) {
            showReturnToWpButton(it)
            // Reads the current notification snapshot and keeps only those passing isVisible; they
            // are re-shown only if one is GameOnboarding or GameEnd, so a list holding only other
            // types is left as it is.
            val filtered = viewModel.currentState.notifications.filterNotification { isVisible }
            if (filtered.any { it.type == NotificationType.GameOnboarding || it.type == NotificationType.GameEnd}) {
                showNotifications(filtered)
            }
        }

        collectWhenResumed(watchPartyViewModel.sharedViewEvents) {
            when (it) {
                is SLRShowError -> {
                    showError(it.message)
                }
                is ShowCustomError -> {
                    // The error text comes from a string resource id resolved through the context,
                    // with false as the second showError argument.
                    showError(requireContext().getString(it.textId), false)
                }
                is EndWatchParty -> {
                    // Login state is read from the current state snapshot at the moment the event
                    // arrives.
                    endWatchParty(it.showRecent, viewModel.currentState.userLoggedIn, it.ownerId)
                }
            }
        }

        viewModel.overlays.collectWhenStarted(viewLifecycleOwner) {
            setOverlays(it)
        }

        viewModel.viewTooltipType.collectWhenStarted(viewLifecycleOwner) { type ->
            showTooltipHint(type)
        }

        viewModel.networkConnection.collectWhenStarted(viewLifecycleOwner) {
            overlayNavigator?.onNetworkConnectionChanged(it)
        }

        // The plus-one animation runs only for non-null points with plusPoints above zero:
        // plusPoints 3 animates, while 0 or null does not.
        viewModel.gamesPoints.collectWhenStarted(viewLifecycleOwner) { points ->
            showGamesPointsButton(points, animate = points != null && points.plusPoints > 0)
        }

        // For NavigateToWatchParty, the back stack pops to fragmentHome with inclusive set to
        // false, so home stays beneath the watch party screen.
        viewModel.viewEvents.collectWhenResumed(viewLifecycleOwner) {
            when (it) {
                is UserLoggedOut -> hideOverlay()
                is AuthRequired -> {
                    // Without a type the action id falls back to 0, and the bundle is null when
                    // settings are null.
                    val id = it.type?.toAuthContinueActionId() ?: 0
                    val bundle = it.settings?.toAuthContinueActionBundle(it.type)
                    showAuthRequired(id, bundle)
                }
                is ArrivedContact -> binding.slWhosWatchingBtn.addArrivingContact(it.tinodeContact)
                is NavigateToWatchParty -> openWatchParty(
                    it.topicId,
                    it.isCreating,
                    NavOptions.Builder()
                        .setPopUpTo(R.id.fragmentHome, false).build()
                )

                is NavigateTo -> navigateTo(it)
                is GeneralErrorEvent -> {
                    // Debug mode shows the raw message as a short toast. Otherwise a dialog is
                    // shown on the activity's fragment manager, receiving null instead of the
                    // message when showGenericError is set.
                    if (it.debugMode) {
                        Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
                    } else {
                        GeneralErrorDialogFragment.newInstance(
                            errorMessage = if (it.showGenericError) null else it.message
                        ).show(
                            requireActivity().supportFragmentManager,
                            GeneralErrorDialogFragment::class.java.simpleName
                        )
                    }
                }

                is CheckScreenForTooltip -> checkTooltipUpdates()
                is AdvVideo -> melsaTorAdvHelper?.start(it)
                is OpenPromotion -> openPromotion(it.type, it.overlayMode)
                is OpenFactoid -> openFactoid(it.id, it.factoid, it.isAdUnit)
                is OpenQuestion -> openQuestion(it.question.id, true, it.question.overlayMode)
                is OpenStandardAd -> topOverlayNavigator?.navigate(TopNavGraphDirections.actionStandardAd(it.overlayMode))
                is OpenSsaiBanner -> topOverlayNavigator?.navigate(TopNavGraphDirections.actionSsaiBanner())
                is CloseOverlay -> {
                    // Both pops run in this order: popBackStack first, then popTopBackStack.
                    overlayNavigator?.popBackStack()
                    overlayNavigator?.popTopBackStack()
                }
            }
        }
    }

    // ----- from MelsaTorFragment.9.kt -----
    /*
     * Hosts the overlay UI and implements SdkHost, through which navigators, the L-bar container, the
     * sponsor URL flow and the current overlay icon are exposed. Layout methods resize the overlay
     * sheet by orientation and device type, and split a given height between spacer views and swipe
     * placeholders. Multi-window and configuration changes hide the root view. A configuration change
     * also saves state to a bundle and detaches, then re-attaches, the fragment so its views are
     * rebuilt. onDestroyView clears the watch-party callbacks and releases navigators, handlers, jobs
     * and animators tied to the view.
     */

    internal fun setOverlaySheetWidth(overlayWidth: Int) {
        val isPortrait = requireContext().isScreenPortrait()
        val isTablet = requireContext().isTablet
        val binding: SlrFragmentMelsaTorBinding = this.binding
        // Portrait tablets resize the sheet and notifications view and build the shadow view.
        // Landscape on any device resizes the sheet and the ad video holder instead. Portrait
        // phones match neither branch and keep their layout widths.
        when {
            isPortrait && isTablet -> {
                buildOverlayShadowView()
                binding.slOverlaySheetContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = overlayWidth
                }
                binding.slNotificationsView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = overlayWidth
                }
            }

            !isPortrait -> {
                binding.slOverlaySheetContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = overlayWidth
                }
                binding.slAdvertisingVideoViewHolder.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = overlayWidth
                }
            }
        }
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        SLRLog.i("MelsaTorFragment", "onMultiWindowModeChanged $isInMultiWindowMode")

        if (isInMultiWindowMode) {
            // Cancelling the pending job stops it from running while the app is still in
            // multi-window mode.
            hideMultiWindowJob?.cancel()

            if (canUseBinding) {
                binding.root.invisible()
            }
        } else {
            // Leaving multi-window does not act at once; the work is deferred to a scheduled job.
            scheduleHideMultiWindowModeJob()
        }

        // The view model is told of the change in both branches, whether or not the binding could
        // be used.
        watchPartyViewModel.onMultiWindowModeChanged(isInMultiWindowMode)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // State is captured before the detach, because detaching destroys the current view.
        val bundle = Bundle()
        onSaveInstanceState(bundle)
        configChangeStateBundle = bundle

        if (canUseBinding)
            binding.root.invisible()

        // detach and re-attach so the views are rebuilt for the new configuration
        val fragmentManager: FragmentManager = parentFragmentManager

        // Detach removes the view and runs onDestroyView. The later attach builds the view again
        // with resources for the new configuration. Both transactions use commit, so they run
        // after this method returns, in the order they were committed.
        fragmentManager
            .beginTransaction()
            .detach(this)
            .commit()

        super.onConfigurationChanged(newConfig)

        fragmentManager
            .beginTransaction()
            .attach(this)
            .commit()

    }

    override fun hideMenu() {
        SLRLog.i("MelsaTorFragment", "hide menu")

        if (isMenuShown()) {
            showMenuItems(false)
        }
    }

    override fun handleDeepLink(deepLink: SLRDeepLink) {
        SLRLog.i("MelsaTorFragment", "handleDeepLink $deepLink")

        // In multi-window or picture-in-picture mode the link is stored as pending instead of
        // opening an overlay now.
        if (requireActivity().isMultiWindowOrPiPModeEnabled()) {
            viewModel.setPendingDeepLink(deepLink)
        } else {
            viewModel.navigateToOverlay(deepLink)
        }
    }

    override val isWatchPartyVideoViewsVisible: Boolean get() {
        val isPortrait = requireContext().isScreenPortrait()
        val isWatchPartyActive = watchPartyViewModel.currentState.isActive
        // Only landscape checks the view model flag; a null result counts as not shown. Portrait
        // always passes this check.
        val isVideoViewsShown =
            if (!isPortrait) watchPartyViewModel.isVideoViewsShown() == true else true
        return isOverlayShown() && isWatchPartyUiOpened() && isWatchPartyActive && isVideoViewsShown
    }

    override fun hideOverlay() {
        overlayNavigator?.resetAndCloseOverlay()
    }

    override fun setLaunchButtonInternalVisible(isVisible: Boolean) {
        isLaunchButtonInternalVisible = isVisible
        showLaunchButton(isInternalVisible = isVisible)
    }

    override fun onDestroyView() {
        SLRLog.i("MelsaTorFragment", "onDestroyView $this")
        watchPartyViewModel.setWpUIOpened(null)
        watchPartyViewModel.setSetStreamVolume(null)
        watchPartyViewModel.setStreamVolumeListener(null)
        watchPartyViewModel.setRequestStream(null)
        isTooltipInterceptExpandableArea = false
        overlayNavigator?.release()
        topOverlayNavigator = null
        overlayNavigator = null
        // Reports a 0,0 L-bar state to the delegate because the view that held it is going away.
        delegate?.onLBarStateChanged(0, 0)
        menuHandler?.release()
        menuHandler = null
        showGamesPointsJob?.cancel()
        tooltipsHandler?.detach()
        whosWatchingViewAnimator?.clearAndCancel()
        notificationsViewAnimator?.clearAndCancel()
        whosWatchingViewAnimator = null
        notificationsViewAnimator = null
        overlayShadowView?.gone()
        overlayShadowView = null

        super.onDestroyView()
    }

    override val navigator: MainOverlayNavigator? get() = overlayNavigator

    override val topNavigator: TopOverlayNavigator? get() = topOverlayNavigator

    internal fun setOverlayViewHeightSettings(space: Int = overlayHeightSpace, isExpandable: Boolean = isOverlayExpandable) {
        if (!canUseBinding) {
            return
        }

        val isPortrait = requireContext().isScreenPortrait()

        // Height settings apply only in portrait and only when overlayHeightSpace is positive;
        // otherwise nothing changes, including the navigator.
        if (!isPortrait || overlayHeightSpace <= 0) {
            return
        }

        val swipeSpace = getSwipePlaceHolderSpace()
        // For example, space 600 with a 48 px swipe placeholder gives 552.
        val spaceWithoutSwipe = space - swipeSpace

        // A fixed overlay gives the whole reduced height to the spacer. An expandable overlay
        // collapses the spacer to 0 and sets both swipe spacers to the placeholder height.
        if (!isExpandable) {
            binding.slSpaceView?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = spaceWithoutSwipe
            }
        } else {
            binding.slSpaceView?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = 0
            }
            binding.slSwipeSpaceView?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = swipeSpace
            }
            binding.slTopSwipeSpaceView?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = swipeSpace
            }
        }

        // The navigator receives the reduced height in both cases, so it never includes the swipe
        // placeholder.
        overlayNavigator?.setOverlayExpandable(isExpandable, spaceWithoutSwipe)
    }

    internal fun getSwipePlaceHolderSpace(): Int {
        val context = requireContext()
        val isPortrait = context.isScreenPortrait()

        return context.resources.getDimensionPixelSize(
            if (isOverlayExpandable) {
                if (isPortrait)
                    R.dimen.slr_swipe_placeholder_expandable_space
                else
                    R.dimen.slr_swipe_placeholder_space
            } else {
                R.dimen.slr_swipe_placeholder_space
            }
        )
    }

    override val advSponsorUrl: Flow<String> get() = viewModel.getAdvSponsorUrl()

    override val lBarContainer: ConstraintLayout? get() {
        // Returns null instead of throwing when the view binding cannot be used, for example after
        // the view is destroyed.
        return if (canUseBinding) binding.slLBarContainer else null
    }

    override val currentOverlayIconUrl: String? get() {
        val currentOverlay: SdkOverlay? = viewModel.currentState.currentOverlay
        // Null when there is no current overlay or it has no icon.
        return currentOverlay?.icon
    }

    companion object {
        /**
         * Log tag for every SLRLog call made from this fragment.
         */
        private const val TAG = "MelsaTorFragment"

        /**
         * Duration in milliseconds shared by both bottom-margin animations.
         */
        private const val BOTTOM_MARGIN_ANIMATION_DURATION = 200L

        // On touch down: ignores touches inside the swipe area, closes the menu and hides the keyboard.
        // Consumes the touch only when the menu was shown and the swipe area is not checked.
        private fun onOverlaySheetTouch(
            checkSwipe: Boolean,
            binding: SlrFragmentMelsaTorBinding,
            fragment: MelsaTorFragment,
            view: View, event: MotionEvent
        ): Boolean = with(binding) {
            // Only ACTION_DOWN is handled; every other action returns false and is not consumed.
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                if (checkSwipe) {
                    val outRect = Rect()
                    slOverlaySheetContainer.getHitRect(outRect)
                    // Touches within swipePlaceHolderSpace below the top of the container's hit
                    // rect pass through. With a top of 300 and a space of 40, y = 320 returns
                    // false and y = 350 continues.
                    if (event.y < outRect.top + fragment.getSwipePlaceHolderSpace()) {
                        return false
                    }
                }
                val menuShown = fragment.isMenuShown()
                // The menu is closed before the keyboard is hidden, and the touch is consumed only
                // when the swipe area is not checked and the menu was open.
                val showMaintainPressView = !checkSwipe && menuShown
                if (menuShown) {
                    fragment.showMenuItems(false)
                }
                view.hideKeyboard()
                return showMaintainPressView
            }
            return false
        }

        /**
         * Bundle keys shared by onSaveInstanceState and the state restore (resetState reads the
         * online count and notification visibility from them), which must use the same strings.
         */
        private object Extras {
            const val notificationsShown = "notificationsShown"
            const val countFriendsOnline = "countFriendsOnline"
        }
    }
}
