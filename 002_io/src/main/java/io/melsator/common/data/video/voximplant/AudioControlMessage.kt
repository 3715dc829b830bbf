/*
 * A serializable mute-state message whose userId may be omitted and defaults to null.
 */
package io.melsator.common.data.video.voximplant

import kotlinx.serialization.Serializable

@Serializable
internal data class AudioControlMessage(val userId: String? = null, val isMuted: Boolean)
