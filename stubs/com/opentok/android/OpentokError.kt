/*
 * Stand-in for com.opentok.android.OpentokError of the OpenTok (Vonage Video) Android SDK, whose
 * served build carries native code that does not load in a plain JVM. Only the members the
 * project's code reads.
 */
package com.opentok.android

/**
 * An error reported by the stand-in session, publisher or subscriber.
 */
class OpentokError(
    val errorDomain: Domain,
    val errorCode: ErrorCode,
    val message: String?,
) {
    enum class Domain {
        SessionErrorDomain,
        PublisherErrorDomain,
        SubscriberErrorDomain,
    }

    enum class ErrorCode {
        InvalidSessionId,
        AuthorizationFailure,
        NotConnected,
        SessionStateFailed,
        StreamNotFound,
    }

    override fun toString(): String = "OpentokError($errorDomain, $errorCode, $message)"
}
