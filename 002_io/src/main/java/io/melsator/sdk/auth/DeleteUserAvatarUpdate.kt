/*
 * Returns a copy of the AuthState whose whole user is replaced by the supplied user, which may be
 * null.
 */
package io.melsator.sdk.auth

import io.melsator.sdk.model.auth.User

internal class DeleteUserAvatarUpdate(
    private val user: User?,
) : (AuthState) -> AuthState {

    override fun invoke(state: AuthState): AuthState {
        return state.copy(user = user)
    }

}
