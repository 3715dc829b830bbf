/*
 * Declares a file-private page size constant set to twenty.
 */
package io.melsator.sdk.games.leaderboard

private const val PAGE_SIZE = 20
