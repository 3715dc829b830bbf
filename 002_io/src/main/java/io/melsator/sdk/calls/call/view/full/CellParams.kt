/*
 * Sizes for one participant cell in pixels, read by applyCellParams.
 */
package io.melsator.sdk.calls.call.view.full

data class CellParams(
    val width: Int,
    val height: Int,
    val nameGradientHeight: Int,
    val avatarHeight: Int,
    val rippleHeight: Int
)
