/*
 * Stand-in for com.opentok.android.BaseVideoRenderer of the OpenTok (Vonage Video) Android SDK
 * (native code that does not load in a plain JVM). A renderer owns the view a publisher or
 * subscriber shows; the stand-in draws no frames, it keeps the view and the style settings.
 */
package com.opentok.android

import android.view.View

abstract class BaseVideoRenderer {

    private val styles = mutableMapOf<String, String>()

    /**
     * The view that shows the video of the publisher or subscriber this renderer belongs to.
     */
    abstract val view: View

    /**
     * Sets a render style, e.g. STYLE_VIDEO_SCALE to STYLE_VIDEO_FILL.
     */
    open fun setStyle(key: String, value: String) {
        styles[key] = value
        view.tag = styles.toMap()
    }

    companion object {
        const val STYLE_VIDEO_SCALE = "STYLE_VIDEO_SCALE"
        const val STYLE_VIDEO_FILL = "STYLE_VIDEO_FILL"
        const val STYLE_VIDEO_FIT = "STYLE_VIDEO_FIT"
    }
}
