/*
 * Defines one string constant that only this file can see.
 */
package io.melsator.common.data.voximplant

private const val TAG = "VoxClientListener"
