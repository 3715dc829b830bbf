/*
 * Declares a field-less ViewEvent with no behaviour of its own.
 */
package io.melsator.sdk.main

import io.melsator.common.mvvm.ViewEvent

/**
 * As an object, every use refers to one shared instance.
 */
object ResetOverlayHistory : ViewEvent
