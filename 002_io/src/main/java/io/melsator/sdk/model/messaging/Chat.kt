/*
 * Room entity for one chat topic, keyed by chatId, with sequence counters, timestamps, and
 * embedded public data and access. Participants and the last message are attached after loading,
 * and equals compares them too.
 */
package io.melsator.sdk.model.messaging

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.model.tinodecontact.TopicPublicData

import java.util.Date

@Entity
data class Chat(
    @PrimaryKey val chatId: String,
    val name: String,
    var seq: Int = 0,
    val readSeq: Int = 0,
    val recvSeq: Int = 0,
    val updatedAt: Date? = null,
    val touchedAt: Date? = null,
    @Embedded val publicDataData: TopicPublicData? = null,
    @Embedded val access: Access? = null,
) {
    @Ignore
    var participants: List<TinodeContact> = listOf()

    @Ignore
    var lastMessage: ChatMessage? = null

    /**
     * The type comes from the id prefix: "usr..." gives P2P, "grp..." gives Group, and anything
     * else gives Unknown.
     */
    fun getChatType(): ChatType {
        return if (chatId.startsWith("usr")) {
            ChatType.P2P
        } else if (chatId.startsWith("grp")) {
            ChatType.Group
        } else {
            ChatType.Unknown
        }
    }

    fun isCallChat(): Boolean {
        return publicDataData?.tags?.contains(TAG_VOICE_CHAT)  ?: false
    }

    /**
     * True when the given access string contains "O". A null access or a null given yields false.
     */
    fun isOwner(): Boolean {
        return access?.given?.contains("O") ?: false
    }

    /**
     * Compares every stored field and the participants, but only the last message's seq. Two chats
     * whose last messages share a seq count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Chat && chatId == other.chatId && name == other.name && seq == other.seq &&
            readSeq == other.readSeq && recvSeq == other.recvSeq && updatedAt == other.updatedAt &&
            touchedAt == other.touchedAt && publicDataData == other.publicDataData &&
            access == other.access && participants == other.participants &&
            lastMessage?.seq == other.lastMessage?.seq
    }
}
