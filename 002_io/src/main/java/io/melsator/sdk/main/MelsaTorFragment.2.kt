/*
 * Builds and wires the SDK's overlay screen that sits on top of the host app, all from the single
 * setup routine `setupUI`. That routine decides once between portrait and landscape. It then
 * creates the overlay navigator and its top-overlay proxy, the ad helper, the launch-button menu
 * handler, the notification layout's callbacks and the tooltip handler, in that order. Each of
 * those objects receives lambdas that call back into this fragment, so they share its view
 * binding, its view models and the nullable handler fields. Callbacks that may fire after the view
 * is gone check `canUseBinding` first.
 */
package io.melsator.sdk.main

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavOptions
import io.melsator.common.extensions.isMultiWindowOrPiPModeEnabled
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.getScreenSize
import io.melsator.common.extensions.visibleIf
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.SdkHost
import io.melsator.sdk.base.TopOverlayNavigator
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.calls.call.view.minified.Side
import io.melsator.sdk.calls.call.view.minified.WatchPartyMinifiedReturnView
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding
import io.melsator.sdk.games.onboarding.GamesOnboardingType
import io.melsator.sdk.main.adv.MelsaTorAdvHelper
import io.melsator.sdk.main.menu.ButtonPosition
import io.melsator.sdk.main.menu.MelsaTorMenuHandler
import io.melsator.sdk.main.notifications.NotificationsLayout
import io.melsator.sdk.main.promotion.setRootImage
import io.melsator.sdk.main.tooltips.MelsaTorViewTooltipHintHandler
import io.melsator.sdk.model.analytics.AnalyticNotificationType
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.toKind
import io.melsator.sdk.model.games.PromotionData
import io.melsator.sdk.model.games.QuestionNotification
import io.melsator.sdk.model.games.isAdUnit
import io.melsator.sdk.model.messaging.isP2PTopic
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.notifications.deepLink
import io.melsator.sdk.model.notifications.topicId
import io.melsator.sdk.model.notifications.topicType
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlaySettings
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.model.sdksettings.TwitterOverlaySettings
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlin.math.max

/**
 * Also acts as the SdkHost and is passed as the `navigator` argument when the overlay navigator is
 * built, so navigation requests from that component come back to this fragment.
 */
class MelsaTorFragment : SLRBaseFragment<SlrFragmentMelsaTorBinding, MelsaTorViewModel>(), SdkHost {

    companion object {
        /**
         * Log tag for every SLRLog call made from this fragment.
         */
        private const val TAG = "MelsaTorFragment"
    }

    /**
     * Created in setupUI after the overlay navigator. It stays null until setupUI has run.
     */
    private var menuHandler: MelsaTorMenuHandler? = null

    /**
     * Holds the helper that manages the ad video; its finish callback reports to the view model.
     * It is stopped when the overlay closes and when the return-to-watch-party button is tapped,
     * but only if `advVideo` is non-null.
     */
    private var melsaTorAdvHelper: MelsaTorAdvHelper? = null

    /**
     * Assigned near the end of setupUI, after the notification callbacks are registered. Every use
     * goes through a safe call, so callbacks that fire before it exists do nothing with tooltips.
     */
    internal var tooltipsHandler: MelsaTorViewTooltipHintHandler? = null
    /**
     * Caches the last result of the scroll threshold test in the overlay scroll listener. Tooltip
     * updates are re-checked only when this value flips, not on every scroll step.
     */
    private var isTooltipInterceptExpandableArea = false

    /**
     * The navigator for the main overlay sheet. Notification clicks and menu actions use it, and
     * the ad helper and the top-overlay proxy wrap it.
     */
    internal var overlayNavigator: MelsaTorNavigator? = null

    /**
     * Proxy built around `overlayNavigator` in setupUI; only the FactoidTweet notification path
     * navigates through it.
     */
    private var topOverlayNavigator: TopOverlayNavigator? = null

    private var isLaunchButtonDraggable = false

    private var isMenuAlwaysOpened = false

    private var overlayWidth = 0

    private var isWatchPartyReturnButtonStartSide = false

