/*
 * Host that exposes an optional top overlay navigator and accepts view events.
 */
package io.melsator.sdk.base

import io.melsator.common.mvi.SLRViewEvent

interface TopOverlayHost {
    val navigator: TopOverlayNavigator?

    fun sendEvent(event: SLRViewEvent)
}
