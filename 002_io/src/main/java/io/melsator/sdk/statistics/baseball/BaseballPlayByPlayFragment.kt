/*
 * Holds just a file-private TAG constant; nothing else is declared here.
 */
package io.melsator.sdk.statistics.baseball

private const val TAG = "BaseballPlayByPlayFragment"
