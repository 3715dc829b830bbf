/*
 * SLRVideoPlayer over an ExoPlayer 2 instance: play/pause, position, volume and listeners, each
 * SDK listener wrapped in a Player.Listener that translates the callbacks.
 */
package io.melsator.sdk.exoplayer

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import io.melsator.sdk.SLRVideoPlayer

/**
 * Adapts one ExoPlayer to the SDK's player interface; it does not create the ExoPlayer, but
 * release() here releases it.
 */
class ExoVideoPlayer(internal val exoPlayer: ExoPlayer) : SLRVideoPlayer {

    /**
     * Each SDK listener with the Player.Listener built for it, so removeListener can unregister
     * that one.
     */
    private val listeners = mutableListOf<Pair<SLRVideoPlayer.Listener, Player.Listener>>()
    /**
     * Set just before exoPlayer.release(), so isReleased reports true from then on.
     */
    private var released = false

    override fun play() {
        // Only requests playback: if the media is still buffering, ExoPlayer starts once it is
        // ready.
        exoPlayer.playWhenReady = true
    }

    override fun pause() {
        exoPlayer.playWhenReady = false
    }

    /**
     * Can be false right after play() while the player is buffering.
     */
    override fun isPlaying(): Boolean = exoPlayer.isPlaying

    override fun release() {
        released = true
        exoPlayer.release()
    }

    override fun isReleased(): Boolean = released

    override fun seekTo(position: Long) {
        exoPlayer.seekTo(position)
    }

    override fun getCurrentPosition(): Long = exoPlayer.currentPosition

    /**
     * ExoPlayer reports C.TIME_UNSET while the duration is unknown.
     */
    override fun getDuration(): Long = exoPlayer.duration

    override fun addListener(listener: SLRVideoPlayer.Listener) {
        val playerListener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // ExoPlayer's STATE_IDLE, and any other value, map to IDLE.
                listener.onPlayerStateChanged(
                    when (playbackState) {
                        Player.STATE_BUFFERING -> SLRVideoPlayer.State.BUFFERING
                        Player.STATE_READY -> SLRVideoPlayer.State.READY
                        Player.STATE_ENDED -> SLRVideoPlayer.State.ENDED
                        else -> SLRVideoPlayer.State.IDLE
                    }
                )
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                listener.onIsPlayingChanged(isPlaying)
            }

            override fun onPlayerError(error: PlaybackException) {
                // The cause may be null when the PlaybackException has none.
                listener.onPlayerError(error.cause)
            }
        }
        exoPlayer.addListener(playerListener)
        listeners.add(listener to playerListener)
    }

    override fun removeListener(listener: SLRVideoPlayer.Listener) {
        // A listener that was never added is ignored; one added twice needs a removeListener call
        // for each time it was added.
        val current = listeners.firstOrNull { it.first == listener } ?: return
        exoPlayer.removeListener(current.second)
        listeners.remove(current)
    }

    override fun getVolume(): Float = exoPlayer.volume

    override fun setVolume(volume: Float) {
        // ExoPlayer expects a volume from 0 to 1.
        exoPlayer.volume = volume
    }
}
