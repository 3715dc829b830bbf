package io.melsator.sdk.calls.call

/**
 * Audio control message payload.
 */
@Suppress("unused") // Public API
data class AudioControlMessage(
    /** Target user ID */
    val userId: String?,

    /** Whether audio should be muted */
    val isMuted: Boolean,
)
