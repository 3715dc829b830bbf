/*
 * Exposes a current orientation value and a way to apply a new one.
 */
package io.melsator.sdk.invite

interface ScreenLocker {
    val orientation: Int
    fun applyOrientation(orientation: Int)
}
