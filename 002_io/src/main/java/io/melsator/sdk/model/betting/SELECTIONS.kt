package io.melsator.sdk.model.betting

/**
 * The place of each outcome in a match-result market's selections: home, draw, away. A market
 * without a draw (tennis) holds the away side at DRAW's place.
 */
enum class SELECTIONS {
    HOME, DRAW, AWAY
}
