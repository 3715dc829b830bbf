/*
 * Declares only a private TAG string, scoped to this file alone.
 */
package io.melsator.sdk.statistics.basketball.boxscore

private const val TAG = "BasketballBoxScoreFragment"
