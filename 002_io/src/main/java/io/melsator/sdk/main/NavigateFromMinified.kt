/*
 * Adapts a (Boolean) -> Unit into a no-argument action that always passes true.
 */
package io.melsator.sdk.main

internal class NavigateFromMinified(
    private val doNavigate: (Boolean) -> Unit
) : () -> Unit {

    override fun invoke() = doNavigate(true)
}
