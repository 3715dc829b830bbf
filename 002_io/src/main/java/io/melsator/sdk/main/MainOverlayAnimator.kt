/*
 * Contract for animating the landscape overlay's width and margins, including the minimum margins
 * that act as floors during layout.
 */
package io.melsator.sdk.main

interface MainOverlayAnimator {
    var animatedLandOverlayWidth: Int
    var minStartMargin: Int
    var minTopMargin: Int
    var minBottomMargin: Int
    fun resetMargins()
    fun expand()
    fun animateEndVerticalMargin(vertical: Int, to: Int, onEnd: (() -> Unit)? = null)
    fun animateCollapseEndVerticalMargin(onEnd: (() -> Unit)? = null)
}
