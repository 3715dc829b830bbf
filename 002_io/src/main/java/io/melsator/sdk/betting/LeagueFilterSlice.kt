package io.melsator.sdk.betting

/**
 * Exposes just the leagueFilter field of the state through stateSlice.
 */
val BettingViewModel.leagueFilter
    get() = stateSlice { leagueFilter }
