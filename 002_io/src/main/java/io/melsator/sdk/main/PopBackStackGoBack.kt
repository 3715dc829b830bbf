/*
 * Wraps a back action so that invoking the wrapper simply runs it.
 */
package io.melsator.sdk.main

internal class PopBackStackGoBack(
    private val goBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        goBack.invoke()
    }
}
