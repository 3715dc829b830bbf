package io.melsator.sdk.repository.messaging

import com.google.protobuf.ByteString
import io.melsator.common.data.tinode.TinodeException
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.GsonUtil
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.Access
import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.model.messaging.HEAD_SUBTYPE
import io.melsator.sdk.model.messaging.HEAD_WHAT
import io.melsator.sdk.model.messaging.InfoWhat
import io.melsator.sdk.model.messaging.SUBTYPE_JOIN
import io.melsator.sdk.model.messaging.SUBTYPE_WAVE
import io.melsator.sdk.model.messaging.TAG_WATCH_PARTY
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.messaging.toDomain
import io.melsator.sdk.model.messaging.toDomainChat
import io.melsator.sdk.model.messaging.toDomainTopic
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.model.tinodecontact.TinodeUserPublic
import io.melsator.sdk.model.tinodecontact.TopicPublicData
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pbx.Model

/**
 * MessagingRepo over TinodeService. Chats come from the "me" topic's subscriptions and from each
 * chat's own description; messages and members from the chat topics the user is attached to.
 * Everything the server sends is folded into in-memory state here, whichever call asked for it.
 */
internal class MessagingRepoImpl(
    private val tinode: TinodeService,
    private val session: Session,
    private val dispatcherProvider: CoroutineDispatcherProvider,
) : MessagingRepo {

    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)
    private val chats = MutableStateFlow<Map<String, Chat>>(emptyMap())
    private val messages = ConcurrentHashMap<String, MutableStateFlow<List<ChatMessage>>>()
    private val participants = ConcurrentHashMap<String, MutableStateFlow<List<TinodeContact>>>()
    private val arrivals = MutableSharedFlow<ChatMessage>(extraBufferCapacity = 64)
    private val newMessages = MutableStateFlow(0)

    init {
        scope.launch { tinode.dataMessages.collect { onData(it) } }
        scope.launch { tinode.metas.collect { onMeta(it) } }
        scope.launch { tinode.presences.collect { onPresence(it) } }
    }

    override fun getChats(): Flow<List<Chat>> = chats.map { all ->
        all.values
            .filter { !it.isWatchParty() }
            .sortedByDescending { it.touchedAt ?: it.updatedAt ?: Date(0) }
    }

    override fun getChat(chatId: String): Flow<Chat?> = chats.map { it[chatId] }.distinctUntilChanged()

    override fun getMessages(chatId: String): Flow<List<ChatMessage>> = messagesOf(chatId)

    override fun getParticipants(chatId: String): Flow<List<TinodeContact>> = participantsOf(chatId)

    override fun messagesListener(): Flow<ChatMessage> = arrivals.asSharedFlow()

    override fun unreadChatsCount(): Flow<Int> = chats.map { all ->
        all.values.count { !it.isWatchParty() && it.seq > it.readSeq }
    }.distinctUntilChanged()

    override fun newMessagesCount(): Flow<Int> = newMessages

    override fun resetNewMessagesCount() {
        newMessages.value = 0
    }

    override suspend fun subscribeToChat(topic: Topic) {
        subscribeToChat(topic.chatId).onFailure { SLRLog.w(TAG, "subscribeToChat ${topic.chatId}: ${it.message}") }
    }

    override suspend fun subscribeToChat(chatId: String): Result<Chat> = call {
        val reply = tinode.subscribe(
            chatId,
            getQuery = Model.GetQuery.newBuilder()
                .setWhat("desc sub data")
                .setData(Model.GetOpts.newBuilder().setLimit(PAGE_SIZE))
                .build()
        )
        reply.metas.forEach { onMeta(it) }
        chats.value[chatId] ?: throw TinodeException(404, "$chatId not found")
    }

    override suspend fun unsubscribeFromChat(chatId: String) {
        call { tinode.unsubscribeFromTopic(chatId, false) }
    }

    override suspend fun loadOlderMessages(chatId: String): Result<Boolean> = call {
        val oldest = messagesOf(chatId).value.filter { it.seq > 0 }.minOfOrNull { it.seq }
        if (oldest == 1) return@call false
        val query = Model.GetQuery.newBuilder()
            .setWhat("data")
            .setData(Model.GetOpts.newBuilder().setLimit(PAGE_SIZE).apply { oldest?.let { setBeforeId(it) } })
            .build()
        tinode.getMeta(chatId, query).ctrl.code != NO_CONTENT
    }

    override suspend fun sendMessage(chatId: String, text: String, head: Map<String, String>): Result<ChatMessage> {
        val pendingMessage = ChatMessage(
            id = UUID.randomUUID().toString(),
            seq = 0,
            topicId = chatId,
            senderUserId = session.tinodeUserId.orEmpty(),
            text = text,
            head = head.ifEmpty { null },
            date = Date(),
            status = ChatMessageStatus.Sending,
        )
        putMessage(pendingMessage)
        return publish(pendingMessage)
    }

    override suspend fun resendMessage(message: ChatMessage): Result<ChatMessage> {
        val again = message.copy(status = ChatMessageStatus.Sending, date = Date())
        putMessage(again)
        return publish(again)
    }

    override suspend fun deleteUnsentMessages(chatId: String) {
        messagesOf(chatId).update { list -> list.filterNot { it.status == ChatMessageStatus.Failed } }
    }

    override suspend fun markAsRead(chatId: String) {
        val chat = chats.value[chatId] ?: return
        if (chat.seq <= chat.readSeq) return
        call { tinode.note(chatId, Model.InfoNote.READ, chat.seq) }
        chats.update { all -> all[chatId]?.let { all + (chatId to it.copyKeeping(readSeq = it.seq)) } ?: all }
    }

    override suspend fun createChat(
        participants: List<String>,
        type: TopicType,
        name: String?,
        eventId: String?,
    ): Result<Topic> = call {
        if (type == TopicType.CHAT && participants.size == 1) {
            val chatId = participants.first()
            tinode.subscribe(chatId, getQuery = Model.GetQuery.newBuilder().setWhat("desc sub").build())
                .metas.forEach { onMeta(it) }
            return@call topicOf(chatId, TopicType.CHAT)
        }
        val publicData = TopicPublicData(
            fn = name,
            externalId = eventId,
            tags = if (type == TopicType.WP) listOf(TAG_WATCH_PARTY) else null,
        )
        val reply = tinode.subscribe(
            NEW_GROUP,
            setQuery = Model.SetQuery.newBuilder()
                .setDesc(Model.SetDesc.newBuilder().setPublic(json(publicData)))
                .build(),
            getQuery = Model.GetQuery.newBuilder().setWhat("desc sub").build(),
        )
        val chatId = reply.ctrl.topic
        reply.metas.forEach { onMeta(it) }
        participants.filter { it != session.tinodeUserId }.forEach { addMember(chatId, it) }
        topicOf(chatId, type)
    }

    override suspend fun inviteToChat(chatId: String, participants: List<String>): Result<Topic> = call {
        val me = session.tinodeUserId
        if (me != null && me in participants && !tinode.isSubscribed(chatId)) {
            // Joining through an invite: the user attaches to the chat.
            tinode.subscribe(chatId, getQuery = Model.GetQuery.newBuilder().setWhat("desc sub").build())
                .metas.forEach { onMeta(it) }
        }
        participants.filter { it != me }.forEach { addMember(chatId, it) }
        val chat = chats.value[chatId]
        topicOf(chatId, if (chat?.isWatchParty() == true) TopicType.WP else TopicType.CHAT)
    }

    override suspend fun getTopic(chatId: String): Result<Pair<Topic, List<TinodeContact>>> = call {
        val reply = tinode.getMeta(chatId, Model.GetQuery.newBuilder().setWhat("desc sub").build())
        reply.metas.forEach { onMeta(it) }
        val desc = reply.metas.firstOrNull { it.hasDesc() }
            ?: throw TinodeException(404, "$chatId not found")
        val publicData = desc.desc.`public`.toTopicPublic()
        val members = reply.metas.flatMap { it.subList }.map { it.toMember() }
        Topic(
            chatId = chatId,
            name = publicData?.fn ?: publicData?.title,
            type = if (publicData?.tags?.contains(TAG_WATCH_PARTY) == true) TopicType.WP else TopicType.CHAT,
            access = desc.desc.acs.toDomain(),
            updatedAt = Date(desc.desc.updatedAt),
            seq = desc.desc.seqId,
            readSeq = desc.desc.readId,
            eventId = publicData?.externalId,
            participants = members,
        ) to members
    }

    override suspend fun removeParticipant(chatId: String, chatUserId: String): Result<Unit> = call {
        tinode.deleteSubscription(chatId, chatUserId)
        participantsOf(chatId).update { list -> list.filterNot { it.chatUserId == chatUserId } }
    }

    override suspend fun leaveChat(chatId: String): Result<Unit> = call {
        tinode.unsubscribeFromTopic(chatId, true)
        chats.update { it - chatId }
        messages.remove(chatId)
        participants.remove(chatId)
        Unit
    }

    override suspend fun sendInviteChatWaveMessage(topicName: String, message: String): Result<ChatMessage> =
        sendMessage(topicName, message, mapOf(HEAD_SUBTYPE to SUBTYPE_WAVE))

    override suspend fun sendUserJoinToChat(topicName: String): Result<ChatMessage> =
        sendMessage(topicName, session.user?.name.orEmpty(), mapOf(HEAD_SUBTYPE to SUBTYPE_JOIN))

    override fun isTopicMuted(topicId: String): Boolean? =
        chats.value[topicId]?.access?.want?.let { !it.contains(PRESENCE_MODE) }

    override suspend fun setTopicMuted(topicId: String, muted: Boolean): Result<Unit> = call {
        val want = chats.value[topicId]?.access?.want ?: DEFAULT_MODE
        val mode = if (muted) want.replace(PRESENCE_MODE.toString(), "") else if (want.contains(PRESENCE_MODE)) want else want + PRESENCE_MODE
        tinode.setMeta(topicId, Model.SetQuery.newBuilder().setSub(Model.SetSub.newBuilder().setMode(mode)).build())
        chats.update { all ->
            all[topicId]?.let { all + (topicId to it.copyKeeping(access = Access(want = mode, given = it.access?.given))) } ?: all
        }
        Unit
    }

    override fun clear() {
        chats.value = emptyMap()
        messages.values.forEach { it.value = emptyList() }
        participants.values.forEach { it.value = emptyList() }
        newMessages.value = 0
    }

    private suspend fun publish(message: ChatMessage): Result<ChatMessage> = call {
        val seq = tinode.publish(message.topicId, message.text, message.head.orEmpty())
        message.copy(seq = seq, status = ChatMessageStatus.Success)
    }.onSuccess { sent ->
        messagesOf(sent.topicId).update { list ->
            // The server's echo of the message may have arrived first.
            if (list.any { it.seq == sent.seq && it.id != sent.id }) list.filterNot { it.id == sent.id }
            else list.map { if (it.id == sent.id) sent else it }
        }
    }.onFailure {
        SLRLog.w(TAG, "send to ${message.topicId} failed: ${it.message}")
        messagesOf(message.topicId).update { list ->
            list.map { if (it.id == message.id) it.copy(status = ChatMessageStatus.Failed) else it }
        }
    }

    private suspend fun addMember(chatId: String, chatUserId: String) {
        tinode.setMeta(
            chatId,
            Model.SetQuery.newBuilder().setSub(Model.SetSub.newBuilder().setUserId(chatUserId).setMode(DEFAULT_MODE)).build()
        )
    }

    private fun topicOf(chatId: String, type: TopicType): Topic {
        val chat = chats.value[chatId]
        return Topic(
            chatId = chatId,
            name = chat?.name,
            type = type,
            access = chat?.access,
            updatedAt = chat?.updatedAt,
            seq = chat?.seq ?: 0,
            readSeq = chat?.readSeq ?: 0,
            eventId = chat?.publicDataData?.externalId,
            participants = participantsOf(chatId).value,
        )
    }

    private fun onData(data: Model.ServerData) {
        val head = data.headMap.mapValues { (_, value) -> TinodeService.fromJsonString(value) }
        // A watch party's BYPASS notes (its call status) come as data messages too; they are no chat messages.
        if (head[HEAD_WHAT] == InfoWhat.BYPASS.value) return
        val message = ChatMessage(
            id = "${data.topic}:${data.seqId}",
            seq = data.seqId,
            topicId = data.topic,
            senderUserId = data.fromUserId,
            text = TinodeService.fromJsonString(data.content),
            head = head.ifEmpty { null },
            date = Date(data.timestamp),
            status = ChatMessageStatus.Success,
            sender = participantsOf(data.topic).value.firstOrNull { it.chatUserId == data.fromUserId },
        )
        val isNew = messagesOf(data.topic).value.none { it.seq == data.seqId }
        putMessage(message)
        val known = chats.value[data.topic]
        val unread = data.seqId > (known?.readSeq ?: 0)
        // Only the messages of the chats the list shows count: not a watch party's, nor those of a topic not known yet.
        if (isNew && unread && known?.isWatchParty() == false && data.fromUserId != session.tinodeUserId) newMessages.update { it + 1 }
        chats.update { all ->
            val chat = all[data.topic] ?: return@update all
            val isOwn = data.fromUserId == session.tinodeUserId
            all + (data.topic to chat.copyKeeping(
                seq = maxOf(chat.seq, data.seqId),
                readSeq = if (isOwn) maxOf(chat.readSeq, data.seqId) else chat.readSeq,
                touchedAt = Date(data.timestamp),
                lastMessage = message,
            ))
        }
        arrivals.tryEmit(message)
    }

    private fun onMeta(meta: Model.ServerMeta) {
        if (meta.topic == ME) {
            val subs = meta.subList.filter { it.topic.isNotEmpty() && it.topic != ME }
            if (subs.isEmpty()) return
            val listed = chats.value.keys
            chats.update { all ->
                all + subs.associate { sub ->
                    val fresh = sub.toDomainChat()
                    sub.topic to (all[sub.topic]?.let { known -> fresh.keep(known) } ?: fresh)
                }
            }
            // The list's topic data carries no message and no members: a chat new to the list
            // fetches its members and its last message, which the chats row shows.
            subs.filter { it.topic !in listed && chats.value[it.topic]?.isWatchParty() == false }.forEach { fetchLast(it.topic) }
            return
        }
        if (meta.hasDesc()) {
            chats.update { all ->
                val fresh = meta.toDomainChat()
                val named = all[meta.topic]?.let { known ->
                    // A one-to-one topic's description carries no name; the contact's is kept.
                    if (fresh.name == meta.topic && known.name != meta.topic) fresh.copy(name = known.name) else fresh
                } ?: fresh
                all + (meta.topic to (all[meta.topic]?.let { named.keep(it) } ?: named))
            }
        }
        if (meta.subCount > 0) {
            val members = meta.subList.map { it.toMember() }
            participantsOf(meta.topic).value = members
            chats.update { all -> all[meta.topic]?.let { all + (meta.topic to it.copyKeeping(participants = members)) } ?: all }
        }
    }

    private fun onPresence(pres: Model.ServerPres) {
        if (pres.topic == ME) {
            when (pres.what) {
                Model.ServerPres.What.MSG -> {
                    val from = minOf((chats.value[pres.src]?.seq ?: 0) + 1, pres.seqId)
                    chats.update { all ->
                        all[pres.src]?.let { all + (pres.src to it.copyKeeping(seq = maxOf(it.seq, pres.seqId), touchedAt = Date())) } ?: all
                    }
                    // A message in a chat the user is not attached to: the messages since the last one
                    // known are fetched, so each counts as new however fast they came (the row shows the last).
                    if (chats.value[pres.src]?.isWatchParty() == false) fetchLast(pres.src, from)
                }
                Model.ServerPres.What.GONE -> chats.update { it - pres.src }
                else -> Unit
            }
            return
        }
        when (pres.what) {
            Model.ServerPres.What.ON, Model.ServerPres.What.OFF -> {
                val online = pres.what == Model.ServerPres.What.ON
                participantsOf(pres.topic).update { list ->
                    list.map { if (it.chatUserId == pres.src) it.copy(online = online) else it }
                }
            }
            Model.ServerPres.What.ACS -> if (pres.targetUserId.isNotEmpty() && pres.acs.given.isEmpty()) {
                participantsOf(pres.topic).update { list -> list.filterNot { it.chatUserId == pres.targetUserId } }
            }
            else -> Unit
        }
    }

    /** Fetches a chat's members and last message (what the chats row shows), or its messages from [since] on. */
    private fun fetchLast(chatId: String, since: Int? = null) {
        val data = Model.GetOpts.newBuilder().apply { if (since != null) setSinceId(since) else setLimit(1) }
        scope.launch {
            call { tinode.getMeta(chatId, Model.GetQuery.newBuilder().setWhat("sub data").setData(data).build()) }
        }
    }

    private fun putMessage(message: ChatMessage) {
        messagesOf(message.topicId).update { list ->
            val rest = list.filterNot { it.id == message.id || (message.seq > 0 && it.seq == message.seq) }
            (rest + message).sortedWith(NEWEST_FIRST)
        }
    }

    private fun messagesOf(chatId: String) = messages.getOrPut(chatId) { MutableStateFlow(emptyList()) }

    private fun participantsOf(chatId: String) = participants.getOrPut(chatId) { MutableStateFlow(emptyList()) }

    private fun Chat.isWatchParty(): Boolean = publicDataData?.tags?.contains(TAG_WATCH_PARTY) == true

    /** A copy with what the server's descriptions don't carry (members, last message) kept. */
    private fun Chat.keep(known: Chat): Chat = copyKeeping(
        participants = known.participants,
        lastMessage = known.lastMessage,
        seq = maxOf(seq, known.seq),
        readSeq = maxOf(readSeq, known.readSeq),
    )

    private fun Chat.copyKeeping(
        seq: Int = this.seq,
        readSeq: Int = this.readSeq,
        touchedAt: Date? = this.touchedAt,
        access: Access? = this.access,
        participants: List<TinodeContact> = this.participants,
        lastMessage: ChatMessage? = this.lastMessage,
    ): Chat = copy(seq = seq, readSeq = readSeq, touchedAt = touchedAt, access = access).also {
        it.participants = participants
        it.lastMessage = lastMessage
    }

    private suspend fun <T> call(block: suspend () -> T): Result<T> =
        withContext(dispatcherProvider.io) { runCatching { block() } }

    private companion object {
        const val TAG = "MessagingRepo"
        const val ME = "me"
        const val NEW_GROUP = "new"
        const val PAGE_SIZE = 24
        const val NO_CONTENT = 204
        const val PRESENCE_MODE = 'P'
        const val DEFAULT_MODE = "JRWPS"
        val NEWEST_FIRST: Comparator<ChatMessage> = compareByDescending<ChatMessage> { if (it.seq == 0) Int.MAX_VALUE else it.seq }
            .thenByDescending { it.date?.time ?: 0L }
    }
}

/*
 * The chat protocol's member and public-data forms, read and written as JSON (shared with the watch
 * party repository, which talks to the same chat service).
 */
internal fun Model.TopicSub.toMember(): TinodeContact {
    val card = `public`.toUserPublic()
    return TinodeContact(
        chatUserId = userId.ifEmpty { topic },
        userId = card?.externalId,
        chatName = card?.fn,
        online = online,
        publicData = card,
        photoData = card?.photo?.ref,
    )
}

internal fun ByteString.toUserPublic(): TinodeUserPublic? =
    if (isEmpty) null else runCatching { GsonUtil.defaultGson.fromJson(toStringUtf8(), TinodeUserPublic::class.java) }.getOrNull()

internal fun ByteString.toTopicPublic(): TopicPublicData? =
    if (isEmpty) null else runCatching { GsonUtil.defaultGson.fromJson(toStringUtf8(), TopicPublicData::class.java) }.getOrNull()

internal fun json(value: Any): ByteString = ByteString.copyFromUtf8(GsonUtil.defaultGson.toJson(value))
