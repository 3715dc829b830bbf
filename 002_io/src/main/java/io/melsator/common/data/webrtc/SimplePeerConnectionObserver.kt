/*
 * Gives every PeerConnection.Observer callback an empty body, so any event the connection reports
 * is dropped unless a subclass handles it.
 */
package io.melsator.common.data.webrtc

import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver

private const val TAG = "SimplePeerConnectionObs"

// No-op observer; subclasses override only the callbacks they need.
open class SimplePeerConnectionObserver : PeerConnection.Observer {
    override fun onSignalingChange(state: PeerConnection.SignalingState?) {
    }

    override fun onIceConnectionChange(state: PeerConnection.IceConnectionState?) {
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
    }

    override fun onIceGatheringChange(state: PeerConnection.IceGatheringState?) {
    }

    /**
     * Locally gathered ICE candidates go nowhere unless a subclass overrides this.
     */
    override fun onIceCandidate(candidate: IceCandidate?) {
    }

    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {
    }

    /**
     * Stream and track arrivals come through separate callbacks, onAddStream and onAddTrack. A
     * subclass that wants remote media must override whichever one its connection reports.
     */
    override fun onAddStream(stream: MediaStream?) {
    }

    override fun onRemoveStream(stream: MediaStream?) {
    }

    override fun onDataChannel(dataChannel: DataChannel?) {
    }

    override fun onRenegotiationNeeded() {
        // Unused.
    }

    override fun onAddTrack(receiver: RtpReceiver?, streams: Array<out MediaStream>?) {
    }
}
