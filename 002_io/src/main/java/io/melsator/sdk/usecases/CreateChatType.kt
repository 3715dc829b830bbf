package io.melsator.sdk.usecases

/**
 * What the invite screen creates or invites to: a chat, or a watch party.
 */
enum class CreateChatType {
    Messaging,
    WatchParty,
}
