/*
 * Function object that only forwards to the given block and adds no steps of its own.
 */
package io.melsator.sdk.main

/**
 * Action executed before the show animation that runs [block].
 */
internal class BeforeAnimateShowAction(
    private val block: () -> Unit
) : () -> Unit {

    override fun invoke() {
        block()
    }
}
