/*
 * A singleton action whose invoke does nothing, for places that need some callback.
 */
package io.melsator.sdk.main

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
