package io.melsator.sdk.repository.watchparty

import com.google.protobuf.ByteString
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.session.BypassMessage
import io.melsator.common.session.Session
import io.melsator.common.session.deserializeBypassMessage
import io.melsator.common.utils.GsonUtil
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.calls.LeaveWatchParty
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.WatchPartyParticipantStatus
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.messaging.HEAD_WHAT
import io.melsator.sdk.model.messaging.Info
import io.melsator.sdk.model.messaging.InfoWhat
import io.melsator.sdk.model.messaging.TAG_WATCH_PARTY
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.messaging.toDomain
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.model.tinodecontact.TinodeUserPublic
import io.melsator.sdk.model.tinodecontact.TopicPublicData
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pbx.Model
import io.melsator.sdk.repository.messaging.json
import io.melsator.sdk.repository.messaging.toMember
import io.melsator.sdk.repository.messaging.toTopicPublic
import io.melsator.sdk.repository.messaging.toUserPublic

/**
 * The watch parties over the chat server: a party is a group topic tagged as a watch party (its
 * public data's tags), its members are the topic's subscribers, and who is on the party's call
 * travels as BYPASS messages on the topic (JOINED_CALL / LEFT_CALL). The chat protocol's notes carry
 * no content, so a BYPASS message is a data message whose head names it ("what": "bypass").
 * A party is public (anyone with its link may join) while its public data carries the public tag,
 * locked otherwise.
 */
