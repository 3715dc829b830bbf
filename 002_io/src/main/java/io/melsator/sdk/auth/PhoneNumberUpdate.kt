/*
 * Reducer returning a copy of AuthState with only phoneNumber replaced, which PhoneSubmittedWork
 * applies.
 */
package io.melsator.sdk.auth

class PhoneNumberUpdate(
    private val phoneNumber: String
) : (AuthState) -> AuthState {

    override operator fun invoke(state: AuthState) = state.copy(phoneNumber = phoneNumber)

}
