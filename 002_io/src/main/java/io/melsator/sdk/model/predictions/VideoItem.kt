/*
 * Video entry with an id, text, optional image and duration; the non-null strings default to
 * empty.
 */
package io.melsator.sdk.model.predictions

data class VideoItem(
    val id: String = "",
    val text: String = "",
    val image: String? = null,
    val duration: String = "",
)
