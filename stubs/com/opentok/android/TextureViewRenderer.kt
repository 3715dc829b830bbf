/*
 * Stand-in for the TextureView-based renderer of the OpenTok (Vonage Video) Android SDK (native
 * code that does not load in a plain JVM). The plug-in builds it through its own
 * buildTextureVideoRenderer in this package.
 */
package com.opentok.android

import android.content.Context
import android.view.TextureView
import android.view.View

class TextureViewRenderer(context: Context) : BaseVideoRenderer() {
    override val view: View = TextureView(context)
}

/**
 * The renderer used when no renderer is given to a builder: a SurfaceView, as the SDK's default
 * renderer draws into a surface.
 */
internal class SurfaceViewRenderer(context: Context) : BaseVideoRenderer() {
    override val view: View = android.view.SurfaceView(context)
}
