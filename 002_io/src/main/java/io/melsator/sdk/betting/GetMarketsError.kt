/*
 * Ends loading, then sends the failure as an ErrorEvent message on the view event channel.
 */
package io.melsator.sdk.betting

import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.ErrorEvent

private suspend fun BettingViewModel.onGetMarketsError(error: Throwable) {
    updateState { copy(isLoading = false) }
    _viewEvents.send(ErrorEvent(message = error.toErrorMessage()))
}
