/*
 * Describes a tweet's video as serializable data, combining fixed media settings with mutable
 * playback state that lives outside the data-class fields.
 */
package io.melsator.sdk.twitter.view.internal.media

import java.io.Serializable

/** Internal Use only **/
data class TweetVideo (
    val url: Url,
    val mediaType: String?,
    val thumbnail: String?,
    val duration: Long,
    val isLooping: Boolean,
    val isHlsType: Boolean,
    val showVideoControls: Boolean
) : Serializable {

    /**
     * Declared in the body, so equals, hashCode and copy ignore these playback fields.
     */
    var currentTime: Long = 0L
    var isPlaying: Boolean = false

   /** Internal Use only **/
    data class Url(
        val id: String,
        val value: String
    ) : Serializable
}
