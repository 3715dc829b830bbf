/*
 * Returns a copy of the AuthState with the phone number cleared to null.
 */
package io.melsator.sdk.auth

internal object InvalidatePhoneNumberUpdate : (AuthState) -> AuthState {

    override fun invoke(state: AuthState): AuthState {
        return state.copy(phoneNumber = null)
    }

}
