/*
 * Runs the wrapped go-back function each time it is invoked.
 */
package io.melsator.sdk.main

internal class GoBackAction(private val goBack: () -> Unit) : () -> Unit {
    override fun invoke() {
        goBack()
    }
}
