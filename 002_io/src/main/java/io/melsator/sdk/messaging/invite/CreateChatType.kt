/*
 * Names the two kinds of chat that can be created: messaging or call.
 */
package io.melsator.sdk.messaging.invite

enum class CreateChatType {
    Messaging, Call
}
