/*
 * Two private integer codes: 0 marks recent calls and 1 marks active calls.
 */
package io.melsator.sdk.calls.recent

private const val TYPE_RECENT_CALL = 0
private const val TYPE_ACTIVE_CALL = 1
