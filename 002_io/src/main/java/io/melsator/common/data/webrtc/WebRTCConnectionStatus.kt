/*
 * Coarse call states that the controller derives from connection events.
 */
package io.melsator.common.data.webrtc

enum class WebRTCConnectionStatus {

    Idle,
    Connecting,
    Connected
}
