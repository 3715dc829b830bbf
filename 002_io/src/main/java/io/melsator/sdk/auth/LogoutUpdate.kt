/*
 * Returns a copy of the AuthState with the user cleared and every other field unchanged.
 */
package io.melsator.sdk.auth

internal object LogoutUpdate : (AuthState) -> AuthState {

    override fun invoke(state: AuthState): AuthState {
        return state.copy(user = null)
    }

}
