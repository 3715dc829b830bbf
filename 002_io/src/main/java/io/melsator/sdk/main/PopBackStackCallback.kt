/*
 * Runs a back-stack pop function as a plain action and discards its Boolean result.
 */
package io.melsator.sdk.main

internal class PopBackStackCallback(private val goBack: () -> Boolean) : () -> Unit {
    override fun invoke() {
        goBack()
    }
}
