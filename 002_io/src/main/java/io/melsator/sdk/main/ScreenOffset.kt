/*
 * Implementers must store lastSize, and offset is a no-op unless they override it.
 */
package io.melsator.sdk.main

import io.melsator.sdk.SLRAppHost.SLRScreenSize

interface ScreenOffset {
	var lastSize: SLRScreenSize?
	fun offset(offset: Float, isTopOverlay: Boolean) = Unit
}
