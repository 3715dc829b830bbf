package io.melsator.sdk.model.messaging

import io.melsator.sdk.model.tinodecontact.TinodeContact
import java.util.Date

/**
 * A chat topic of the signed-in user: "usr..." for a one-to-one chat, "grp..." for a group.
 * owner is the chat user id of the topic's owner, eventId the event a watch party is about.
 */
data class Topic(
    val chatId: String,
    val name: String? = null,
    val type: TopicType = TopicType.CHAT,
    val access: Access? = null,
    val updatedAt: Date? = null,
    val seq: Int = 0,
    val readSeq: Int = 0,
    val owner: String? = null,
    val eventId: String? = null,
    val participants: List<TinodeContact> = emptyList(),
) {
    val isWPTopic: Boolean get() = type == TopicType.WP
}
