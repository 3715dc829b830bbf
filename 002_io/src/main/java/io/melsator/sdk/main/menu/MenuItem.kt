/*
 * Pairs an SDK overlay with an integer counter for one menu entry.
 */
package io.melsator.sdk.main.menu

import io.melsator.sdk.model.sdksettings.SdkOverlay

internal data class MenuItem(
    val overlay: SdkOverlay,
    val counter: Int
)
