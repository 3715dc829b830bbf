/*
 * Turns a navigation that takes a Boolean into a plain action that always passes true.
 */
package io.melsator.sdk.main

internal class NavigateFromFullScreen(
    private val doNavigate: (Boolean) -> Unit
) : () -> Unit {

    override fun invoke() = doNavigate(true)
}
