/*
 * A tweet's playable video: where it plays from (keyed by tweet id and URL), its media type and
 * preview image, its length and how it plays (looping, HLS, with controls). The playing state and
 * position are kept beside it while a player shows it.
 */
package io.melsator.sdk.model.social

import kotlinx.serialization.Serializable

@Serializable
data class TweetVideo(
    val id: Url,
    val type: String?,
    val previewUrl: String?,
    val duration: Long,
    val isLooping: Boolean,
    val isHlsUrl: Boolean,
    val showVideoControls: Boolean,
) : java.io.Serializable {

    /** Declared in the body, so equality and copies leave them out. */
    var currentTime: Long = 0L
    var isPlaying: Boolean = false

    @Serializable
    data class Url(
        val id: String,
        val value: String,
    ) : java.io.Serializable
}
