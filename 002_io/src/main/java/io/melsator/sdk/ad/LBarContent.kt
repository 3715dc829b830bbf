/*
 * The L-bar of a host-built ad (MelsaTorAd contentLBar): its image and the link it opens.
 */
package io.melsator.sdk.ad

internal data class LBarContent(
    val imageUrl: String,
    val url: String,
)
