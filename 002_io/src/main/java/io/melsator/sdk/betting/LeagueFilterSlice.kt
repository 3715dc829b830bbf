/*
 * Reads the leagueFilter value from state through stateSlice for the view model.
 */
package io.melsator.sdk.betting

internal val BettingViewModel.leagueFilter
    get() = stateSlice { leagueFilter }
