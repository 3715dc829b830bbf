/*
 * Returns a copy of the AuthState with user set to the given value, where null clears it.
 */
package io.melsator.sdk.auth

import io.melsator.sdk.model.auth.User

internal class FetchUserUpdate(private val user: User?) : (AuthState) -> AuthState {

    override fun invoke(state: AuthState): AuthState {
        return state.copy(user = user)
    }

}
