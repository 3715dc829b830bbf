/*
 * Stand-in for com.opentok.android.BaseAudioDevice of the OpenTok (Vonage Video) Android SDK
 * (native code that does not load in a plain JVM): the base of a custom audio device, which an app
 * installs through AudioDeviceManager. Only the members the project's code calls.
 */
package com.opentok.android

abstract class BaseAudioDevice {
    /**
     * Called when the app goes to the background.
     */
    abstract fun onPause()

    /**
     * Called when the app comes back, or when audio has to go on while the session is paused.
     */
    abstract fun onResume()
}
