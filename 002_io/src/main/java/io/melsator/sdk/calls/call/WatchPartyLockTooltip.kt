/*
 * Declares a log tag string private to this file and unused within it.
 */
package io.melsator.sdk.calls.call

private const val TAG = "WatchPartyViewState"
