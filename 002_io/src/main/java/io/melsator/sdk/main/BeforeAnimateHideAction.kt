/*
 * This order ensures the block's changes are in place before the fragment refreshes its buttons.
 */
package io.melsator.sdk.main

/**
 * Action executed before the hide animation: runs [block] and then
 * updates the games points and launch buttons.
 */
internal class BeforeAnimateHideAction(
    private val block: () -> Unit,
    private val fragment: MelsaTorFragment
) : () -> Unit {

    override fun invoke() {
        block()
        // The points button is refreshed here without animation.
        fragment.showGamesPointsButton(animate = false)
        fragment.showLaunchButton()
    }
}
