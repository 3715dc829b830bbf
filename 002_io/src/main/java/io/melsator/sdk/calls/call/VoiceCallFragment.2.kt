package io.melsator.sdk.calls.call

/**
 * File-private, so other files in the package may reuse the name.
 */
private const val TAG = "VoiceCallFragment"
