/*
 * Holds optional portrait and landscape values and returns one by orientation, possibly null.
 */
package io.melsator.sdk.ad.model

data class AdBackground(
    val portrait: String? = null,
    val landscape: String? = null
) {
    fun resolve(isPortrait: Boolean): String? =
        if (isPortrait) portrait else landscape
}
