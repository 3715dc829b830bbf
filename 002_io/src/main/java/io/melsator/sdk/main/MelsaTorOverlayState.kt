/*
 * Mutable overlay visibility plus an opening time, defaulting to hidden at zero.
 */
package io.melsator.sdk.main

class MelsaTorOverlayState(var isShown: Boolean = false, var openedAt: Long = 0L)
