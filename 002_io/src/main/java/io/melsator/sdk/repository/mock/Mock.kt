/*
 * Generates random chat data from fixed pools of contacts, message texts and timestamps. buildChat
 * samples one or two contacts, derives the id prefix and name from them, picks a timestamp and
 * attaches a last message sent by one of those participants.
 */
package io.melsator.sdk.repository.mock

import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.tinodecontact.TinodeContact
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.random.Random

internal object Mock {

    private val contacts = listOf(
        buildTinodeContact(name = "David"),
        buildTinodeContact(name = "Tomislav", image = null),
        buildTinodeContact(name = "Ante"),
        buildTinodeContact(name = "Mario", image = null),
        buildTinodeContact(name = "Denis"),
        buildTinodeContact(name = "Kruno")
    )

    private val messages = listOf(
        "Short message",
        "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
        "\uD83D\uDE10",
        "I am neutral \uD83D\uDE10"
    )

    /**
     * Lazy, so the clock is read once on first use and every later chat reuses these seven points,
     * from now back to 372 days (24 * 31 * 12 hours).
     */
    private val times by lazy {
        val nowTime = System.currentTimeMillis()
        listOf<Date>(
            Date(nowTime),
            Date(nowTime - TimeUnit.MINUTES.toMillis(1)),
            Date(nowTime - TimeUnit.HOURS.toMillis(1)),
            Date(nowTime - TimeUnit.HOURS.toMillis(24)),
            Date(nowTime - TimeUnit.HOURS.toMillis(24 * 7)),
            Date(nowTime - TimeUnit.HOURS.toMillis(24 * 31)),
            Date(nowTime - TimeUnit.HOURS.toMillis(24 * 31 * 12))
        )
    }

    // Builds count + 1 chats, newest first
    fun buildChats(count: Int) =
        (0..count).map { buildChat() }.sortedByDescending { it.updatedAt }

    /**
     * Random.nextInt(1, 3) excludes 3, so a chat gets one participant (prefix "usr") or two
     * ("grp"); a null contact chatName joins as an empty part.
     */
    fun buildChat(
        participants: List<TinodeContact> = contacts.shuffled().take(Random.nextInt(1, 3)),
        prefix: String = if (participants.size == 1) "usr" else "grp",
        chatName: String = participants.joinToString(", ") { it.chatName ?: "" }
    ) = Chat(
        id = prefix + UUID.randomUUID(),
        chatName = chatName,
        updatedAt = times.random()
    ).apply {
        this.participants = participants
        lastMessage = ChatMessage(
            id = UUID.randomUUID().toString(),
            0,
            from = participants.random().chatUserId,
            message = messages.random()

        )
    }

    /**
     * The default image URL embeds the id, so each contact with an image gets a distinct one.
     */
    fun buildTinodeContact(
        id: String = UUID.randomUUID().toString(),
        name: String,
        image: String? = "https://picsum.photos/200?userId=$id"
    ) = TinodeContact(id, null, null, name, true, null, image)

}
