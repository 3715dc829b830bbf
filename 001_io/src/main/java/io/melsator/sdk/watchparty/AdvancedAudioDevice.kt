package io.melsator.sdk.watchparty

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import com.opentok.android.BaseAudioDevice
import io.melsator.sdk.SLRLogListener

/**
 * The plug-in's audio device: it puts the phone's audio into communication mode while remote audio
 * plays, routes it to the speaker unless a headset is connected, holds audio focus for that time,
 * and restores the previous mode and routing when the renderer is destroyed.
 */
internal class AdvancedAudioDevice(
    context: Context,
    private val log: (level: SLRLogListener.Level, tag: String, text: String) -> Unit,
) : BaseAudioDevice() {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private var isRendererInitialized = false
    private var isPaused = false
    private var savedMode: Int? = null
    private var savedSpeakerphoneOn: Boolean? = null
    private var focusRequest: AudioFocusRequest? = null

    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        log(SLRLogListener.Level.INFO, TAG, "onAudioFocusChange $change")
    }

    /**
     * Takes audio focus for voice communication, once; later calls are ignored until
     * destroyRenderer.
     */
    @Synchronized
    fun initRenderer(): Boolean {
        if (isRendererInitialized) return true
        savedMode = audioManager.mode
        @Suppress("DEPRECATION")
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
                .setOnAudioFocusChangeListener(focusListener)
                .build()
            focusRequest = request
            audioManager.requestAudioFocus(request)
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN)
        }
        isRendererInitialized = true
        log(SLRLogListener.Level.INFO, TAG, "initRenderer focus=$result mode=$savedMode")
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Switches to communication mode; the speaker is used unless a wired or Bluetooth headset is
     * connected.
     */
    @Synchronized
    fun setCommunicationMode() {
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        @Suppress("DEPRECATION")
        audioManager.isSpeakerphoneOn = !isHeadsetConnected()
        @Suppress("DEPRECATION")
        log(SLRLogListener.Level.INFO, TAG, "setCommunicationMode speaker=${audioManager.isSpeakerphoneOn}")
    }

    /**
     * Gives the audio focus back and restores the mode and routing found by initRenderer.
     */
    @Synchronized
    fun destroyRenderer(): Boolean {
        if (!isRendererInitialized) return true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(focusListener)
        }
        focusRequest = null
        savedMode?.let { audioManager.mode = it }
        @Suppress("DEPRECATION")
        savedSpeakerphoneOn?.let { audioManager.isSpeakerphoneOn = it }
        savedMode = null
        savedSpeakerphoneOn = null
        isRendererInitialized = false
        log(SLRLogListener.Level.INFO, TAG, "destroyRenderer mode=${audioManager.mode}")
        return true
    }

    @Synchronized
    override fun onPause() {
        isPaused = true
        log(SLRLogListener.Level.INFO, TAG, "onPause")
    }

    /**
     * Coming back re-applies communication mode while remote audio is being played, since other
     * apps may have changed the mode meanwhile.
     */
    @Synchronized
    override fun onResume() {
        val wasPaused = isPaused
        isPaused = false
        log(SLRLogListener.Level.INFO, TAG, "onResume wasPaused=$wasPaused")
        if (isRendererInitialized) {
            setCommunicationMode()
        }
    }

    private fun isHeadsetConnected(): Boolean =
        audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
            it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
        }

    private companion object {
        const val TAG = "AdvancedAudioDevice"
    }
}
