/*
 * Holds one call participant's identity, display data, status and optional video stream, plus a
 * field-by-field comparison that leaves out userId.
 */
package io.melsator.sdk.calls.call

import com.voximplant.sdk.call.IVideoStream
import io.melsator.sdk.model.calls.ParticipantStatus

internal data class CallContact(
    val chatUserId: String,
    val userId: String?,
    val name: String?,
    val avatar: String?,
    val status: ParticipantStatus,
    val isVideoEnabled: Boolean = false,
    val videoStream: IVideoStream? = null
) {
  /**
   * Unlike the generated equals, userId is not compared, so two contacts that differ only in
   * userId count as the same.
   */
  fun isSame(contact: CallContact): Boolean {
    return chatUserId == contact.chatUserId
        && isVideoEnabled == contact.isVideoEnabled
        && videoStream == contact.videoStream
        && status == contact.status
        && name == contact.name
        && avatar == contact.avatar
  }
}
