/*
 * Reads the secondsLeft count, a non-null Int, out of an AuthState.
 */
package io.melsator.sdk.auth

internal object SecondsLeftSlice : (AuthState) -> Int {

    override fun invoke(state: AuthState): Int {
        return state.secondsLeft
    }

}
