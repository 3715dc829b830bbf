package io.melsator.sdk.usecases

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.BypassMessage
import io.melsator.common.utils.json
import io.melsator.sdk.model.calls.LeaveWatchParty
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.WatchPartyInfo
import io.melsator.sdk.model.calls.WatchPartyMember
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.messaging.Info
import io.melsator.sdk.model.messaging.InfoWhat
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext

/**
 * What the watch party screens and sessions do with a party: follow its topic, statuses and
 * messages, send to it, manage who is in it, lock it, create one, and close the running one.
 */
internal class WatchPartyUseCase(
    private val watchPartyRepo: WatchPartyRepo,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) {

    fun observeWatchParties(): Flow<List<WatchParty>> =
        watchPartyRepo.observeWatchParties().flowOn(dispatcherProvider.io)

    fun observeWatchPartyTopic(topicId: String): Flow<Topic> =
        watchPartyRepo.observeWatchPartyTopic(topicId).flowOn(dispatcherProvider.io)

    fun observeWatchPartyStatus(topicId: String): Flow<WatchPartyStatus> =
        watchPartyRepo.observeWatchPartyStatus(topicId).flowOn(dispatcherProvider.io)

    fun observeWatchPartyMessages(topicId: String, what: InfoWhat): Flow<Info> =
        watchPartyRepo.observeWatchPartyMessages(topicId, what).flowOn(dispatcherProvider.io)

    /**
     * The party's topic read as WatchPartyInfo: running until its owner has left its call (the
     * owner's LEFT_CALL; the user's own JOINED_CALL keeps no party running), and before the status
     * is known (the statuses start with no note read, which tells nothing yet). A member's SDK user
     * id is the external id of their chat profile.
     */
    fun observeWatchPartyInfo(topicId: String): Flow<WatchPartyInfo> =
        combine(
            watchPartyRepo.observeWatchPartyTopic(topicId),
            watchPartyRepo.observeWatchPartyStatus(topicId).drop(1).onStart<WatchPartyStatus?> { emit(null) },
            watchPartyRepo.observeWatchPartyLocked(topicId),
        ) { topic, status, isLocked ->
            WatchPartyInfo(
                topicId = topic.chatId,
                title = topic.name,
                ownerId = topic.owner,
                isActive = status == null || status.participantStatuses.none { it.userId == topic.owner && it.status != ParticipantStatus.Active },
                isLocked = isLocked,
                members = topic.participants.map { contact ->
                    WatchPartyMember(
                        chatUserId = contact.chatUserId,
                        userId = contact.externalId ?: contact.userId,
                        name = contact.chatName,
                        avatar = contact.photoData,
                        isOnline = contact.online,
                    )
                },
            )
        }.flowOn(dispatcherProvider.io)

    suspend fun sendWatchPartyMessage(topicId: String, message: String): Result<Boolean> =
        withContext(dispatcherProvider.io) { watchPartyRepo.sendWatchPartyMessage(topicId, message) }

    /**
     * Tells the party's other members that this user has joined (true) or left (false) its call,
     * as the managed sessions do, so their statuses follow.
     */
    suspend fun sendOnCallStatus(topicId: String, isOnCall: Boolean): Result<Boolean> {
        val action = if (isOnCall) BypassMessage.Payload.Status.Action.JOINED_CALL else BypassMessage.Payload.Status.Action.LEFT_CALL
        val message = BypassMessage(BypassMessage.Type.STATUS, BypassMessage.Payload.Status(action))
        return sendWatchPartyMessage(topicId, json.encodeToString(BypassMessage.serializer(), message))
    }

    suspend fun addManagedWatchPartyParticipant(topicId: String, chatUserId: String): Result<Unit> =
        withContext(dispatcherProvider.io) { watchPartyRepo.addParticipant(topicId, chatUserId) }

    suspend fun deleteManagedWatchPartyParticipant(topicId: String, chatUserId: String): Result<Unit> =
        withContext(dispatcherProvider.io) { watchPartyRepo.removeParticipant(topicId, chatUserId) }

    suspend fun subscribeToManagedWatchParty(topicId: String): Result<Boolean> =
        withContext(dispatcherProvider.io) { watchPartyRepo.subscribe(topicId) }

    suspend fun unsubscribeFromManagedWatchParty(topicId: String) =
        withContext(dispatcherProvider.io) { watchPartyRepo.unsubscribe(topicId) }

    fun observeLeaveWatchParty(): Flow<LeaveWatchParty> = watchPartyRepo.observeLeaveWatchParty()

    fun closeRequests(): Flow<String> = watchPartyRepo.closeRequests()

    suspend fun setWatchPartyLocked(topicId: String, isLocked: Boolean): Result<Unit> =
        withContext(dispatcherProvider.io) { watchPartyRepo.setWatchPartyLocked(topicId, isLocked) }

    suspend fun sendNudge(chatUserId: String, message: String): Result<Boolean> =
        withContext(dispatcherProvider.io) { watchPartyRepo.sendNudge(chatUserId, message) }

    /**
     * Creates a party with these chat users invited; the creator joins it as its owner.
     */
    suspend fun createWatchParty(participants: List<String>): Result<Topic> =
        withContext(dispatcherProvider.io) { watchPartyRepo.createWatchParty(participants) }
}
