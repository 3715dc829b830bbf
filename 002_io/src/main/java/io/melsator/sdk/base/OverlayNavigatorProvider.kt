/*
 * Gives access to an overlay navigator, which may be null.
 */
package io.melsator.sdk.base

internal interface OverlayNavigatorProvider {
    val navigator: OverlayNavigator?
}
