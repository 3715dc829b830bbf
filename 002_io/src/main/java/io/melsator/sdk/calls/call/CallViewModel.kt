package io.melsator.sdk.calls.call

private const val TAG = "CallViewModel"

/**
 * Camera value for the front camera, visible only in this file.
 */
private const val CAMERA_TYPE_FRONT = 1
