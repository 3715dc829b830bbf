/*
 * Plays a looping ringtone through a SoundPool configured with ringtone audio attributes, loading
 * the sound once when the player is constructed. ring and dismiss share isPlaying and playbackId,
 * so repeated ring calls start no second stream and dismiss stops only the stream that ring last
 * started.
 */
package io.melsator.common.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import io.melsator.sdk.R

class RingtonePlayer(private val context: Context) {
    private var isPlaying = false
    private val audioManager: AudioManager by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    private val soundPool: SoundPool = SoundPool.Builder()
        .setAudioAttributes(AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()).build()

    private val soundRingtone = soundPool.load(context, R.raw.slr_call_ringtone, 1)
    private var playbackId: Int? = null
    private val maxVolume: Float by lazy { audioManager.getStreamMaxVolume(AudioManager.STREAM_RING).toFloat() }

    private val currentVolume: Float
        get() = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING).toFloat()

    fun ring() {
        // Repeated calls while already ringing return here, leaving the existing stream untouched.
        if (isPlaying) return
        isPlaying = true
        val volume = currentVolume / maxVolume
        // A loop count of -1 repeats the sound until stop is called.
        playbackId = soundPool.play(soundRingtone, volume, volume, 1, -1, 1f)
    }

    fun dismiss() {
        isPlaying = false
        playbackId?.let {
            soundPool.stop(it)
            // Clearing the id makes a later dismiss skip stop.
            playbackId = null
        }
    }
}
