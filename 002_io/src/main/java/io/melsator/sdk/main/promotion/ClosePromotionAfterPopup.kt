/*
 * A callback that closes the overlay's promotion whenever it is invoked.
 */
package io.melsator.sdk.main.promotion

internal class ClosePromotionAfterPopup(
    private val overlay: BasePromotionOverlay
) : () -> Unit {
    override fun invoke() {
        overlay.closePromotion()
    }
}
