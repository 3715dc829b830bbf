package io.melsator.sdk.messaging

import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.messaging.ChatType
import io.melsator.sdk.model.tinodecontact.TinodeContact

/** The chat's members other than the user [userId]. */
fun Chat.participantsWithoutUser(userId: String?): List<TinodeContact> =
    participants.filter { it.chatUserId != userId }

/**
 * The name the chat shows: a group given no name of its own (the backend's topic card carries none)
 * is known by its other members, as the voice chats named theirs; any other chat by its name.
 */
fun Chat.displayName(userId: String?): String {
    val others = participantsWithoutUser(userId)
    return if (getChatType() == ChatType.Group && publicDataData?.fn == null && others.isNotEmpty()) {
        others.joinToString(", ") { it.chatName.orEmpty() }
    } else name
}
