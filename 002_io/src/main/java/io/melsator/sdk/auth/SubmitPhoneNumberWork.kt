/*
 * Requests a login session only for a non-empty phone number and passes the resulting session id
 * to PhoneSubmittedWork through consume's onSuccess; empty input does nothing.
 */
package io.melsator.sdk.auth

internal class SubmitPhoneNumberWork(
    private val viewModel: AuthViewModel,
    private val phoneNumber: String
) {

    suspend fun run() {
        if (phoneNumber.isNotEmpty()) {
            val result = viewModel.authRepo.generateLoginSession(phoneNumber)
            with(viewModel) {
                result.consume(onSuccess = PhoneSubmittedWork(viewModel, this@SubmitPhoneNumberWork.phoneNumber)::invoke)
            }
        }
    }

}
