package io.melsator.sdk.repository.watchparty

import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.session.BypassMessage
import io.melsator.common.session.Session
import io.melsator.common.session.deserializeBypassMessage
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.calls.LeaveWatchParty
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.WatchPartyParticipantStatus
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.messaging.Info
import io.melsator.sdk.model.messaging.InfoWhat
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.tinodecontact.TinodeWhat
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.runningFold

/**
 * The watch parties over the chat server: a party is a group topic of the WP type, its members are
 * the topic's subscribers, and who is on the party's call travels as BYPASS info notes on the
 * topic (JOINED_CALL / LEFT_CALL). A party is locked while the topic's default access lets in only
 * invited users.
 */
internal class WatchPartyRepoImpl(
    private val tinodeService: TinodeService,
    private val session: Session,
) : WatchPartyRepo {

    private val closeRequests = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override fun observeWatchParties(): Flow<List<WatchParty>> =
        tinodeService.observeTopics().map { topics ->
            topics.filter { it.isWPTopic }.map { topic ->
                WatchParty(
                    data = topic,
                    isActive = topic.participants.any { it.online },
                    owner = topic.owner,
                )
            }
        }

    override suspend fun subscribeToWatchParties(topics: MutableList<Topic>) {
        topics.forEach { topic ->
            tinodeService.subscribe(topic.chatId)
                .onFailure { SLRLog.w(TAG, "subscribe ${topic.chatId} failed: ${it.message}") }
        }
    }

    override fun closeActiveWatchParty() {
        session.activeWpId.value?.let { closeRequests.tryEmit(it) }
    }

    override fun closeRequests(): Flow<String> = closeRequests.asSharedFlow()

    override fun observeWatchPartyTopic(topicId: String): Flow<Topic> =
        tinodeService.observeTopic(topicId)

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

    override fun observeWatchPartyMessages(topicId: String, what: InfoWhat): Flow<Info> =
        tinodeService.observeInfo(topicId).filter { it.what == what }

    override suspend fun sendWatchPartyMessage(topicId: String, message: String): Result<Boolean> =
        tinodeService.sendNote(topicId, InfoWhat.BYPASS, message)

    override suspend fun addParticipant(topicId: String, chatUserId: String): Result<Unit> =
        tinodeService.invite(topicId, chatUserId)

    override suspend fun removeParticipant(topicId: String, chatUserId: String): Result<Unit> =
        tinodeService.eject(topicId, chatUserId)

    override suspend fun subscribe(topicId: String): Result<Boolean> =
        tinodeService.subscribe(topicId).map { true }

    override suspend fun unsubscribe(topicId: String) {
        tinodeService.leave(topicId, unsubscribe = true)
            .onFailure { SLRLog.w(TAG, "leave $topicId failed: ${it.message}") }
    }

    /**
     * The user is out of a party when the server reports on "me" that their subscription to the
     * party's topic is gone.
     */
    override fun observeLeaveWatchParty(): Flow<LeaveWatchParty> =
        tinodeService.observePresence()
            .filter { it.topic == ME_TOPIC && it.what == TinodeWhat.GONE }
            .map { LeaveWatchParty(it.src) }

    override fun observeWatchPartyLocked(topicId: String): Flow<Boolean> =
        tinodeService.observeDefaultAccess(topicId).map { access -> access?.contains(JOIN) != true }.distinctUntilChanged()

    override suspend fun setWatchPartyLocked(topicId: String, isLocked: Boolean): Result<Unit> =
        tinodeService.setDefaultAccess(topicId, if (isLocked) LOCKED_ACCESS else PUBLIC_ACCESS)

    override suspend fun sendNudge(chatUserId: String, message: String): Result<Boolean> =
        tinodeService.publish(chatUserId, message)

    override suspend fun createWatchParty(participants: List<String>): Result<Topic> =
        tinodeService.createGroupTopic(TopicType.WP, participants)

    private companion object {
        const val TAG = "WatchPartyRepo"
        const val ME_TOPIC = "me"

        /**
         * Tinode's join permission: a default access with it lets any user with the link in.
         */
        const val JOIN = 'J'
        const val PUBLIC_ACCESS = "JRWP"
        const val LOCKED_ACCESS = "N"
    }
}
