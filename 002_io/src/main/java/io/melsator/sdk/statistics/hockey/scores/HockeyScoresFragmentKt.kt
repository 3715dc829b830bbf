/*
 * Declares a private compile-time string constant, usable only from declarations in this file.
 */
package io.melsator.sdk.statistics.hockey.scores

private const val TAG = "HockeyScoresFragment"
