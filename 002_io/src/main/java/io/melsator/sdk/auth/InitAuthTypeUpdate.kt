/*
 * Returns a copy of the AuthState with authType replaced by the supplied one.
 */
package io.melsator.sdk.auth

internal class InitAuthTypeUpdate(private val authType: AuthType) : (AuthState) -> AuthState {

    override fun invoke(state: AuthState): AuthState {
        return state.copy(authType = authType)
    }

}
