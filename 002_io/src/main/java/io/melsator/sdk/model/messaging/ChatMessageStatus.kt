package io.melsator.sdk.model.messaging

/**
 * Delivery state of a message: Sending until the server acknowledges it, then Success, or Failed.
 */
enum class ChatMessageStatus {
    Sending,
    Success,
    Failed
}
