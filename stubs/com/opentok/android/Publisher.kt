/*
 * Stand-in for com.opentok.android.Publisher of the OpenTok (Vonage Video) Android SDK (native
 * code that does not load in a plain JVM): the camera publisher and its builder. The stand-in
 * captures nothing; frame rate and resolution are kept as the settings of the publisher.
 */
package com.opentok.android

import android.content.Context

class Publisher private constructor(
    renderer: BaseVideoRenderer,
    name: String?,
    val frameRate: CameraCaptureFrameRate,
    val resolution: CameraCaptureResolution,
) : PublisherKit(renderer, name) {

    enum class CameraCaptureFrameRate { FPS_1, FPS_7, FPS_15, FPS_30 }

    enum class CameraCaptureResolution { LOW, MEDIUM, HIGH }

    class Builder(private val context: Context) {
        private var renderer: BaseVideoRenderer? = null
        private var frameRate = CameraCaptureFrameRate.FPS_30
        private var resolution = CameraCaptureResolution.MEDIUM

        fun renderer(renderer: BaseVideoRenderer): Builder = apply { this.renderer = renderer }

        fun frameRate(frameRate: CameraCaptureFrameRate): Builder = apply { this.frameRate = frameRate }

        fun resolution(resolution: CameraCaptureResolution): Builder = apply { this.resolution = resolution }

        fun build(): Publisher =
            Publisher(renderer ?: SurfaceViewRenderer(context), null, frameRate, resolution)
    }
}
