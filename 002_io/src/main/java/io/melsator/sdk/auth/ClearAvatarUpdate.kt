/*
 * Returns a copy of the AuthState with its temporary avatar cleared to null.
 */
package io.melsator.sdk.auth

internal object ClearAvatarUpdate : (AuthState) -> AuthState {

    override fun invoke(state: AuthState): AuthState {
        return state.copy(tempAvatar = null)
    }

}
