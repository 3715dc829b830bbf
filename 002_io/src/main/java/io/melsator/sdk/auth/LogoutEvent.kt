/*
 * Declares a singleton ViewEvent with no data, so every use refers to one instance.
 */
package io.melsator.sdk.auth

import io.melsator.common.mvi.ViewEvent

object LogoutEvent : ViewEvent
