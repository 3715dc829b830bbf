package io.melsator.sdk.predictions.leaderboard

/**
 * Page length for leaderboard paging, visible only within this file.
 */
private const val PAGE_SIZE = 20
