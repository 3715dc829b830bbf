package io.melsator.sdk.repository.voice

internal const val TAG = "VoiceRepoImpl"

/**
 * The message type shared by sending and filtering.
 */
internal const val TYPE_VOICE = "voice"
