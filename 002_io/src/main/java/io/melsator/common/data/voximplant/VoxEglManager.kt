/*
 * Holds one WebRTC EglBase instance as a read-only property.
 */
package io.melsator.common.data.voximplant

import org.webrtc.EglBase

class VoxEglManager(
    val eglBase: EglBase
)
