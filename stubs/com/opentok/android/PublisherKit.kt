/*
 * Stand-in for com.opentok.android.PublisherKit of the OpenTok (Vonage Video) Android SDK, whose
 * served build carries native code that does not load in a plain JVM. A publisher sends this
 * client's camera and microphone into a session as one stream; in the stand-in its audio level is
 * what the run feeds through feedAudioLevel, and it reaches every subscriber of the stream.
 */
package com.opentok.android

import android.view.View

open class PublisherKit internal constructor(
    val renderer: BaseVideoRenderer,
    internal val name: String?,
) {

    interface PublisherListener {
        fun onStreamCreated(publisherKit: PublisherKit, stream: Stream)
        fun onStreamDestroyed(publisherKit: PublisherKit, stream: Stream)
        fun onError(publisherKit: PublisherKit, error: OpentokError)
    }

    interface AudioLevelListener {
        fun onAudioLevelUpdated(publisher: PublisherKit?, audioLevel: Float)
    }

    @Volatile
    private var publisherListener: PublisherListener? = null

    @Volatile
    private var audioLevelListener: AudioLevelListener? = null

    @Volatile
    private var videoOn = true

    @Volatile
    private var audioOn = true

    /** Property form of getPublishVideo/setPublishVideo (the vendor's Java accessors read as one in Kotlin). */
    var publishVideo: Boolean
        @JvmName("publishVideoValue") get() = videoOn
        @JvmName("publishVideoSet") set(value) = setPublishVideo(value)

    /** Property form of getPublishAudio/setPublishAudio. */
    var publishAudio: Boolean
        @JvmName("publishAudioValue") get() = audioOn
        @JvmName("publishAudioSet") set(value) = setPublishAudio(value)

    private val subscribers = mutableListOf<SubscriberKit>()

    @Volatile
    internal var stream: Stream? = null

    @Volatile
    internal var session: Session? = null

    val view: View get() = renderer.view

    fun setPublisherListener(listener: PublisherListener?) {
        publisherListener = listener
    }

    fun setAudioLevelListener(listener: AudioLevelListener?) {
        audioLevelListener = listener
    }

    fun getPublishVideo(): Boolean = videoOn

    /**
     * Turning video off or on while published tells every subscriber of the stream.
     */
    fun setPublishVideo(value: Boolean) {
        if (videoOn == value) return
        videoOn = value
        val stream = stream ?: return
        stream.video = value
        SessionRegistry.post {
            subscribersCopy().forEach { if (value) it.videoEnabled(REASON) else it.videoDisabled(REASON) }
        }
    }

    fun getPublishAudio(): Boolean = audioOn

    /**
     * Turning audio off or on while published tells every subscriber of the stream.
     */
    fun setPublishAudio(value: Boolean) {
        if (audioOn == value) return
        audioOn = value
        val stream = stream ?: return
        stream.audio = value
        SessionRegistry.post {
            subscribersCopy().forEach { if (value) it.audioEnabled() else it.audioDisabled() }
        }
    }

    /**
     * Stand-in entry for what the microphone would capture: reports the level (0..1) to this
     * publisher's audio level listener and, while audio is published, to every subscriber of its
     * stream; a subscriber of a publisher with audio off hears 0.
     */
    fun feedAudioLevel(level: Float) {
        SessionRegistry.post {
            audioLevelListener?.onAudioLevelUpdated(this, level)
            if (stream != null) {
                val heard = if (audioOn) level else 0f
                subscribersCopy().forEach { it.audioLevel(heard) }
            }
        }
    }

    internal fun addSubscriber(subscriber: SubscriberKit) {
        synchronized(subscribers) { if (!subscribers.contains(subscriber)) subscribers.add(subscriber) }
    }

    internal fun removeSubscriber(subscriber: SubscriberKit) {
        synchronized(subscribers) { subscribers.remove(subscriber) }
    }

    internal fun streamCreated(stream: Stream) {
        publisherListener?.onStreamCreated(this, stream)
    }

    internal fun streamDestroyed(stream: Stream) {
        synchronized(subscribers) { subscribers.clear() }
        this.stream = null
        session = null
        publisherListener?.onStreamDestroyed(this, stream)
    }

    internal fun error(error: OpentokError) {
        publisherListener?.onError(this, error)
    }

    private fun subscribersCopy(): List<SubscriberKit> = synchronized(subscribers) { subscribers.toList() }

    private companion object {
        const val REASON = "publishVideo"
    }
}
