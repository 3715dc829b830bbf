package io.melsator.sdk.calls.call

import io.melsator.sdk.SLRWatchPartyVideoRenderer

/**
 * One person in the running watch party, as the party's views show them: the user id the video
 * session knows them by, their chat id, name and avatar when the party's chat topic lists them,
 * and the state of their camera, microphone and voice.
 *
 * videoStream is the renderer that shows this person's video; it is null while no video session
 * exists.
 */
data class WatchPartyParticipant(
    val userId: String,
    val chatUserId: String? = null,
    val name: String? = null,
    val avatar: String? = null,
    val isLocal: Boolean = false,
    val isVideoEnabled: Boolean = false,
    val isAudioMuted: Boolean = false,
    val isSpeaking: Boolean = false,
    val videoStream: SLRWatchPartyVideoRenderer? = null,
)

