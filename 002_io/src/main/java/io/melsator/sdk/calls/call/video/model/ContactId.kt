/*
 * Identifies a call participant by chat user id and optional external id.
 */
package io.melsator.sdk.calls.call.video.model

data class ContactId(
  val chatUserId: String,
  val userId: String?
)
