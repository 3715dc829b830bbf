/*
 * Passes each view event unchanged into the view model's _viewEvents channel.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.mvi.SLRViewEvent

internal class EventForwarder(private val viewModel: PromotionsViewModel) {

    suspend operator fun invoke(event: SLRViewEvent) {
        viewModel._viewEvents.send(event)
    }
}
