/*
 * Per-user call presence. wasParticipant reports true once it has been set, or while the user is
 * Online or Offline.
 */
package io.melsator.sdk.model.calls

data class CallParticipantStatus(
    val userId: String,
    val status: ParticipantStatus
) {
    var wasParticipant: Boolean = false
        get() = field || listOf(ParticipantStatus.Online, ParticipantStatus.Offline)
            .contains(status)
}
