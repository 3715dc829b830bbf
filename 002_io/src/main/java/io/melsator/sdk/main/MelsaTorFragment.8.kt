/*
 * Connects a host fragment's views to its view models. bind subscribes to state flows through
 * collectWhenStarted and to one-shot events through collectWhenResumed, then hands each value to
 * view helpers such as setCounters, showNotifications, setOverlays or the navigation calls. bind
 * uses viewLifecycleOwner and binding, so it needs an existing view. The tooltip handler, overlay
 * navigator and ad helper are nullable fields, and every call through them uses ?., so it does
 * nothing while the field is null.
 */
package io.melsator.sdk.main

import android.widget.Toast
import androidx.navigation.NavOptions
import io.melsator.common.mvi.Overlay.CloseOverlay
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.ShowCustomError
import io.melsator.common.mvvm.collectWhenResumed
import io.melsator.common.mvvm.collectWhenStarted
import io.melsator.common.session.PromoTooltipType
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.SdkHost
import io.melsator.sdk.calls.call.EndWatchParty
import io.melsator.sdk.calls.call.NavigateToWatchParty
import io.melsator.sdk.calls.call.endWatchParty
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.main.adv.MelsaTorAdvHelper
import io.melsator.sdk.main.dialog.GeneralErrorDialogFragment
import io.melsator.sdk.main.tooltips.MelsaTorViewTooltipHintHandler
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType

internal class MelsaTorFragment : SLRBaseFragment(), SdkHost {

    /**
     * Nullable, so tooltip completion checks are skipped while no handler is set.
     */
    private var tooltipsHandler: MelsaTorViewTooltipHintHandler? = null
    /**
     * Receives network changes and the back stack pops for CloseOverlay, all through null-safe
     * calls.
     */
    private var overlayNavigator: MelsaTorNavigator? = null
    
    /**
     * Starts ad video on AdvVideo events; while null, those events are ignored.
     */
    private var melsaTorAdvHelper: MelsaTorAdvHelper? = null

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
            showGamesPointsButton(points, showPlusOneAnimation = points != null && points.plusPoints > 0)
        }

        // For NavigateToWatchParty, the back stack pops to fragmentHome with inclusive set to
        // false, so home stays beneath the watch party screen.
        viewModel.viewEvents.collectWhenResumed(viewLifecycleOwner) {
            when (it) {
                is UserLoggedOut -> hideOverlay()
                is AuthRequired -> {
                    // Without a type the action id falls back to 0, and the bundle is null when
                    // settings are null.
                    val id = it.type?.let { type -> toAuthContinueActionId(type) } ?: 0
                    val bundle = it.settings?.toAuthContinueActionBundle(it.type, getKoin().get<FeatureProvider>())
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
                is CloseOverlay -> {
                    // Both pops run in this order: popBackStack first, then popTopBackStack.
                    overlayNavigator?.popBackStack()
                    overlayNavigator?.popTopBackStack()
                }
            }
        }
    }
}
