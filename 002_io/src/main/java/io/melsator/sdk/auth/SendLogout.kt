/*
 * Clears the user from state first, then sends a logout event to observers.
 */
package io.melsator.sdk.auth

internal suspend fun AuthViewModel.sendLogout() {
    updateState { LogoutUpdate(this) }
    _viewEvents.send(LogoutEvent)
}
