/*
 * Ad content is either a video with an optional thumbnail URL, or an image.
 */
package io.melsator.sdk.ad

internal sealed interface Content {

    data class Video(val videoUrl: String, val thumbnailUrl: String? = null) : Content

    data class Image(val imageUrl: String) : Content
}
