/*
 * Pairs a user id, which may be null, with whether that user's audio is muted.
 */
package io.melsator.common.data.voximplant

internal data class AudioControlMessage(
    val userId: String?,
    val isMuted: Boolean,
)
