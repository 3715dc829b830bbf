/*
 * Holds the current standard ad, send-to result and background; every field defaults to null.
 */
package io.melsator.sdk.ad

import io.melsator.sdk.ad.model.AdBackground
import io.melsator.sdk.ad.model.StandardAd

data class StandardAdState(
    val standardAd: StandardAd? = null,
    val isSendToSuccess: Boolean? = null,
    val background: AdBackground? = null
)
