/*
 * Immutable value with a nullable title, a count and two flags, compared field by field.
 */
package io.melsator.sdk.calls.call

data class WatchPartyTitle(val title: String?, val activeCount: Int, val isLive: Boolean, val isManaged: Boolean)
