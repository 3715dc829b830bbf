/*
 * Reads the phone number, which may be null, out of an AuthState.
 */
package io.melsator.sdk.auth

internal object PhoneNumberSlice : (AuthState) -> String? {

    override fun invoke(state: AuthState): String? {
        return state.phoneNumber
    }

}