    private var isMenuLabelsVisible = false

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
            getSideBarOptions().minHorizontalOffset
        }
        // With no delegate, the safe call skips the screen-size report entirely.
        getDelegate()?.onScreenSizeChanged(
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
            setOverlaySheetWidth(getOverlayWidth())

            overlayNavigator = MelsaTorNavigator(
                navigator = this@MelsaTorFragment,
                binding = this@run,
                overlayStateUseCase = viewModel.overlayState,
                overlayStateProvider = viewModel.overlayStateProvider,
                viewModel = viewModel,
                launchFeatureProvider = getKoin().get<FeatureProvider>(),
                getWatchPartyId = {
                    if (watchPartyViewModel.currentState.isActive) {
                        // The id is returned only while the watch party state is active, so an
                        // inactive party counts as no watch party for the navigator.
                        watchPartyViewModel.watchPartyId
                    } else {
                        null
                    }
                },
                isManagedWatchParty = { id -> viewModel.isManagedWatchParty(id) },
                destinationChangeListener = {
                    showReturnToWpButton()
                    if (isOverlayViewAttachedToEnd()) {
                        // On a destination change the launch button is shown again only when the
                        // overlay view is attached to the end side. The other buttons, tooltips
                        // and notifications are refreshed every time.
                        showLaunchButton()
                    }
                    showGamesPointsButton(hide = false)
                    checkTooltipUpdates()
                    viewModel.dismissNotifications(slNotificationsView.clearInviteDeleteJoinNotifications())
                    showNotifications()
                },
                overlayStateChangeListener = { oldIsShown, isShown ->
                    SLRLog.i(TAG, "onOverlayStateChanged oldIsShown $oldIsShown isShown $isShown")
                    onActionShown(SLRAppHost.ActionShown(SLRAppHost.ActionShown.Source.OVERLAY, isShown))
                    overlayShadowVisibility(isShown)
                    whosWatchingVisibility(animated = true)
                    showLaunchButton()
                    showGamesPointsButton(hide = false)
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
                overlayVisibilityUpdateListener = { isVisible: Boolean ->
                    if (!isPortraitScreen) {
                        // In landscape only, the stream button is hidden while the overlay is
                        // visible and shown when it is not. In portrait its visibility is left
                        // alone here.
                        slStreamBtn.visibleIf(!isVisible)
                    }
                    showLaunchButton()
                },
                overlayRouteUpdateListener = {
                    viewModel.onOverlayRouteChanged(it)
                },
                overlayBackToTopListener = {
                    showLaunchButton()
                    showReturnToWpButton()
                },
                overlayScrolledListener = { scroll ->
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
                    val useExpandableArea = getOverlayHeightSpace() - scroll > placeHolderSpace * 1.1f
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
                if (isMenuAlwaysOpened() && isMenuShown() && isPortraitScreen) {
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
                            // Event value 1 hides the current tooltip when it is the main-menu
                            // tooltip. Values other than 1 and 4 are ignored.
                            1 -> {
                                val tooltipHandler = tooltipsHandler?.getCurrent()
                                val menuTooltip = tooltipsHandler?.getCurrent()
                                if (tooltipHandler?.type == PromoTooltipType.MAIN_MENU && menuTooltip != null) {
                                    menuTooltip.hideTooltip()
                                }
                            }

                            // Event value 4 shows the main-menu tooltip again, anchored to the
                            // fragment's root view cast to ConstraintLayout. It returns early when
                            // no tooltip is current.
                            4 -> {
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
                handler.setMenuLabelsPortraitVisible(isMenuLabelsVisible())
                // The labels and draggable settings are applied right after the handler is
                // constructed, before any user interaction.
                handler.setMainButtonDraggable(isLaunchButtonDraggable())
            }
            // In portrait with the always-open setting, the menu starts open. The click and touch
            // listeners then refuse to close it.
            if (isPortraitScreen && isMenuAlwaysOpened()) {
                showMenuItems(true)
            }
            // Root touches drive the overlay's outside-tap behaviour: everything is ignored in
            // portrait always-open mode and after the view is destroyed.
            slHomeRootView.setOnTouchListener { view, event ->
                if (isPortraitScreen && isMenuAlwaysOpened()) return@setOnTouchListener false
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
                showGamesPointsButton(hide = false)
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
                    isWatchPartyReturnButtonStartSide() -> Side.START
                    else -> Side.END
                }
            )
            // The first positive value wins: the notification view's own height, then the sheet
            // container minus the placeholder, then the root minus the overlay height space. The
            // result is clamped at 0. Example: notification view 0 and sheet 600 with placeholder
            // 80 gives 520.
            slNotificationsView.setGetOverlayHeight {
                if (!canUseBinding) return@setGetOverlayHeight 0
                max(
                    when {
                        binding.slNotificationsView.height > 0 -> binding.slNotificationsView.height
                        binding.slOverlaySheetContainer.height > 0 -> binding.slOverlaySheetContainer.height -
                                getSwipePlaceHolderSpace()

                        binding.root.height > 0 && getOverlayHeightSpace() > 0 -> binding.root.height - getOverlayHeightSpace()
                        else -> 0
                    },
                    0
                )
            }
            // Portrait uses the overlay width; landscape uses the first value of the screen size,
            // converted to Int. It returns 0 once the binding is unusable.
            slNotificationsView.setGetFullWidth {
                if (!canUseBinding) return@setGetFullWidth 0
                if (isPortraitScreen) getOverlayWidth() else requireActivity().getScreenSize().first.toInt()
            }
            slNotificationsView.setListener(object : NotificationsLayout.NotificationsInteractionListener {
                // Once all notification views are removed, the landscape overlay width animation
                // is reset to 0. Any queued notifications are then shown.
                override fun onNotificationsViewsRemoved() {
                    overlayNavigator?.getMainOverlayAnimator()
                        ?.setAnimatedLandOverlayWidth(0)
                    showNotifications()
                }

                // Before a notification slides in, the points view and stream button are hidden.
                // The overlay's end margin is animated to the notification width plus
                // `minHorizontalOffset`, and the show block runs only from that animation's
                // completion callback.
                override fun beforeAnimateShow(width: Int, block: () -> Unit) {
                    slGamesPointsView.gone()
                    slStreamBtn.hide()
                    val animator = overlayNavigator?.getMainOverlayAnimator() ?: return
                    animator.animateEndVerticalMargin(
                        getSideBarOptions().verticalMargin.notificationMargin,
                        width + getSideBarOptions().minHorizontalOffset
                    ) {
                        block.invoke()
                    }
                }

                override fun beforeAnimateHide(width: Int, block: () -> Unit) {
                    val animator = overlayNavigator?.getMainOverlayAnimator() ?: return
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
                                viewModel.createWatchParty(notification.sourceUniqueId.takeIf { isP2PTopic(it) })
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

                        else -> notification.deepLink()?.also {
                            // Any other type opens its deep link, if it has one, marked as coming
                            // from a notification.
                            handleDeepLink(SLRDeepLink(it, SLRDeepLink.Payload.Notification(notification.type, true)))
                        }
                    }
                    // Every click path ends by offering the notification tooltip completion and
                    // hiding the launch button with `true`.
                    tooltipsHandler?.checkIfCanComplete(PromoTooltipType.NOTIFICATION)
                    hideLaunchButtonInternal(true)
                }

                override fun onNotificationDismissed(notification: Notification, isManual: Boolean) {
                    SLRLog.i(TAG, "onNotificationDismissed isManual $isManual $notification")
                    viewModel.dismissNotification(notification, isManual)
                    tooltipsHandler?.checkIfCanComplete(PromoTooltipType.NOTIFICATION)
                    // Only lower-third promotions hide the launch button on dismissal. The `shown`
                    // callback below makes the same call with `false` in landscape.
                    if (notification.type == NotificationType.PromotionLowerThird) {
                        hideLaunchButtonInternal(true)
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
                        hideLaunchButtonInternal(false)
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
                        (binding.slOverlaySheetContainer as ViewGroup).setClipChildren(true)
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
            getDelegate()?.setAudioVolume(it)
        }
        watchPartyViewModel.setStreamVolumeListener {
            getDelegate()?.audioVolumeListener
        }

        watchPartyViewModel.setRequestStream {
            getStreamRequestHandler().invoke(it)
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
        setNotificationsViews(getNotificationOptions())
        setupSideBarOptions(getSideBarOptions())
    }

}
