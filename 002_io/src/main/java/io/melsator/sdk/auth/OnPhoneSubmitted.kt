/*
 * Singleton ViewEvent without payload that PhoneSubmittedWork sends after storing the phone number
 * in state.
 */
package io.melsator.sdk.auth

import io.melsator.common.mvi.ViewEvent

object OnPhoneSubmitted : ViewEvent
