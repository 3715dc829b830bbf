/*
 * Selector that reads the set of per-game market updates from State.
 */
package io.melsator.sdk.betting

internal object MarketsSlice : (State) -> Set<MarketsUpdates> {
    override fun invoke(state: State): Set<MarketsUpdates> = state.markets
}
