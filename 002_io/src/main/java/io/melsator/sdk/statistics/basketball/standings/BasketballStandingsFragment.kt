/*
 * Declares a private string tag that only code in this file can use.
 */
package io.melsator.sdk.statistics.basketball.standings

private const val TAG = "BasketballStandingsFragment"
