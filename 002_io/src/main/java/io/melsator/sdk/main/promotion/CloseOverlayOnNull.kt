/*
 * Sends a close-overlay event through the view model when no promotion is given, logging it under
 * the view model's class name.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.mvi.Overlay
import io.melsator.common.utils.SLRLog

internal class CloseOverlayOnNull(private val viewModel: PromotionsViewModel) {

    suspend operator fun invoke(promotion: Promotion?) {
        // A non-null promotion causes no log and no event.
        if (promotion == null) {
            SLRLog.i(viewModel::class.simpleName, "CloseOverlay")
            viewModel._viewEvents.send(Overlay.CloseOverlay)
        }
    }
}
