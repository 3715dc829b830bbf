/*
 * Wraps WebRTC's callback-based SDP operations as suspend functions. Each one builds a one-off
 * SdpObserver, starts the native call and suspends until a callback resumes the coroutine. The
 * create calls resume with the produced SessionDescription. The set calls resume with Unit. A
 * callback that belongs to the other kind of operation resumes with IllegalStateException. These
 * functions do not chain themselves, so the caller sequences them, for example passing
 * createOfferKt's result to setLocalDescriptionKt.
 */
package io.melsator.common.data.webrtc

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * The coroutine waits until one callback fires. suspendCoroutine is not cancellable, so cancelling
 * the caller does not end the wait.
 */
suspend fun PeerConnection.createOfferKt(mediaConstraints: MediaConstraints): SessionDescription =
    suspendCoroutine { cont ->
        createOffer(object : SdpObserver {
            override fun onSetFailure(msg: String?) {
                cont.resumeWithException(IllegalStateException("onSetFailure in createOffer"))
            }

            // A create operation should never report a set result, so this case is surfaced as an
            // error.
            override fun onSetSuccess() {
                cont.resumeWithException(IllegalStateException("onSetSuccess in createOffer"))
            }

            // A null description becomes a NullPointerException, which lets the return type stay
            // non-null.
            override fun onCreateSuccess(sdp: SessionDescription?) {
                sdp?.let { cont.resume(it) }
                    ?: cont.resumeWithException(NullPointerException("SessionDescription is null in createOffer"))
            }

            // The native message is embedded as-is; if it is null, the text reads "createOffer
            // failure: null".
            override fun onCreateFailure(msg: String?) {
                cont.resumeWithException(RuntimeException("createOffer failure: $msg"))
            }
        }, mediaConstraints)
    }

/**
 * Same contract as createOfferKt, but produces an answer description.
 */
suspend fun PeerConnection.createAnswerKt(mediaConstraints: MediaConstraints): SessionDescription =
    suspendCoroutine { cont ->
        createAnswer(object : SdpObserver {
            override fun onSetFailure(msg: String?) {
                cont.resumeWithException(IllegalStateException("onSetFailure in createAnswer"))
            }

            override fun onSetSuccess() {
                cont.resumeWithException(IllegalStateException("onSetSuccess in createAnswer"))
            }

            override fun onCreateSuccess(sdp: SessionDescription?) {
                sdp?.let { cont.resume(it) }
                    ?: cont.resumeWithException(NullPointerException("SessionDescription is null in createAnswer"))
            }

            override fun onCreateFailure(msg: String?) {
                cont.resumeWithException(RuntimeException("createAnswer failure: $msg"))
            }
        }, mediaConstraints)
    }

/**
 * Suspends until the description is applied. Success resumes with Unit, and a set failure resumes
 * with RuntimeException carrying the native message.
 */
suspend fun PeerConnection.setLocalDescriptionKt(
    sessionDescription: SessionDescription
): Unit = suspendCoroutine { cont ->
    setLocalDescription(object : SdpObserver {
        override fun onSetFailure(msg: String?) {
            cont.resumeWithException(RuntimeException("setLocalDescription failure: $msg"))
        }

        override fun onSetSuccess() {
            cont.resume(Unit)
        }

        // A set operation should never report a create result, so either create callback is
        // treated as an error.
        override fun onCreateSuccess(sdp: SessionDescription?) {
            cont.resumeWithException(IllegalStateException("onCreateSuccess in setLocalDescription"))
        }

        override fun onCreateFailure(msg: String?) {
            cont.resumeWithException(IllegalStateException("onCreateFailure in setLocalDescription"))
        }
    }, sessionDescription)
}

/**
 * Same contract as setLocalDescriptionKt, applied to the remote side.
 */
suspend fun PeerConnection.setRemoteDescriptionKt(
    sessionDescription: SessionDescription
): Unit = suspendCoroutine { cont ->
    setRemoteDescription(object : SdpObserver {
        override fun onSetFailure(msg: String?) {
            cont.resumeWithException(RuntimeException("setRemoteDescription failure: $msg"))
        }

        override fun onSetSuccess() {
            cont.resume(Unit)
        }

        override fun onCreateSuccess(sdp: SessionDescription?) {
            cont.resumeWithException(IllegalStateException("onCreateSuccess in setRemoteDescription"))
        }

        override fun onCreateFailure(msg: String?) {
            cont.resumeWithException(IllegalStateException("onCreateFailure in setRemoteDescription"))
        }
    }, sessionDescription)
}
