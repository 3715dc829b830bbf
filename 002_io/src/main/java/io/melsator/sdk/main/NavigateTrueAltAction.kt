/*
 * Adapts a one-flag navigation function into a plain action that always passes true.
 */
package io.melsator.sdk.main

internal class NavigateTrueAltAction(private val doNavigate: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        doNavigate(true)
    }
}
