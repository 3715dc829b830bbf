/*
 * Enumerates the two promotion layout values, TEMPLATE and IMAGE_ONLY.
 */
package io.melsator.sdk.model.games

public enum class PromotionLayout {
    TEMPLATE,
    IMAGE_ONLY,
}
