/*
 * A QR code on a paused ad: the link it encodes, an optional label, and where and how big it is.
 */
package io.melsator.sdk.ad.model

data class QR(
    val url: String,
    val text: String?,
    val position: Position,
    val size: Size,
) {
    enum class Position { Start, End, Centre }

    enum class Size { Small, Big }
}
