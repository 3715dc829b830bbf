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
package io.melsator.sdk.main

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.clearAndCancel
import io.melsator.common.extensions.hideKeyboard
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.SdkHost
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding
import io.melsator.sdk.main.menu.MelsaTorMenuHandler
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType

class MelsaTorFragment : SLRBaseFragment(), SdkHost {

    /**
     * Nullable: setLaunchButtonDraggable stores its flag even when no handler exists and only
     * forwards it when one does.
     */
    private var menuHandler: MelsaTorMenuHandler? = null
    /**
     * Each animator field keeps the running animation so the next call can cancel it before
     * starting a new one on the same view.
     */
    private var whosWatchingViewAnimator: Animator? = null
    private var notificationsViewAnimator: Animator? = null
    private var landBackgroundResId: Int? = null

    /**
     * Only setSideBarOptions in this code writes it, and it sets it to true.
     */
    internal var isSideBarEnabled = false
    internal var overlayShadowView: View? = null
    /**
     * Width and height of the host player, stored by setPlayerViewSize.
     */
    private var hostAppPlayerScreenSize: Pair<Int, Int>? = null

    /**
     * Reading this before setSideBarOptions has run throws UninitializedPropertyAccessException.
     */
    private lateinit var sideBarOptions: MelsaTor.SideBarOptions
    /**
     * Both setNotificationOptions and setSideBarOptions read this before writing it, so it must
     * already be initialised when either is called.
     */
    private lateinit var notificationOptions: MelsaTor.NotificationOptions
    private var isLaunchButtonEnabled: Boolean = false
    private var isLaunchButtonDraggable: Boolean = false
    private var isWhoIsWatchingViewEnabled: Boolean = false
    /**
     * Cache of the types allowed by a List notification mode; null means the next filter call
     * rebuilds it.
     */
    private var supportedNotificationsTypes: List<NotificationType>? = null
    private lateinit var inAppNotificationsMode: SLRAppHost.NotificationMode
    private var isGamesPointsEnabled: Boolean = false
    private var isTooltipsEnabled: Boolean = false
    private var isMenuAlwaysOpened: Boolean = false
    private var isMenuProfileEnabled: Boolean = false
    /**
     * A value of 0 means no height space has been set; the setter accepts only positive values.
     */
    private var overlayHeightSpace: Int = 0
    /**
     * A value of 0 makes getOverlayWidth fall back to the default width.
     */
    private var overlayWidth: Int = 0
    private lateinit var overlayLandscapeMode: SLRAppHost.OverlayLandscapeMode
    private lateinit var lbarMode: SLRAppHost.LBarMode
    private var isOverlayExpandable: Boolean = false
    private var isPortraitOverlayStyleEnabled: Boolean = false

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
                            SLRAppHost.NotificationMode.Feature.Chat -> {
                                types.add(NotificationType.Chat)
                                types.add(NotificationType.JoinToChat)
                                types.add(NotificationType.WaveReply)
                            }
                            SLRAppHost.NotificationMode.Feature.WatchParty -> {
                                if (viewModel.isFeatureInit(MelsaTorFeatures.Feature.WatchParty)) {
                                    types.add(NotificationType.WatchParty)
                                    types.add(NotificationType.JoinedToWatchParty)
                                    types.add(NotificationType.CreateNewWatchParty)
                                }
                            }
                            SLRAppHost.NotificationMode.Feature.Twitter -> {
                                types.add(NotificationType.Twitter)
                            }
                            SLRAppHost.NotificationMode.Feature.Poll -> {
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
                            SLRAppHost.NotificationMode.Feature.Custom ->  {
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

    override fun getHostAppPlayerScreenSize(): Pair<Int, Int>? {
        return hostAppPlayerScreenSize
    }

    override fun setHostAppPlayerScreenSize(hostAppPlayerScreenSize: Pair<Int, Int>?) {
        this.hostAppPlayerScreenSize = hostAppPlayerScreenSize
    }

    override fun isAnyOverlayShown(): Boolean =
        viewModel.overlayState.isAnyOverlayShown()

    /**
     * Stores the size as a (width, height) pair; for example 1920, 1080 becomes Pair(1920, 1080).
     */
    override fun setPlayerViewSize(width: Int, height: Int) =
        setHostAppPlayerScreenSize(Pair(width, height))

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

    override fun getSideBarOptions(): MelsaTor.SideBarOptions {
        return sideBarOptions
    }

    /**
     * Order matters. The options are stored and the flag is set first. The current notification
     * options are then copied with their first constructor property replaced by
     * notificationOnSideBar and passed through setNotificationOptions, which redraws only if they
     * changed. Finally the sidebar itself is set up.
     */
    override fun setSideBarOptions(value: MelsaTor.SideBarOptions) {
        sideBarOptions = value
        isSideBarEnabled = true
        setNotificationOptions(
            getNotificationOptions().copy(value.notificationOnSideBar)
        )
        setupSideBarOptions(value)
    }

    override fun getNotificationOptions(): MelsaTor.NotificationOptions {
        return notificationOptions
    }

    override fun setNotificationOptions(value: MelsaTor.NotificationOptions) {
        // Compared with !=, so an equal options object skips rebuilding the notification views.
        if (notificationOptions != value) {
            notificationOptions = value
            setNotificationsViews(value)
        }
    }

    override fun isLaunchButtonEnabled(): Boolean {
        return isLaunchButtonEnabled
    }

    override fun setLaunchButtonEnabled(value: Boolean) {
        if (isLaunchButtonEnabled != value) {
            isLaunchButtonEnabled = value
            if (!canUseBinding) return
            showLaunchButton(value)
        }
    }

    override fun isLaunchButtonDraggable(): Boolean {
        return isLaunchButtonDraggable
    }

    /**
     * No binding check is needed here: the value goes straight to the menu handler if one exists.
     */
    override fun setLaunchButtonDraggable(value: Boolean) {
        if (isLaunchButtonDraggable != value) {
            isLaunchButtonDraggable = value
            menuHandler?.setMainButtonDraggable(value)
        }
    }

    override fun isWhoIsWatchingViewEnabled(): Boolean {
        return isWhoIsWatchingViewEnabled
    }

    override fun setWhoIsWatchingViewEnabled(value: Boolean) {
        if (isWhoIsWatchingViewEnabled != value) {
              isWhoIsWatchingViewEnabled = value
              if (!canUseBinding) return
              binding.slWhosWatchingBtn.hide(!value)
        }
    }

    override fun getInAppNotificationsMode(): SLRAppHost.NotificationMode {
        return inAppNotificationsMode
    }

    override fun setInAppNotificationsMode(value: SLRAppHost.NotificationMode) {
        if (inAppNotificationsMode != value) {
            inAppNotificationsMode = value
            // Clearing the cache makes the next filter call rebuild the type list from the new
            // mode.
            supportedNotificationsTypes = null
            if (!canUseBinding) return
            showNotifications()
        }
    }

    override fun isGamesPointsEnabled(): Boolean {
        return isGamesPointsEnabled
    }

    override fun setGamesPointsEnabled(value: Boolean) {
        if (isGamesPointsEnabled != value) {
            isGamesPointsEnabled = value
            if (!canUseBinding) return
            // The games-points flag is passed as the showLaunchButton argument.
            showGamesPointsButton(
                showLaunchButton = value,
            )
        }
    }

    override fun isTooltipsEnabled(): Boolean {
        return isTooltipsEnabled
    }

    override fun setTooltipsEnabled(value: Boolean) {
        if (isTooltipsEnabled != value) {
            isTooltipsEnabled = value
            if (!canUseBinding) return
            // Passes null as the first argument together with the new flag.
            checkTooltipUpdates(null, value)
        }
    }

    override fun isMenuAlwaysOpened(): Boolean {
        return isMenuAlwaysOpened
    }

    override fun setMenuAlwaysOpened(value: Boolean) {
        if (isMenuAlwaysOpened != value) {
            isMenuAlwaysOpened = value
            if (!canUseBinding) return
            updateMenuOptions(value)
        }
    }

    override fun isMenuProfileEnabled(): Boolean {
        return isMenuProfileEnabled
    }

    override fun setMenuProfileEnabled(value: Boolean) {
        if (isMenuProfileEnabled != value) {
            isMenuProfileEnabled = value
            if (!canUseBinding) return
            setOverlays(isProfileEnabled = value)
        }
    }

    override fun getOverlayHeightSpace(): Int {
        return overlayHeightSpace
    }

    override fun setOverlayHeightSpace(value: Int) {
        // Zero or negative values are ignored, so setOverlayHeightSpace(0) keeps the previous
        // space.
        if (overlayHeightSpace != value && value > 0) {
            overlayHeightSpace = value
            if (!canUseBinding) return
            setOverlayViewHeightSettings(value)
        }
    }

    override fun getOverlayWidth(): Int {
        // Because setOverlayWidth accepts only positive values, the default is returned only until
        // a width has been set.
        val width = if (this.overlayWidth == 0) {
            getDefaultOverlayWidth()
        } else {
            this.overlayWidth
        }
        return width
    }

    override fun setOverlayWidth(value: Int) {
        if (overlayWidth != value && value > 0) {
            overlayWidth = value
            if (!canUseBinding) return
            setOverlayViewWidth(width = value)
        }
    }

    override fun getOverlayLandscapeMode(): SLRAppHost.OverlayLandscapeMode {
        return overlayLandscapeMode
    }

    override fun setOverlayLandscapeMode(value: SLRAppHost.OverlayLandscapeMode) {
        if (overlayLandscapeMode != value) {
            overlayLandscapeMode = value
            if (!canUseBinding) return
            setOverlayLandscapeModeSettings(value)
        }
    }

    override fun getLbarMode(): SLRAppHost.LBarMode {
        return lbarMode
    }

    override fun setLbarMode(value: SLRAppHost.LBarMode) {
        // Only stores the mode; no view is updated here.
        if (lbarMode != value) {
            lbarMode = value
        }
    }

    override fun isOverlayExpandable(): Boolean {
        return isOverlayExpandable
    }

    override fun setOverlayExpandable(value: Boolean) {
        if (isOverlayExpandable != value) {
            isOverlayExpandable = value
            if (!canUseBinding) return
            setOverlayViewHeightSettings(isExpandable = value)
        }
    }

    override fun isPortraitOverlayStyleEnabled(): Boolean {
        return isPortraitOverlayStyleEnabled
    }

    companion object {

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
                    if (event.y < outRect.top + fragment.swipePlaceHolderSpace) {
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
    }
}
