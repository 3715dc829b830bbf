/*
 * Supplies an epoch time code and an optional total duration, both in milliseconds.
 */
package io.melsator.sdk

interface SLRTimeCodeProvider {
    val epochTimeCodeInMillis: Long

    /**
     * Set null if duration is unknown.
     */
    val totalDurationInMillis: Long?
}
