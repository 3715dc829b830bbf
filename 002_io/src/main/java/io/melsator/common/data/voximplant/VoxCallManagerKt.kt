/*
 * Private constants, visible only within this file: a log tag, two header names, a camera type and
 * an attempt limit.
 */
@file:JvmName("VoxCallManagerKt")

package io.melsator.common.data.voximplant

private const val TAG = "VoxCallManager"
private const val WP_IS_FULL_HEADER = "X-slr-wp-is-full"
private const val WP_USER_IS_ALREADY_ON_CALL_HEADER = "X-slr-wp-user-is-already-on-call"
private const val CAMERA_TYPE_FRONT = 1
private const val TOGGLE_CAMERA_MAX_ATTEMPTS = 2
