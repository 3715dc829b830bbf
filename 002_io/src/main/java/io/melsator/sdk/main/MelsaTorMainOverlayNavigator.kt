package io.melsator.sdk.main

/**
 * Kept under 23 characters, the log tag length limit on older Android versions.
 */
private const val TAG = "MainOverlayNavigator"

private const val SWITCH_MODE_DELAY = 250L
