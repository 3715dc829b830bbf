/*
 * Receives users from a flow and, for each emitted value including null, writes it into the view
 * model's state as the current user.
 */
package io.melsator.sdk.auth

import io.melsator.sdk.model.auth.User

import kotlinx.coroutines.flow.FlowCollector

internal class FetchUserCollector(private val viewModel: AuthViewModel) : FlowCollector<User?> {

    override suspend fun emit(value: User?) {
        viewModel.updateState { FetchUserUpdate(value)(this) }
    }

}
