package io.melsator.sdk.auth

import io.melsator.common.mvi.ViewEvent

/**
 * Sent by AuthViewModel.setUserName (and SetUserNameWork) for names under 3 characters, before any request.
 */
object TooShortNameEvent : ViewEvent
