/*
 * Holds one promoted product as kotlinx.serialization data, with prices kept as strings and nested
 * size and gender types that must also be serializable.
 */
package io.melsator.sdk.main.promotion

import kotlinx.serialization.Serializable

@Serializable
data class PromotionShop(
    val id: String,
    val imageUrl: String,
    val storeUrl: String,
    val title: String,
    val description: String,
    val color: String,
    val brand: String,
    val sizes: List<Size>,
    val price: String,
    val isSaleEnabled: Boolean,
    val salePrice: String,
    val gender: Gender,
) {
    /**
     * Each size keeps a separate label string and value string.
     */
    @Serializable
    data class Size(
        val label: String,
        val value: String,
    )

    @Serializable
    enum class Gender {
        UNSET,
        MALE,
        FEMALE,
        UNISEX
    }
}
