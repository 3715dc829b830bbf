/*
 * Runs a Boolean-returning back action and discards the result, giving a Unit action.
 */
package io.melsator.sdk.main

internal class PopBackStackGoBackBoolean(private val goBack: () -> Boolean) : () -> Unit {
    override fun invoke() {
        goBack.invoke()
    }
}
