/*
 * Stand-in for com.opentok.android.Stream of the OpenTok (Vonage Video) Android SDK (native code
 * that does not load in a plain JVM). A stream is what one publisher sends into a session; its
 * audio and video flags follow the publisher's publishAudio and publishVideo.
 */
package com.opentok.android

class Stream internal constructor(
    val streamId: String,
    val connection: Connection,
    val name: String?,
    internal val publisher: PublisherKit,
) {
    @Volatile
    internal var audio: Boolean = publisher.getPublishAudio()

    @Volatile
    internal var video: Boolean = publisher.getPublishVideo()

    fun hasAudio(): Boolean = audio

    fun hasVideo(): Boolean = video

    override fun toString(): String = "Stream($streamId)"
}
