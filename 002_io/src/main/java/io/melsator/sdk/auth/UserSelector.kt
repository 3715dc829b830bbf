/*
 * Selector returning the nullable user held in AuthState.
 */
package io.melsator.sdk.auth

import io.melsator.sdk.model.auth.User

object UserSelector : (AuthState) -> User? {

    override operator fun invoke(state: AuthState) = state.user

}
