package io.melsator.sdk.calls

/**
 * Both constants are file-private and visible only inside this file.
 */
private const val TAG = "VoiceCallsFragment"
private const val KEY_HEADER_TRANSLATION = "header_translation"
