package io.melsator.sdk.messaging

import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.tinodecontact.TinodeContact

/** The chat's members other than the user [userId]. */
fun Chat.participantsWithoutUser(userId: String?): List<TinodeContact> =
    participants.filter { it.chatUserId != userId }
