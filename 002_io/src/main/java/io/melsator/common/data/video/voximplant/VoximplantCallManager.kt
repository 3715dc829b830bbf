/*
 * Constants: the log tag, the custom header names, the front-camera index and the limit on toggle
 * attempts.
 */
package io.melsator.common.data.video.voximplant

private const val TAG = "VoximplantCallManager"
private const val WP_IS_FULL_HEADER = "X-slr-wp-is-full"
private const val WP_USER_IS_ALREADY_ON_CALL_HEADER = "X-slr-wp-user-is-already-on-call"
private const val CAMERA_TYPE_FRONT = 1
private const val TOGGLE_CAMERA_MAX_ATTEMPTS = 2
