/*
 * The "why this ad" disclosure of an external ad: a title and the disclosure text from the VAST.
 */
package io.melsator.sdk.main.promotion

data class PromotionWhyAd(
    val title: String,
    val description: String,
)
