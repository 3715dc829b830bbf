/*
 * Stand-in for com.opentok.android.VideoUtils of the OpenTok (Vonage Video) Android SDK (native
 * code that does not load in a plain JVM). Only the nested Size the project's code builds.
 */
package com.opentok.android

class VideoUtils private constructor() {
    /**
     * A video size in pixels, as passed to Subscriber.setPreferredResolution.
     */
    data class Size(val width: Int, val height: Int)
}
