/*
 * Reducer copying AuthState with user replaced; SetUserNameWork applies it with the user the
 * repository returned.
 */
package io.melsator.sdk.auth

import io.melsator.sdk.model.auth.User

class VerifiedUserUpdate(
    private val user: User
) : (AuthState) -> AuthState {

    override operator fun invoke(state: AuthState) = state.copy(user = user)

}
