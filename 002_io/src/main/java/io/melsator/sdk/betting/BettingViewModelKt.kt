/*
 * Declares a file-private log tag constant, visible only within this file.
 */
package io.melsator.sdk.betting

private const val TAG = "BettingViewModel"
