package io.melsator.sdk.auth

import io.melsator.common.mvi.ViewEvent

/**
 * Sent by SetUserNameWork for names under 3 characters, before any request.
 */
object TooShortNameEvent : ViewEvent
