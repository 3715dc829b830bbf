/*
 * Reads the authByType value out of an AuthState; the result may be null.
 */
package io.melsator.sdk.auth

import io.melsator.sdk.model.auth.AuthByType

internal object AuthByTypeSlice : (AuthState) -> AuthByType? {

    override fun invoke(state: AuthState): AuthByType? {
        return state.authByType
    }

}
