/*
 * Declares only a private TAG string, visible within this file only.
 */
package io.melsator.sdk.statistics.hockey.boxscore

private const val TAG = "HockeyBoxScoreFragment"
