/*
 * Marker type for the states emitted through callState.
 */
package io.melsator.sdk.calls.call

internal interface CallViewUpdates
