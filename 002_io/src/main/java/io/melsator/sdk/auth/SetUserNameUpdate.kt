/*
 * Returns a copy of the AuthState whose user is replaced by the given user, which may be null.
 */
package io.melsator.sdk.auth

import io.melsator.sdk.model.auth.User

internal class SetUserNameUpdate(private val user: User?) : (AuthState) -> AuthState {

    override fun invoke(state: AuthState): AuthState {
        return state.copy(user = user)
    }

}
