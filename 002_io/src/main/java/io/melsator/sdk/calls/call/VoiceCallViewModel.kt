/*
 * Declares two file-private constants: a log tag and CAMERA_TYPE_FRONT, value 1.
 */
package io.melsator.sdk.calls.call

private const val TAG = "VoiceCallViewModel"
private const val CAMERA_TYPE_FRONT = 1
