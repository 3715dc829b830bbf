/*
 * Data-less singleton ViewEvent, so every emission is the same instance.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.mvvm.ViewEvent

object CameraButton : ViewEvent
