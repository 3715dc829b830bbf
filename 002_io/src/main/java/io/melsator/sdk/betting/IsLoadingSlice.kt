/*
 * Reads the isLoading flag from state through stateSlice for the view model.
 */
package io.melsator.sdk.betting

internal val BettingViewModel.isLoading
    get() = stateSlice { isLoading }
