/*
 * Hosts the SDK's overlay UI and implements SdkHost, so the host app can change display options,
 * set its delegate and open overlays through one object. Each option setter stores its value in a
 * private backing field and pushes it to the views, the menu handler or overlayNavigator only when
 * the binding is usable. Overlay requests are resolved against the view model's current State and
 * become deep links or navigator actions. Lifecycle callbacks pass foreground and started state to
 * the view model and navigator, and saved state carries notification visibility, menu state and
 * the online-friends count.
 */
package io.melsator.sdk.main

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import coil.request.ImageRequest
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.SdkHost
import io.melsator.sdk.main.menu.MelsaTorMenuHandler
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType

class MelsaTorFragment :
    SLRBaseFragment(),
    SdkHost {

    /**
     * Null until assigned; calls on it are null-safe, so label changes before that only update the
     * stored flag.
     */
    private var menuHandler: MelsaTorMenuHandler? = null

    private var isLaunchButtonInternalVisible: Boolean = false

    /**
     * Root container supplied by the host through setRootViewGroup; setRootBackgroundImage does
     * nothing while it is null.
     */
    private var _parentRoot: ViewGroup? = null

    private var landBackgroundResId: Int? = null

    private var _isPortraitOverlayStyleEnabled: Boolean = false
    private var _isWatchPartyReturnButtonEnabled: Boolean = false
    private var _isWatchPartyReturnButtonStartSide: Boolean = false
    /**
     * Holds no value until first assigned; it is handed to the watch party view model rather than
     * to views, so it does not depend on the binding.
     */
    private lateinit var _watchPartyTooltips: Pair<List<SLRAppHost.Tooltip.WatchParty.Portrait>, List<SLRAppHost.Tooltip.WatchParty.Landscape>>

    private lateinit var _watchPartyVideoViewSide: SLRAppHost.WatchPartyVideoViewSide
    private var _isWatchPartyVideoViewAlignmentEnabled: Boolean = false
    private var _isWatchPartyVideoViewDragEnabled: Boolean = false
    private var _isWatchPartySurfaceViewEnabled: Boolean = false

    private var _isPromotionAndInsightOverlayCloseButtonShownAlways: Boolean = false

    /**
     * All navigator-backed setters and navigations use safe calls, so they are silently skipped
     * while this is null.
     */
    internal var overlayNavigator: MelsaTorNavigator? = null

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

            showReturnToWpButton(isEnabled = value)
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
            getWatchPartyViewModel().setWatchPartyTooltips(value)
        }

    override var delegate: SLRAppHost.Delegate?
        get() = getViewModel().delegate
        set(value) {
            SLRLog.i("MelsaTorFragment", "set SLRAppHost.Player $value")
            getViewModel().delegate = value
        }

    private var _isGamesPointsStartSide: Boolean = false
    override var isGamesPointsStartSide: Boolean
        get() = this._isGamesPointsStartSide
        set(value) {
            if (this._isGamesPointsStartSide == value) return
            this._isGamesPointsStartSide = value
            if (!canUseBinding) return

            setupPredictionsPointsSide(scoreStartSide = value)
        }

    private var _isMenuLabelsVisible: Boolean = false
    override var isMenuLabelsVisible: Boolean
        get() = this._isMenuLabelsVisible
        set(value) {
            if (this._isMenuLabelsVisible == value) return
            this._isMenuLabelsVisible = value
            if (!canUseBinding) return

            menuHandler?.setMenuLabelsPortraitVisible(portraitLabelsVisible = value)
        }

    override fun onWatchPartyUiChanged(showScore: Boolean) {
        showGamesPointsButton(showScore = showScore)
    }

    override fun onActionClicked(action: SLRAppHost.ActionClicked): Boolean {
        // With no delegate, the click counts as handled by returning true.
        return delegate?.onActionClicked(action) ?: true
    }

    override fun onActionShown(action: SLRAppHost.ActionShown) {
        delegate?.onActionShown(action)
    }

    override val duckingRequestHandler: (Boolean, DuckingRequest) -> Unit
        get() = getViewModel().duckingRequestHandler

    override val streamRequestHandler: (String) -> Unit
        get() = getViewModel().streamRequestHandler

    override fun getTooltipHandler(tooltip: SLRAppHost.Tooltip): SLRAppHost.TooltipHandler? = delegate?.getTooltipHandler(tooltip)

    override fun setRootViewGroup(parent: ViewGroup) {
        _parentRoot = parent
    }

    override fun setRootBackgroundImage(drawable: Drawable?) {
        // The binding is fetched before the null check on the root, so a missing root still needs
        // a usable binding.
        val binding = getBinding()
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
                                resId = R.attr.slrLBarBackgroundColor,
                                defaultRes = -1
                            )
                        )
                    )
                }
            }
            binding.slOverlaySheetBg?.background = ContextCompat.getDrawable(
                binding.root.context,
                binding.root.context.resoleAttributeResId(
                    resId = R.attr.slrOverlayMainBackground,
                    defaultRes = R.drawable.slr_bg_main_overlay_sheet
                )
            )

            // With a landscape background id set, the image is loaded asynchronously and only a
            // successful load replaces the root background; the method returns here instead of
            // clearing it.
            landBackgroundResId?.let { resId ->
                val language = getBinding().root.context.imageLoader().enqueue(
                    ImageRequest.Builder(getBinding().root.context).data(resId)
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
                deepLink = SLRDeepLink(link = NavigationUtils.buildStatisticsDeepLink(), payload = SLRDeepLink.Payload.ResetHistory)
            )
            // Twitter and Games open only if State already lists an overlay of that type;
            // otherwise nothing happens.
            SLRAppHost.Overlay.Twitter -> {
                (getViewModel().currentState as State).overlays?.firstOrNull { it.overlay.type == SdkOverlayUIType.Twitter }?.let {
                    showOverlay(it.overlay)
                }
            }
            SLRAppHost.Overlay.Games -> {
                (getViewModel().currentState as State).overlays?.firstOrNull { it.overlay.type == SdkOverlayUIType.Leaderboard }?.let {
                    showOverlay(it.overlay)
                }
            }
            SLRAppHost.Overlay.WatchParty -> {
                // Watch party always opens: if State has no such overlay, a new SdkOverlay of type
                // WatchParty is built with 0 and false.
                showOverlay(
                    (getViewModel().currentState as State).overlays?.firstOrNull { it.overlay.type == SdkOverlayUIType.WatchParty }?.overlay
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
        getViewModel().appInForegroundChanged(true)
    }

    override fun onStart() {
        super.onStart()
        overlayNavigator?.applyRoutesState(isResumed = true)
    }

    override fun onPause() {
        super.onPause()

        // The keyboard is hidden before the app is marked as in the background, so no keyboard
        // stays open over a paused overlay.
        hideKeyboard(getBinding().root)

        getViewModel().appInForegroundChanged(false)
    }

    override fun onStop() {
        super.onStop()
        overlayNavigator?.applyRoutesState(isResumed = false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        SLRLog.i("MelsaTorFragment", "onSaveInstanceState $this")

        // Without a view the binding can't be read, so only the base class state is saved.
        if (view == null) return

        val binding = getBinding()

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

        getBinding().slNotificationsView.hideNotification(notificationId)
    }

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and the state restore, which must use the same
         * strings.
         */
        private object Extras {
            const val notificationsShown = "notificationsShown"
            const val countFriendsOnline = "countFriendsOnline"
        }
    }
}
