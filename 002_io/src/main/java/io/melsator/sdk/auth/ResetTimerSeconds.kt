package io.melsator.sdk.auth

/**
 * Same 20 as TIMER_SECONDS; touches only seconds in the copy.
 */
object ResetTimerSeconds : (AuthState) -> AuthState {

    // restarts the resend countdown at its full length
    override operator fun invoke(state: AuthState) = state.copy(secondsLeft = AuthState.RESEND_SECONDS)

}
