/*
 * Abstracts a video player: callers drive playback and position through these methods and receive
 * state, error and playing changes through registered Listener objects.
 */
package io.melsator.sdk

interface VideoPlayer {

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

    enum class Type {
        HLS,
        DEFAULT
    }

    interface Listener {
        fun onPlayerStateChanged(state: State)
        fun onPlayerError(cause: Throwable?)
        /**
         * The empty default lets listeners skip this callback.
         */
        fun onIsPlayingChanged(isPlaying: Boolean) {}
    }

    fun play()
    fun pause()
    fun isPlaying(): Boolean
    fun release()
    fun seekTo(position: Long)
    fun getCurrentPosition(): Long
    fun getDuration(): Long
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
}
