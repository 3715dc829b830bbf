/*
 * Enumerates chat kinds, with Unknown for chats that are neither P2P nor Group.
 */
package io.melsator.sdk.model.messaging

enum class ChatType {
    P2P,
    Group,
    Unknown
}
