package io.melsator.sdk.predictions.highlights

/**
 * Number of tabs, which stays within the three HighlightsState.Tab entries.
 */
private const val TABS_NUMBER = 1
