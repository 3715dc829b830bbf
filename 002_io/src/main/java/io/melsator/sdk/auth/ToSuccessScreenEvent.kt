/*
 * Singleton ViewEvent that SetUserNameWork sends once the saved user has a non-empty name.
 */
package io.melsator.sdk.auth

import io.melsator.common.mvi.ViewEvent

object ToSuccessScreenEvent : ViewEvent
