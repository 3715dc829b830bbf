/*
 * Applies watch-party tooltip and loader states to a CallView. processTooltips walks the tooltip
 * list and handles only WATCH_PARTY_LOCK. That tooltip is shown after 5 seconds, hidden 5 seconds
 * later, and then reported to the handler so it is recorded as shown. processLoaderState shows the
 * loader for CREATING, JOINING and INIT, and sets the text, icon and view visibility for each
 * state.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import io.melsator.common.tooltips.ViewTooltipShownHandler
import io.melsator.common.tooltips.ViewTooltipType
import io.melsator.sdk.R
import io.melsator.sdk.calls.call.tooltips.WatchPartyLockTooltip
import io.melsator.sdk.calls.call.video.CallView
import io.melsator.common.extensions.isScreenPortrait

private const val TAG = "WatchPartyViewState"

internal class WatchPartyViewStateHandler(private val handler: ViewTooltipShownHandler) {

    private fun handleLockTooltip(
        state: TooltipState,
        view: WatchPartyLockTooltip,
        parentView: CallView
    ) {
        // Shows the lock tooltip after a delay and hides it again after another delay
        if (!state.isShowed && parentView.context.isScreenPortrait()) {
            // Marked before the delay so that repeated processing within the delay does not
            // schedule it twice. In landscape nothing is marked, so a later call can still show
            // it.
            state.isShowed = true
            parentView.postDelayed({
                parentView.showControls()
                view.showTooltip(parentView.callControlPanel)
                state.isShowed = true
                parentView.postDelayed({
                    view.hideTooltip {
                        handler.tooltipWasShown(ViewTooltipType.WATCH_PARTY_LOCK)
                    }
                }, 5000)
            }, 5000)
        }
    }

    internal fun processTooltips(
        callView: CallView,
        tooltipsState: CallViewTooltipsState
    ) {
        // A null list does nothing.
        tooltipsState.toolTips?.forEach {
            when (it.type) {
                ViewTooltipType.WATCH_PARTY_LOCK -> handleLockTooltip(it,
                    WatchPartyLockTooltip(callView.callControlPanel.lockBtn), callView)
                else -> {}
            }
        }
    }

    internal fun processLoaderState(
        callView: CallView,
        loaderData: CallLoaderMessageData
    ) {
        callView.showLoader(loaderData.state in listOf(
            CallLoaderState.CREATING,
            CallLoaderState.JOINING,
            CallLoaderState.INIT
        ))
        // The default icon is set on every call; UNLOCKED replaces it.
        callView.centralIcon.setImageResource(R.drawable.slr_ic_watch_party)
        when(loaderData.state) {
            CallLoaderState.LIVE -> {
                callView.setLoaderText(R.string.slr_watch_party_live)
                callView.contactsView.visible()
                // Passes whether it was shown before, then marks it as shown: a first render
                // passes false, and a repeat with the same data passes true.
                callView.showAnimateCentralLogo(loaderData.isShowed)
                loaderData.isShowed = true
            }
            CallLoaderState.UNLOCKED -> {
                callView.setLoaderText(R.string.slr_watch_party_public)
                callView.centralIcon.setImageResource(R.drawable.slr_ic_unlocked)
                callView.showAnimateCentralLogo(loaderData.isShowed)
                loaderData.isShowed = true
            }
            CallLoaderState.CREATING -> callView.setLoaderText(R.string.slr_watch_party_creating)
            CallLoaderState.JOINING -> {
                callView.setLoaderText(R.string.slr_watch_party_joining)
                // Joining hides the lock button.
                callView.callControlPanel.lockBtn.gone()
            }
            CallLoaderState.INIT -> {
                callView.centralLogo.visible()
                callView.contactsView.invisible()
            }
            else -> {}
        }
    }
}
