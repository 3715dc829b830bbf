/*
 * One tracking pixel of an ad: the VAST event name it belongs to (e.g. "start", "breakEnd") and
 * the URL to call when that event happens.
 */
package io.melsator.sdk.main.promotion

data class TrackingEvent(
    val event: String,
    val url: String,
)