internal class WatchPartyRepoImpl(
    private val tinodeService: TinodeService,
    private val session: Session,
) : WatchPartyRepo {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The watch-party topics the user has, by topic id, as the server described them. */
    private val parties = MutableStateFlow<Map<String, Topic>>(emptyMap())

    /** The tags of each party's public data, kept beside the topic (Topic has no field for them). */
    private val tags = MutableStateFlow<Map<String, List<String>>>(emptyMap())

    private val closeRequests = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    init {
        scope.launch { tinodeService.metas.collect { onMeta(it) } }
        scope.launch { tinodeService.presences.collect { onPresence(it) } }
    }

    override fun observeWatchParties(): Flow<List<WatchParty>> =
        parties.map { topics ->
            topics.values.filter { it.isWPTopic }.map { topic ->
                WatchParty(
                    data = topic,
                    isActive = topic.participants.any { it.online },
                    owner = topic.owner,
                )
            }
        }

    override suspend fun subscribeToWatchParties(topics: MutableList<Topic>) {
        topics.forEach { topic ->
            subscribe(topic.chatId)
                .onFailure { SLRLog.w(TAG, "subscribe ${topic.chatId} failed: ${it.message}") }
        }
    }

    override fun closeActiveWatchParty() {
        session.activeWpId.value?.let { closeRequests.tryEmit(it) }
    }

    override fun closeRequests(): Flow<String> = closeRequests.asSharedFlow()

    override fun observeWatchPartyTopic(topicId: String): Flow<Topic> =
        parties.map { it[topicId] }.filterNotNull().distinctUntilChanged()

    /**
     * Folds the party's STATUS notes into who is on its call (Active); a SUBSCRIBED note only
     * greets, so it changes nothing.
     */
    override fun observeWatchPartyStatus(topicId: String): Flow<WatchPartyStatus> =
        observeWatchPartyMessages(topicId, InfoWhat.BYPASS)
            .mapNotNull { info ->
                val action = (info.content?.let(::deserializeBypassMessage)?.payload as? BypassMessage.Payload.Status)
                    ?.action ?: return@mapNotNull null
                info.chatUserId to action
            }
            .runningFold(emptyMap<String, ParticipantStatus>()) { statuses, (userId, action) ->
                when (action) {
                    BypassMessage.Payload.Status.Action.JOINED_CALL -> statuses + (userId to ParticipantStatus.Active)
                    BypassMessage.Payload.Status.Action.LEFT_CALL -> statuses + (userId to ParticipantStatus.Online)
                    BypassMessage.Payload.Status.Action.SUBSCRIBED -> statuses
                }
            }
            .distinctUntilChanged()
            .map { statuses ->
                WatchPartyStatus(
                    topicId = topicId,
                    participantStatuses = statuses.map { (userId, status) -> WatchPartyParticipantStatus(userId, status) },
                )
            }

    /**
     * BYPASS messages come as data messages with the bypass head; the server's own notes (typing,
     * read, received) as info.
     */
    override fun observeWatchPartyMessages(topicId: String, what: InfoWhat): Flow<Info> =
        merge(
            tinodeService.dataMessages
                .filter { it.topic == topicId && it.headMap[HEAD_WHAT]?.let(TinodeService::fromJsonString) == InfoWhat.BYPASS.value }
                .map { data ->
                    Info(
                        topic = data.topic,
                        chatUserId = data.fromUserId,
                        what = InfoWhat.BYPASS,
                        content = TinodeService.fromJsonString(data.content),
                        date = Date(data.timestamp),
                    )
                },
            tinodeService.infos
                .filter { it.topic == topicId }
                .mapNotNull { info ->
                    val note = InfoWhat.from(info.what.name.lowercase()) ?: return@mapNotNull null
                    Info(topic = info.topic, chatUserId = info.fromUserId, what = note)
                },
        ).filter { it.what == what }

    override suspend fun sendWatchPartyMessage(topicId: String, message: String): Result<Boolean> = call {
        tinodeService.publish(topicId, message, mapOf(HEAD_WHAT to InfoWhat.BYPASS.value))
        true
    }

    override suspend fun addParticipant(topicId: String, chatUserId: String): Result<Unit> = call {
        tinodeService.setMeta(
            topicId,
            Model.SetQuery.newBuilder().setSub(Model.SetSub.newBuilder().setUserId(chatUserId).setMode(MEMBER_MODE)).build()
        )
        Unit
    }

    override suspend fun removeParticipant(topicId: String, chatUserId: String): Result<Unit> = call {
        tinodeService.deleteSubscription(topicId, chatUserId)
        parties.update { all ->
            all[topicId]?.let { all + (topicId to it.copy(participants = it.participants.filterNot { p -> p.chatUserId == chatUserId })) } ?: all
        }
        Unit
    }

    override suspend fun subscribe(topicId: String): Result<Boolean> = call {
        val reply = tinodeService.subscribe(topicId, getQuery = Model.GetQuery.newBuilder().setWhat("desc sub").build())
        reply.metas.forEach { onMeta(it) }
        true
    }

    override suspend fun unsubscribe(topicId: String) {
        call { tinodeService.unsubscribeFromTopic(topicId, true) }
            .onSuccess { parties.update { it - topicId } }
            .onFailure { SLRLog.w(TAG, "leave $topicId failed: ${it.message}") }
    }

    /**
     * The user is out of a party when the server reports on "me" that their subscription to the
     * party's topic is gone.
     */
    override fun observeLeaveWatchParty(): Flow<LeaveWatchParty> =
        tinodeService.presences
            .filter { it.topic == ME_TOPIC && it.what == Model.ServerPres.What.GONE }
            .map { LeaveWatchParty(it.src) }

    override fun observeWatchPartyLocked(topicId: String): Flow<Boolean> =
        tags.map { it[topicId] }.filterNotNull().map { !it.contains(TAG_PUBLIC) }.distinctUntilChanged()

    /**
     * Rewrites the party's public data with the public tag added (unlocked) or taken away (locked).
     */
    override suspend fun setWatchPartyLocked(topicId: String, isLocked: Boolean): Result<Unit> = call {
        val reply = tinodeService.getMeta(topicId, Model.GetQuery.newBuilder().setWhat("desc").build())
        val desc = reply.metas.firstOrNull { it.hasDesc() }?.desc
        val current = desc?.`public`?.toTopicPublic() ?: TopicPublicData(tags = listOf(TAG_WATCH_PARTY))
        val tags = current.tags.orEmpty().filterNot { it == TAG_PUBLIC } + if (isLocked) emptyList() else listOf(TAG_PUBLIC)
        val public = current.copy(tags = tags)
        tinodeService.setMeta(
            topicId,
            Model.SetQuery.newBuilder().setDesc(Model.SetDesc.newBuilder().setPublic(json(public))).build()
        )
        // The party as the server now describes it, read again: the meta collector also gets the older
        // descs (the replies to the read above and to the party's creation) and must see this one last.
        tinodeService.getMeta(topicId, Model.GetQuery.newBuilder().setWhat("desc").build()).metas.forEach { onMeta(it) }
        Unit
    }

    override suspend fun sendNudge(chatUserId: String, message: String): Result<Boolean> = call {
        tinodeService.publish(chatUserId, message)
        true
    }

    /**
     * A new group topic tagged as a watch party, with the participants added as members.
     */
    override suspend fun createWatchParty(participants: List<String>): Result<Topic> = call {
        val public = TopicPublicData(tags = listOf(TAG_WATCH_PARTY))
        val reply = tinodeService.subscribe(
            NEW_GROUP,
            setQuery = Model.SetQuery.newBuilder().setDesc(Model.SetDesc.newBuilder().setPublic(json(public))).build(),
            getQuery = Model.GetQuery.newBuilder().setWhat("desc sub").build(),
        )
        val chatId = reply.ctrl.topic
        reply.metas.forEach { onMeta(it) }
        participants.filter { it != session.tinodeUserId }.forEach { userId ->
            tinodeService.setMeta(
                chatId,
                Model.SetQuery.newBuilder().setSub(Model.SetSub.newBuilder().setUserId(userId).setMode(MEMBER_MODE)).build()
            )
        }
        // The members as the server now lists them, the invited ones included.
        tinodeService.getMeta(chatId, Model.GetQuery.newBuilder().setWhat("sub").build()).metas.forEach { onMeta(it) }
        parties.value[chatId] ?: Topic(chatId = chatId, type = TopicType.WP)
    }

    override fun clear() {
        parties.value = emptyMap()
        tags.value = emptyMap()
    }

    /**
     * "me" lists the user's topics (watch parties are those with the tag); a topic's own meta
     * describes it and lists its members.
     */
    private fun onMeta(meta: Model.ServerMeta) {
        if (meta.topic == ME_TOPIC) {
            val subs = meta.subList.filter { it.topic.isNotEmpty() && it.topic != ME_TOPIC }
            val listed = parties.value.keys
            parties.update { all ->
                all + subs.mapNotNull { sub ->
                    val public = sub.`public`.toTopicPublic()
                    if (public?.tags?.contains(TAG_WATCH_PARTY) != true) return@mapNotNull null
                    val known = all[sub.topic]
                    sub.topic to Topic(
                        chatId = sub.topic,
                        name = public.fn ?: public.title,
                        type = TopicType.WP,
                        access = sub.acs.toDomain(),
                        updatedAt = Date(sub.updatedAt),
                        seq = sub.seqId,
                        readSeq = sub.readId,
                        owner = known?.owner,
                        eventId = public.externalId,
                        participants = known?.participants.orEmpty(),
                    ).withTags(public.tags)
                }
            }
            // The list's topic data carries no members: a party new to the list (one the user is
            // invited to after the start's sync too) is subscribed, which brings them.
            val fresh = subs.filter { it.topic !in listed }.mapNotNull { parties.value[it.topic] }
            if (fresh.isNotEmpty()) scope.launch { subscribeToWatchParties(fresh.toMutableList()) }
            return
        }
        parties.update { all ->
            val known = all[meta.topic]
            val public = if (meta.hasDesc()) meta.desc.`public`.toTopicPublic() else null
            val isParty = public?.tags?.contains(TAG_WATCH_PARTY) ?: (known != null)
            if (!isParty) return@update all
            var topic = known ?: Topic(chatId = meta.topic, type = TopicType.WP)
            if (meta.hasDesc()) {
                topic = topic.copy(
                    name = public?.fn ?: public?.title ?: topic.name,
                    access = meta.desc.acs.toDomain(),
                    updatedAt = Date(meta.desc.updatedAt),
                    seq = meta.desc.seqId,
                    readSeq = meta.desc.readId,
                    eventId = public?.externalId ?: topic.eventId,
                ).withTags(public?.tags ?: tagsOf(topic.chatId))
            }
            if (meta.subCount > 0) {
                topic = topic.copy(
                    participants = meta.subList.map { it.toMember() },
                    owner = meta.subList.firstOrNull { it.acs.given.contains(OWNER) }?.userId ?: topic.owner,
                )
            }
            all + (meta.topic to topic)
        }
    }

    /**
     * Members going on and off line; a member whose access is taken away leaves the party.
     */
    private fun onPresence(pres: Model.ServerPres) {
        if (pres.topic == ME_TOPIC) {
            if (pres.what == Model.ServerPres.What.GONE) parties.update { it - pres.src }
            return
        }
        parties.update { all ->
            val topic = all[pres.topic] ?: return@update all
            val participants = when (pres.what) {
                Model.ServerPres.What.ON, Model.ServerPres.What.OFF -> {
                    val online = pres.what == Model.ServerPres.What.ON
                    topic.participants.map { if (it.chatUserId == pres.src) it.copy(online = online) else it }
                }
                Model.ServerPres.What.ACS -> if (pres.targetUserId.isNotEmpty() && pres.acs.given.isEmpty()) {
                    topic.participants.filterNot { it.chatUserId == pres.targetUserId }
                } else topic.participants
                else -> return@update all
            }
            all + (pres.topic to topic.copy(participants = participants))
        }
    }

    private fun Topic.withTags(list: List<String>?): Topic = also { tags.update { it + (chatId to list.orEmpty()) } }

    private fun tagsOf(topicId: String): List<String> = tags.value[topicId].orEmpty()

    private suspend fun <T> call(block: suspend () -> T): Result<T> =
        withContext(Dispatchers.IO) { runCatching { block() } }

    private companion object {
        const val TAG = "WatchPartyRepo"
        const val ME_TOPIC = "me"
        const val NEW_GROUP = "new"
        const val MEMBER_MODE = "JRWPS"
        const val OWNER = 'O'

        /** The public-data tag of a party anyone with its link may join. */
        const val TAG_PUBLIC = "public"
    }
}
