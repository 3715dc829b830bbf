/*
 * Holds just a file-private TAG constant and no other code.
 */
package io.melsator.sdk.statistics.basketball.summary

private const val TAG = "BasketballSummaryFragment"
