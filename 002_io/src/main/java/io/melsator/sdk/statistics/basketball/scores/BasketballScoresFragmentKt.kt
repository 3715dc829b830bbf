/*
 * Declares a file-private constant string, visible only to code inside this source file.
 */
package io.melsator.sdk.statistics.basketball.scores

private const val TAG = "BasketballScoresFragment"
