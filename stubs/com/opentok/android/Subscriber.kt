/*
 * Stand-in for com.opentok.android.Subscriber of the OpenTok (Vonage Video) Android SDK (native
 * code that does not load in a plain JVM) and its builder.
 */
package com.opentok.android

import android.content.Context

class Subscriber private constructor(stream: Stream, renderer: BaseVideoRenderer) :
    SubscriberKit(stream, renderer) {

    class Builder(private val context: Context, private val stream: Stream) {
        fun build(): Subscriber = Subscriber(stream, SurfaceViewRenderer(context))
    }
}
