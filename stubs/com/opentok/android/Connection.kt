/*
 * Stand-in for com.opentok.android.Connection of the OpenTok (Vonage Video) Android SDK (native
 * code that does not load in a plain JVM). A connection is one client joined to a session; its
 * data is the connection data the token was generated with.
 */
package com.opentok.android

class Connection internal constructor(
    val connectionId: String,
    /**
     * The connection data carried by the token (see Session.connect), or null when the token has
     * none.
     */
    val data: String?,
)
