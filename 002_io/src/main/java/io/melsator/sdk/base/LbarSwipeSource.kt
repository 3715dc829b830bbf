package io.melsator.sdk.base

/**
 * Origin of an LBAR swipe event.
 */
enum class LbarSwipeSource {
    OVERLAY_CALLBACK,
    PROMOTIONS,
    /**
     * NONE covers a swipe from neither the overlay callback nor promotions.
     */
    NONE
}
