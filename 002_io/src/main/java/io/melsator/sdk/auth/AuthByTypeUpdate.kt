/*
 * Returns a copy of the given AuthState whose authByType is replaced by the value this update was
 * built with.
 */
package io.melsator.sdk.auth

import io.melsator.sdk.model.auth.AuthByType

internal class AuthByTypeUpdate(
    private val authByType: AuthByType,
) : (AuthState) -> AuthState {

    override fun invoke(state: AuthState): AuthState {
        return state.copy(authByType = authByType)
    }

}
