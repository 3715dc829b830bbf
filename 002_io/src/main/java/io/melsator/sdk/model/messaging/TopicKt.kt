@file:JvmName("TopicKt")

package io.melsator.sdk.model.messaging

import io.melsator.common.utils.GsonUtil
import io.melsator.sdk.model.tinodecontact.TopicPublicData
import java.util.Date
import pbx.Model

/** A one-to-one topic: its name is the other user's id. */
fun String.isP2PTopic(): Boolean = startsWith("usr") || startsWith("p2p")

/** A group topic, which watch parties and group chats both are. */
fun String.isGroupTopic(): Boolean = startsWith("grp")

/** The tag a watch party's topic carries in its public data. */
const val TAG_WATCH_PARTY = "wp"

/**
 * A subscription of the user's "me" topic as a Topic: a watch party when its public data carries
 * TAG_WATCH_PARTY (externalId being the event it is about), else a chat.
 */
fun Model.TopicSub.toDomainTopic(): Topic {
    val publicData: TopicPublicData? = if (`public`.isEmpty) null else runCatching {
        GsonUtil.defaultGson.fromJson(`public`.toStringUtf8(), TopicPublicData::class.java)
    }.getOrNull()
    val isWatchParty = publicData?.tags?.contains(TAG_WATCH_PARTY) == true
    return Topic(
        chatId = topic,
        name = publicData?.fn ?: publicData?.title,
        type = if (isWatchParty) TopicType.WP else TopicType.CHAT,
        access = acs.toDomain(),
        updatedAt = Date(maxOf(touchedAt, updatedAt)),
        seq = seqId,
        readSeq = readId,
        eventId = if (isWatchParty) publicData?.externalId else null,
    )
}
