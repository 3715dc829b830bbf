/*
 * Declares a singleton ViewEvent that carries no data, so its instances need no equality checks.
 */
package io.melsator.sdk.main.popup

import io.melsator.common.mvi.ViewEvent

internal object ReturnToWp : ViewEvent
