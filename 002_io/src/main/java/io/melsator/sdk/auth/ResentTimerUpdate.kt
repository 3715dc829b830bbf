/*
 * Reducer returning a copy of AuthState with secondsLeft set to the given count and all other
 * fields kept.
 */
package io.melsator.sdk.auth

class ResentTimerUpdate(
    private val seconds: Int
) : (AuthState) -> AuthState {

    override operator fun invoke(state: AuthState) = state.copy(secondsLeft = seconds)

}
