/*
 * Stand-in for com.opentok.android.AudioDeviceManager of the OpenTok (Vonage Video) Android SDK
 * (native code that does not load in a plain JVM): holds the process-wide custom audio device,
 * which can be set once, before any publisher or subscriber exists.
 */
package com.opentok.android

object AudioDeviceManager {

    @Volatile
    private var audioDevice: BaseAudioDevice? = null

    @JvmStatic
    fun getAudioDevice(): BaseAudioDevice? = audioDevice

    /**
     * Sets the device when none is set yet; a second device is refused, as in the SDK.
     */
    @JvmStatic
    @Synchronized
    fun setAudioDevice(device: BaseAudioDevice) {
        check(audioDevice == null || audioDevice === device) { "The audio device can be set only once" }
        audioDevice = device
    }
}
