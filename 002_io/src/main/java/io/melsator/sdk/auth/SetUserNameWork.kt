/*
 * Validates and saves a display name. Names under three characters only send TooShortNameEvent,
 * and no request is made. Otherwise the repository update runs, and a failure becomes ErrorEvent
 * text. On success the contact name is updated and the returned user is stored in state. The flow
 * moves to the success screen only if that user's name is non-empty.
 */
package io.melsator.sdk.auth

import io.grpc.Status
import io.melsator.common.data.grpc.status
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.ErrorEvent
import io.melsator.sdk.R
import io.melsator.sdk.model.analytics.CommonKind

internal class SetUserNameWork(
    private val viewModel: AuthViewModel,
    private val name: String,
    private val isEdit: Boolean
) {

    suspend fun run() {
        if (name.length < 3) {
            viewModel._viewEvents.send(TooShortNameEvent)
            return
        }

        val result = viewModel.authRepo.updateUserName(name)

        result.onFailure {
            // INVALID_ARGUMENT maps to a localized name error; any other status shows the
            // throwable's own message.
            val text: String = if (it.status == Status.INVALID_ARGUMENT) {
                viewModel.context.getString(R.string.slr_auth_user_name_error)
            } else {
                it.toErrorMessage()
            }
            viewModel._viewEvents.trySend(ErrorEvent(text))
        }
        // The error event is already queued, so stop here before getOrThrow would rethrow.
        if (result.isFailure) return

        val user = result.getOrThrow()
        viewModel.tinodeRepo.updateContactDisplayName(name)
        viewModel.updateState { VerifiedUserUpdate(user)(it) }
        if (user.name.isNullOrEmpty().not()) {
            // The completion analytics event fires only on first-time setup, not when editing.
            if (isEdit.not()) viewModel.analyticsRepo.triggerAuthenticationEvent(
                CommonKind.AUTHENTICATION_COMPLETED
            )
            viewModel._viewEvents.send(ToSuccessScreenEvent)
        }
    }

}
