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
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.SdkHost
import io.melsator.sdk.base.TopOverlayNavigator
import io.melsator.sdk.calls.call.WatchPartyViewModel
import io.melsator.sdk.calls.call.view.minified.Side
import io.melsator.sdk.calls.call.view.minified.toUI
import io.melsator.sdk.databinding.SlrFragmentMelsaTorBinding
import io.melsator.sdk.main.adv.MelsaTorAdvHelper
import io.melsator.sdk.main.menu.ButtonPosition
import io.melsator.sdk.main.menu.MelsaTorMenuHandler
import io.melsator.sdk.main.promotion.isLbar
import io.melsator.sdk.main.tooltips.MelsaTorViewTooltipHintHandler
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.model.notifications.NotificationType
import kotlinx.coroutines.Job
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Inflates slr_fragment_stream_layer through the base class, which binds it with
 * SlrFragmentMelsaTorBinding::bind, and serves as the SdkHost.
 */
class MelsaTorFragment : SLRBaseFragment(
    R.layout.slr_fragment_stream_layer, SlrFragmentMelsaTorBinding::bind
), SdkHost {

    /**
     * Supplied by Koin's viewModel delegate, which creates it lazily on first access.
     */
    private val viewModel: MelsaTorViewModel by viewModel()
    private val watchPartyViewModel: WatchPartyViewModel by viewModel()

    private var configChangeStateBundle: Bundle? = null

    /**
     * The helpers are nullable and every call through them uses ?., so while one is null its step
     * is skipped: no navigation happens, no tooltip is updated, and the stream button is not
     * treated as being at the top.
     */
    private var menuHandler: MelsaTorMenuHandler? = null
    private var tooltipsHandler: MelsaTorViewTooltipHintHandler? = null
    private var overlayNavigator: MelsaTorNavigator? = null
    private var topOverlayNavigator: TopOverlayNavigator? = null
    private var melsaTorAdvHelper: MelsaTorAdvHelper? = null

    private var isLaunchButtonInternalVisible = true
    private var whosWatchingViewAnimator: Animator? = null
    private var notificationsViewAnimator: Animator? = null

    private var showGamesPointsJob: Job? = null
    private var wwJob: Job? = null
    private var hideMultiWindowJob: Job? = null

    private var isTooltipInterceptExpandableArea = false
    private var _parentRoot: ViewGroup? = null
    private var landBackgroundResId: Int? = null
    private var isSideBarEnabled = false
    private var overlayShadowView: View? = null
    private var hostAppPlayerScreenSize: Pair<Int, Int>? = null

    private var sideBarOptions = MelsaTor.SideBarOptions()
    private var notificationOptions = MelsaTor.NotificationOptions()
    private var isLaunchButtonEnabled = true
    private var isLaunchButtonDraggable = false
    private var isWhoIsWatchingViewEnabled = true
    private var supportedNotificationsTypes: List<NotificationType>? = null
    private var inAppNotificationsMode: SLRAppHost.NotificationMode = SLRAppHost.NotificationMode.All
    private var isGamesPointsEnabled = true
    private var isTooltipsEnabled = true
    private var isMenuAlwaysOpened = false
    private var isMenuProfileEnabled = false
    private var overlayHeightSpace = 0
    private var overlayWidth = 0
    private var overlayLandscapeMode = SLRAppHost.OverlayLandscapeMode.START
    private var lbarMode = SLRAppHost.LBarMode.FULL
    private var isOverlayExpandable = false
    private var isPortraitOverlayStyleEnabled = false
    private var isWatchPartyReturnButtonEnabled = true
    private var isWatchPartyReturnButtonStartSide = false
    private var isWatchPartyVideoViewAlignmentEnabled = true
    private var isWatchPartyVideoViewDragEnabled = true
    private var isWatchPartySurfaceViewEnabled = false
    private var isPromotionAndInsightOverlayCloseButtonShownAlways = false
    private var watchPartyVideoViewSide = SLRAppHost.WatchPartyVideoViewSide.START
    /**
     * Defaults to every portrait and every landscape watch party tooltip value.
     */
    private var watchPartyTooltips = Pair(
        SLRAppHost.Tooltip.WatchParty.Portrait.values().toList(),
        SLRAppHost.Tooltip.WatchParty.Landscape.values().toList()
    )
    private var isGamesPointsStartSide = false
    private var isMenuLabelsVisible = true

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
            slNotificationsView.setOnSideBar(value.onSideBar)
        }
    }

    /**
     * Defaults to the configured side, so callers may pass a side to override it for a single
     * call.
     */
    private fun setupPredictionsPointsSide(scoreStartSide: Boolean = isGamesPointsStartSide) {
        binding.slGamesPointsView.setStartSide(scoreStartSide)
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
                    lbar = lbar,
                    promotionType = type
                )
            }
            PromotionType.SPONSOR_IMAGE_CLICKTHROUGH_AD,
            PromotionType.SIDE_BY_SIDE -> {
                // Image click-through and side-by-side share the full destination, told apart only
                // by the sideBySide flag.
                TopNavGraphDirections.actionPromotionFull(sideBySide = type == PromotionType.SIDE_BY_SIDE)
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
                        lbar = lbar,
                        promotionType = type
                    )
                }
            }
            else -> TopNavGraphDirections.actionPromotion(
                overlayMode = mode,
                promotionType = type
            )
        }
        // Nothing is shown when no top overlay navigator is set.
        topOverlayNavigator?.navigate(directions)
    }

    private fun showTooltipHint(tooltipType: PromoTooltipType) {
        (binding.slOverlaySheetContainer as ViewGroup).clipChildren = false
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
}
