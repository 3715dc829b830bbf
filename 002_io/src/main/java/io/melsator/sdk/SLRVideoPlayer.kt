package io.melsator.sdk

/**
 * A video player a host's player plug-in provides (see SLRVideoPlayerProvider). The SDK drives it
 * for its video content (factoids, ads, popups) and listens to its state through Listener.
 * Positions and durations are in milliseconds.
 */
interface SLRVideoPlayer {

    enum class State {
        IDLE,
        BUFFERING,
        READY,
        ENDED
    }

    enum class RepeatMode {
        OFF,
        ONE,
        ALL
    }

    /**
     * How the url is to be read: an HLS playlist or a plain media file.
     */
    enum class Type {
        HLS,
        DEFAULT
    }

    interface Listener {
        fun onPlayerStateChanged(state: State)

        /**
         * cause may be null.
         */
        fun onPlayerError(cause: Throwable?)

        /**
         * Empty by default, so implementers need override only the state and error callbacks.
         */
        fun onIsPlayingChanged(isPlaying: Boolean) {}
    }

    fun play()
    fun pause()
    fun isPlaying(): Boolean

    /**
     * Frees the player; a released player can't be played again.
     */
    fun release()
    fun isReleased(): Boolean
    fun seekTo(position: Long)
    fun getCurrentPosition(): Long
    fun getDuration(): Long
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    /**
     * Volume from 0 (muted) to 1 (full).
     */
    fun getVolume(): Float
    fun setVolume(volume: Float)
}
