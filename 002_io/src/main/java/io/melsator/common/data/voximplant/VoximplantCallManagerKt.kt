/*
 * Package-internal constants; CONFERENCE_PREFIX is put before topic ids to name conferences.
 */
@file:JvmName("VoximplantCallManagerKt")

package io.melsator.common.data.voximplant

internal const val TAG = "VoxCallManager"

internal const val CONFERENCE_PREFIX = "conf_"
