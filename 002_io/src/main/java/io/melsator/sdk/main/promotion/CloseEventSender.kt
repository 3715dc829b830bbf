/*
 * Runs the close step of a promotion: it updates state through the view model and, only when auto
 * close is on, then sends a player close event.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.mvi.PlayerEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class CloseEventSender(
    private val closeTimerAuto: Boolean,
    private val viewModel: PromotionsViewModel,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Without the auto timer only the close icon is shown; the player is not closed.
        if (!closeTimerAuto) {
            viewModel.updateState { MarkClosedState(this) }
            return
        }
        viewModel.updateState { MarkClosingState(this) }
        // Close is sent 200 ms after the tracks are cleared, so the state update always comes
        // first.
        delay(200L)
        viewModel._viewEvents.send(PlayerEvents.Close)
    }
}
