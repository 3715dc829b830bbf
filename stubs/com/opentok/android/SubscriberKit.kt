/*
 * Stand-in for com.opentok.android.SubscriberKit of the OpenTok (Vonage Video) Android SDK, whose
 * served build carries native code that does not load in a plain JVM. A subscriber receives one
 * stream of another client of the same session; in the stand-in it follows the publisher's
 * audio/video switches and the audio levels fed to that publisher.
 */
package com.opentok.android

import android.view.View

open class SubscriberKit internal constructor(
    val stream: Stream,
    val renderer: BaseVideoRenderer,
) {

    interface SubscriberListener {
        fun onConnected(subscriberKit: SubscriberKit?)
        fun onDisconnected(subscriberKit: SubscriberKit?)
        fun onError(subscriberKit: SubscriberKit?, error: OpentokError?)
    }

    interface VideoListener {
        fun onVideoDataReceived(subscriberKit: SubscriberKit?)
        fun onVideoDisabled(subscriberKit: SubscriberKit?, reason: String?)
        fun onVideoEnabled(subscriberKit: SubscriberKit?, reason: String?)
        fun onVideoDisableWarning(subscriberKit: SubscriberKit?)
        fun onVideoDisableWarningLifted(subscriberKit: SubscriberKit?)
    }

    interface StreamListener {
        fun onReconnected(subscriberKit: SubscriberKit?)
        fun onDisconnected(subscriberKit: SubscriberKit?)
        fun onAudioDisabled(subscriberKit: SubscriberKit?)
        fun onAudioEnabled(subscriberKit: SubscriberKit?)
    }

    interface AudioLevelListener {
        fun onAudioLevelUpdated(subscriberKit: SubscriberKit?, audioLevel: Float)
    }

    @Volatile
    private var subscriberListener: SubscriberListener? = null

    @Volatile
    private var videoListener: VideoListener? = null

    @Volatile
    private var streamListener: StreamListener? = null

    @Volatile
    private var audioLevelListener: AudioLevelListener? = null

    /**
     * The volume this client plays the stream at, 0..100; the level reported to the audio level
     * listener is scaled by it.
     */
    @Volatile
    private var volume = 100.0

    /** Property form of setAudioVolume (the vendor's Java accessors read as one in Kotlin). */
    var audioVolume: Double
        @JvmName("audioVolumeValue") get() = volume
        @JvmName("audioVolumeSet") set(value) = setAudioVolume(value)

    @Volatile
    private var preferredFrameRate = Float.MAX_VALUE

    @Volatile
    private var preferredResolution: VideoUtils.Size? = null

    val view: View get() = renderer.view

    fun setSubscriberListener(listener: SubscriberListener?) {
        subscriberListener = listener
    }

    fun setVideoListener(listener: VideoListener?) {
        videoListener = listener
    }

    fun setStreamListener(listener: StreamListener?) {
        streamListener = listener
    }

    fun setAudioLevelListener(listener: AudioLevelListener?) {
        audioLevelListener = listener
    }

    fun setAudioVolume(volume: Double) {
        this.volume = volume.coerceIn(0.0, 100.0)
    }

    fun setPreferredFrameRate(frameRate: Float) {
        preferredFrameRate = frameRate
    }

    fun setPreferredResolution(size: VideoUtils.Size) {
        preferredResolution = size
    }

    internal fun connected() {
        subscriberListener?.onConnected(this)
    }

    internal fun disconnected() {
        subscriberListener?.onDisconnected(this)
    }

    internal fun error(error: OpentokError) {
        subscriberListener?.onError(this, error)
    }

    internal fun videoDataReceived() {
        videoListener?.onVideoDataReceived(this)
    }

    internal fun videoEnabled(reason: String) {
        videoListener?.onVideoEnabled(this, reason)
    }

    internal fun videoDisabled(reason: String) {
        videoListener?.onVideoDisabled(this, reason)
    }

    internal fun audioEnabled() {
        streamListener?.onAudioEnabled(this)
    }

    internal fun audioDisabled() {
        streamListener?.onAudioDisabled(this)
    }

    internal fun audioLevel(level: Float) {
        audioLevelListener?.onAudioLevelUpdated(this, (level * volume / 100.0).toFloat())
    }
}
