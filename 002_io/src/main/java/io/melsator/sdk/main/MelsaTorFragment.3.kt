/*
 * Acts as the SDK's overlay host fragment. It routes questions, factoids, auth prompts and menu
 * selections to two navigators: a top one for question, factoid and insight screens, and an
 * overlay one for menu overlays and deep links. A saved or config-change bundle restores the
 * online count, menu, stream button and notification visibility, then the overlay navigator is
 * initialised. Whenever the UI becomes visible again, any pending deep link from the view model is
 * handled. This happens after a state reset, or after a delayed check finds multi-window and PiP
 * mode off.
 */
package io.melsator.sdk.main

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import io.melsator.common.extensions.isMultiWindowOrPiPModeEnabled
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.toast
import io.melsator.common.extensions.visible
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.SdkHost
import io.melsator.sdk.base.TopOverlayNavigator
import io.melsator.sdk.main.menu.MenuItem
import io.melsator.sdk.main.menu.MelsaTorMenuHandler
import io.melsator.sdk.model.games.FactoidOptions
import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString

class MelsaTorFragment : SLRBaseFragment(),
    SdkHost {

    // --------------------------------------------------------------------------------------------
    // Properties
    // --------------------------------------------------------------------------------------------

    private var menuHandler: MelsaTorMenuHandler? = null
    /**
     * Used for menu overlay navigation, the auth-required screen and overlay deep links, and is
     * initialised in safeResetState.
     */
    internal var overlayNavigator: MelsaTorNavigator? = null
    private var topOverlayNavigator: TopOverlayNavigator? = null
    /**
     * Fallback state for safeResetState when no savedInstanceState is given. It is nulled after
     * every reset, so it is applied at most once.
     */
    private var configChangeStateBundle: Bundle? = null
    /**
     * Holds at most one pending visibility check, because each schedule cancels the previous job.
     */
    private var hideMultiWindowJob: Job? = null
    override var isMenuAlwaysOpened: Boolean = false
    override var isMenuProfileEnabled: Boolean = false
    override var isLaunchButtonEnabled: Boolean = false
    /**
     * Reapplied as the overlay height only in portrait and only when greater than zero.
     */
    override var overlayHeightSpace: Int = 0

    // --------------------------------------------------------------------------------------------
    // Private Custom Methods
    // --------------------------------------------------------------------------------------------

    private fun openQuestion(qId: String, isAdUnit: Boolean, overlayMode: SLROverlayMode?) {
        // Ad units carry the overlay mode. Regular questions pass two false flags instead.
        val action: NavDirections = if (isAdUnit) {
            TopNavGraphDirections.actionQuestionAd(qId, overlayMode)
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
        slWhosWatchingBtn.setCount(outState.getInt(CURRENT_ONLINE_COUNT), animate = false)
        menuHandler?.let { menu ->
            if (isPortrait || !isOverlayShown) {
                menu.resetState(outState)
                showMenuItems(menu.isMenuShown)
            }
        }
        val isNotificationsShown = outState.getBoolean(NOTIFICATIONS_SHOWN)

        // In portrait the stream button shows whenever the menu is open. Otherwise it hides while
        // notifications are shown, so a closed menu with notifications visible means a hidden
        // button.
        if (isPortrait) {
            whosWatchingVisibility(show = true, delay = 0L)
            if (isMenuShown) {
                slStreamBtn.animate(visible = true)
            } else {
                slStreamBtn.animate(visible = !isNotificationsShown)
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
        if (isMenuShown) showMenuItems(false)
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
            if (isMenuShown) showMenuItems(false)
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
                (isOverlayViewAttachedToEnd && isOverlayShown)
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

    companion object {
        private const val TAG = "MelsaTorFragment"

        /**
         * Bundle keys that resetState reads the online count and notification visibility from.
         */
        private const val CURRENT_ONLINE_COUNT = "countFriendsOnline"
        private const val NOTIFICATIONS_SHOWN = "notificationsShown"
    }
}
