/*
 * Adapts an ExoPlayer to the SLRVideoPlayer interface, passing play, pause, seek, position,
 * duration and volume calls straight to the wrapped player. Each SDK listener gets its own
 * Player.Listener adapter that translates state codes and errors. That adapter is registered on
 * the ExoPlayer and kept in a list, so removeListener can detach the same object later.
 */
package io.melsator.sdk.media3

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import io.melsator.sdk.SLRVideoPlayer

class Media3VideoPlayer(internal val simpleExoPlayer: ExoPlayer) : SLRVideoPlayer {
    /**
     * Links each caller listener to its adapter. Adding one listener twice makes two adapters, and
     * each removeListener call detaches only the first match.
     */
    private val listeners = mutableListOf<Pair<SLRVideoPlayer.Listener, Player.Listener>>()
    /**
     * Changes only in release(), so it reflects only releases made through this wrapper.
     */
    private var _isReleased: Boolean = false

    override fun play() {
        // Playback starts once the player is ready, so isPlaying can stay false while buffering.
        simpleExoPlayer.playWhenReady = true
    }

    override fun pause() {
        simpleExoPlayer.playWhenReady = false
    }

    override fun isPlaying(): Boolean {
        return simpleExoPlayer.isPlaying
    }

    override fun release() {
        _isReleased = true
        simpleExoPlayer.release()
    }

    override fun isReleased(): Boolean {
        return _isReleased
    }

    override fun seekTo(position: Long) {
        simpleExoPlayer.seekTo(position)
    }

    override fun getCurrentPosition(): Long {
        return simpleExoPlayer.currentPosition
    }

    override fun getDuration(): Long {
        return simpleExoPlayer.duration
    }

    override fun addListener(listener: SLRVideoPlayer.Listener) {
        val playerListener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                listener.onPlayerStateChanged(
                    when (playbackState) {
                        // Media3 states map one to one; STATE_IDLE and any other value fall to
                        // IDLE.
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
                // Only the exception's cause is forwarded, which may be null.
                listener.onPlayerError(error.cause)
            }
        }
        simpleExoPlayer.addListener(playerListener)
        listeners.add(Pair(listener, playerListener))
    }

    override fun removeListener(listener: SLRVideoPlayer.Listener) {
        // Matched by equality on the caller's listener; an unregistered listener is ignored.
        val current = listeners.firstOrNull { it.first == listener }
        if (current != null) {
            simpleExoPlayer.removeListener(current.second)
            listeners.remove(current)
        }
    }

    override fun getVolume(): Float {
        return simpleExoPlayer.volume
    }

    override fun setVolume(volume: Float) {
        simpleExoPlayer.volume = volume
    }
}
