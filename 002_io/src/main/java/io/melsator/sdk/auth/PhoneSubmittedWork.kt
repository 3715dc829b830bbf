/*
 * Runs after a login session is created: it stores the phone number in state, sends
 * OnPhoneSubmitted, then starts the resend timer, in that order.
 */
package io.melsator.sdk.auth

internal class PhoneSubmittedWork(
    private val viewModel: AuthViewModel,
    private val phoneNumber: String
) {

    suspend operator fun invoke(sessionId: String) {
        viewModel.updateState { PhoneNumberUpdate(this@PhoneSubmittedWork.phoneNumber)(it) }
        viewModel._viewEvents.send(OnPhoneSubmitted)
        viewModel.startResentTimer()
    }

}
