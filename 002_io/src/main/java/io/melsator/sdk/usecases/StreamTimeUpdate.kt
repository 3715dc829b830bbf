/*
 * Carries two stream positions in milliseconds: the current and the overall stream time.
 */
package io.melsator.sdk.usecases

data class StreamTimeUpdate(
    val currentStreamTimeMs: Long,
    val overallStreamTimeMs: Long
)
