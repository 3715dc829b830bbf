/*
 * Two kinds of chat: a one-to-one conversation or a group.
 */
package io.melsator.sdk.messaging.chat

enum class ChatMode {
    SINGLE,
    GROUP,
}
