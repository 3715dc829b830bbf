/*
 * Stand-in for io.getstream.chat.android.client.ChatClient (Stream Chat client; Maven Central
 * serves the UI components without their client). Only the members the SDK calls. It keeps, in
 * memory, what the run sends it: the connected user and that user's mutes, the channels, the
 * messages sent to them and the users watching them. Nothing is canned: a channel exists once a
 * message is sent to it or it is created through [createChannel] or watched.
 */
package io.getstream.chat.android.client

import android.content.Context
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.Flag
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Mute
import io.getstream.chat.android.models.User
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

class ChatClient private constructor(
    val apiKey: String,
    val appContext: Context,
) {

    class Builder(private val apiKey: String, private val appContext: Context) {
        fun build(): ChatClient = ChatClient(apiKey, appContext).also { instance = it }
    }

    /** What the client knows of its connection and its user, as flows. */
    inner class ClientState {
        val user: StateFlow<User?> get() = userFlow.asStateFlow()
        val connectionState: StateFlow<ConnectionState> get() = connectionFlow.asStateFlow()
    }

    private val userFlow = MutableStateFlow<User?>(null)
    private val connectionFlow = MutableStateFlow<ConnectionState>(ConnectionState.Offline)
    private val channelsFlow = MutableStateFlow<Map<String, Channel>>(emptyMap())
    private val flagsFlow = MutableStateFlow<List<Flag>>(emptyList())

    val clientState = ClientState()

    /** Every channel the client holds, by cid. */
    val channels: StateFlow<Map<String, Channel>> get() = channelsFlow.asStateFlow()

    fun getCurrentUser(): User? = userFlow.value

    fun connectUser(user: User, token: String): Call<User> = Call {
        require(token.isNotEmpty()) { "A user token is required" }
        connectionFlow.value = ConnectionState.Connecting
        userFlow.value = user
        connectionFlow.value = ConnectionState.Connected
        user
    }

    fun disconnect(flushPersistence: Boolean): Call<Unit> = Call {
        userFlow.value?.let { me -> channelsFlow.update { all -> all.mapValues { (_, channel) -> channel.withoutWatcher(me.id) } } }
        userFlow.value = null
        connectionFlow.value = ConnectionState.Offline
        if (flushPersistence) channelsFlow.value = emptyMap()
    }

    fun muteUser(userId: String): Call<Mute> = Call {
        val me = requireUser()
        val mute = me.mutes.firstOrNull { it.target.id == userId }
            ?: Mute(user = me.copy(mutes = emptyList()), target = findUser(userId), createdAt = Date())
        userFlow.value = me.copy(mutes = me.mutes.filterNot { it.target.id == userId } + mute)
        mute
    }

    fun unmuteUser(userId: String): Call<Unit> = Call {
        val me = requireUser()
        userFlow.value = me.copy(mutes = me.mutes.filterNot { it.target.id == userId })
    }

    fun createChannel(channelType: String, channelId: String, name: String = ""): Call<Channel> = Call {
        val cid = "$channelType:$channelId"
        channelsFlow.value[cid] ?: Channel(id = channelId, type = channelType, name = name).also { channel ->
            channelsFlow.update { it + (cid to channel) }
        }
    }

    /** The connected user watches the channel cid names (opens it) until [stopWatching] or a disconnect. */
    fun watchChannel(cid: String): Call<Channel> = Call {
        val me = requireUser().copy(mutes = emptyList())
        channelsFlow.updateAndGet { all ->
            val channel = all[cid] ?: Channel(id = cid.substringAfter(':'), type = cid.substringBefore(':'))
            all + (cid to channel.withoutWatcher(me.id).let { it.copy(watchers = it.watchers + me) })
        }.getValue(cid)
    }

    fun stopWatching(channelType: String, channelId: String): Call<Unit> = Call {
        val me = requireUser()
        channelsFlow.update { all ->
            val channel = all["$channelType:$channelId"] ?: return@update all
            all + (channel.cid to channel.withoutWatcher(me.id))
        }
    }

    fun queryChannels(filter: FilterObject?): Call<List<Channel>> = Call {
        channelsFlow.value.values.filter { filter?.matches(it) ?: true }
    }

    /** Sends [message] as the connected user to the channel cid names, creating the channel. */
    fun sendMessage(channelType: String, channelId: String, message: Message): Call<Message> = Call {
        val me = requireUser()
        val cid = "$channelType:$channelId"
        val sent = message.copy(
            id = message.id.ifEmpty { UUID.randomUUID().toString() },
            cid = cid,
            user = me.copy(mutes = emptyList()),
            createdAt = message.createdAt ?: Date(),
        )
        channelsFlow.update { channels ->
            val channel = channels[cid] ?: Channel(id = channelId, type = channelType)
            channels + (cid to channel.copy(messages = channel.messages.filterNot { it.id == sent.id } + sent))
        }
        sent
    }

    /** Replaces the text of a message the client holds (the user's own edit). */
    fun updateMessage(message: Message): Call<Message> = Call {
        val me = requireUser()
        val channel = channelsFlow.value[message.cid] ?: throw IllegalArgumentException("Unknown channel ${message.cid}")
        val stored = channel.messages.firstOrNull { it.id == message.id }
            ?: throw IllegalArgumentException("Unknown message ${message.id}")
        require(stored.user.id == me.id) { "Only the author may edit a message" }
        val updated = stored.copy(text = message.text)
        channelsFlow.update { channels ->
            channels + (channel.cid to channel.copy(messages = channel.messages.map { if (it.id == updated.id) updated else it }))
        }
        updated
    }

    /** Reports a message to the moderators: the client keeps the ids of the flagged messages. */
    fun flagMessage(messageId: String): Call<Flag> = Call {
        val me = requireUser()
        val message = channelsFlow.value.values.asSequence().flatMap { it.messages.asSequence() }
            .firstOrNull { it.id == messageId } ?: throw IllegalArgumentException("Unknown message $messageId")
        Flag(user = me.copy(mutes = emptyList()), targetMessageId = message.id, createdAt = Date()).also { flag ->
            flagsFlow.update { it + flag }
        }
    }

    /** The flags the connected users sent. */
    val flags: StateFlow<List<Flag>> get() = flagsFlow.asStateFlow()

    private fun Channel.withoutWatcher(userId: String): Channel = copy(watchers = watchers.filterNot { it.id == userId })

    private fun requireUser(): User = userFlow.value ?: throw IllegalStateException("No user is connected")

    /** The author of a message the client holds, or a bare user with that id. */
    private fun findUser(userId: String): User =
        channelsFlow.value.values.asSequence().flatMap { it.messages.asSequence() }
            .map { it.user }.firstOrNull { it.id == userId } ?: User(id = userId)

    companion object {
        private var instance: ChatClient? = null

        @JvmStatic
        fun instance(): ChatClient = instance ?: throw IllegalStateException("ChatClient.Builder.build() was not called")

        @JvmStatic
        fun isInitialized(): Boolean = instance != null
    }
}
