/*
 * Declares a payload-free singleton ViewEvent, so every emission is the same instance.
 */
package io.melsator.sdk.main.popup

import io.melsator.common.mvi.ViewEvent

internal object HideWp : ViewEvent
