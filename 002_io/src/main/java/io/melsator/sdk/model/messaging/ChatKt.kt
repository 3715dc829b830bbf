/*
 * Turns server subscriptions, meta and ctrl messages into Chat entities, parsing the topic's
 * public JSON with Gson. It also copies a ChatRelation's participants and newest message onto its
 * Chat.
 */
@file:JvmName("ChatKt")

package io.melsator.sdk.model.messaging

import io.melsator.sdk.model.tinodecontact.TopicPublicData
import io.melsator.common.utils.GsonUtil

import pbx.Model

import java.util.Date

fun Model.TopicSub.toDomainChat(): Chat {
    // Gson yields null for empty public bytes, so parsedPublic can be null and the title then
    // falls back to the topic id.
    val parsedPublic: TopicPublicData? = GsonUtil.defaultGson.fromJson(`public`.toStringUtf8(), TopicPublicData::class.java)
    val title: String = parsedPublic?.fn ?: this.topic
    return Chat(
        chatId = this.topic,
        name = title,
        seq = this.seqId,
        readSeq = this.readId,
        recvSeq = this.recvId,
        updatedAt = Date(this.updatedAt),
        touchedAt = Date(this.touchedAt),
        publicDataData = parsedPublic,
        access = this.acs.toDomain()
    )
}

private const val KEY_PARAM_ACCESS = "acs"

/**
 * Reads the counters and access from desc. The title falls back from fn to title, then externalId,
 * then the topic id.
 */
fun Model.ServerMeta.toDomainChat(name: String? = null): Chat {
    val parsedPublic: TopicPublicData? = GsonUtil.defaultGson.fromJson(desc.`public`.toStringUtf8(), TopicPublicData::class.java)
    val title: String = parsedPublic?.fn ?: parsedPublic?.title ?: parsedPublic?.externalId ?: this.topic
    return Chat(
        chatId = this.topic,
        name = title,
        seq = this.desc.seqId,
        readSeq = this.desc.readId,
        recvSeq = this.desc.recvId,
        updatedAt = Date(this.desc.updatedAt),
        touchedAt = Date(this.desc.touchedAt),
        publicDataData = parsedPublic,
        access = this.desc.acs.toDomain()
    )
}

/**
 * When the "acs" param is missing, Gson gets a null string and returns null access.
 */
fun Model.ServerCtrl.toDomainChat(name: String? = null): Chat {
    // The access mode arrives as JSON in the ctrl params
    val access: Access? = GsonUtil.defaultGson.fromJson(paramsMap[KEY_PARAM_ACCESS]?.toStringUtf8(), Access::class.java)
    // The passed name wins over the topic id. Counters start at zero and both timestamps are set
    // to the current time.
    val title: String = name ?: topic
    return Chat(
        chatId = this.topic,
        name = title,
        seq = 0,
        readSeq = 0,
        recvSeq = 0,
        updatedAt = Date(),
        touchedAt = Date(),
        publicDataData = null,
        access = access
    )
}

/**
 * Chat.isCallChat checks for this exact entry among the public data tags.
 */
const val TAG_VOICE_CHAT = "voiceChatDev7:"

/**
 * Mutates and returns the relation's own Chat. It attaches the message with the highest seq, or
 * null when there are no messages.
 */
fun ChatRelation.toDomain(): Chat {
    val chat = this.data
    chat.participants = this.participants
    chat.lastMessage = this.messages.maxByOrNull { it.seq }
    return chat
}

fun Model.AccessMode.toDomain(): Access {
    return Access(
        want = want,
        given =  given
    )
}
