package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.calls.LeaveWatchParty
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.messaging.Info
import io.melsator.sdk.model.messaging.InfoWhat
import io.melsator.sdk.model.messaging.Topic
import kotlinx.coroutines.flow.Flow

/**
 * The user's watch parties, each a chat topic of the WP type: the list of parties, one party's
 * topic, its participants' statuses and its messages, and what changes them.
 */
internal interface WatchPartyRepo {

    /**
     * The user's watch parties, updated as they change.
     */
    fun observeWatchParties(): Flow<List<WatchParty>>

    /**
     * Subscribes to the topics of these watch parties so their updates arrive.
     */
    suspend fun subscribeToWatchParties(topics: MutableList<Topic>)

    /**
     * Asks the running watch party (Session.activeWpId) to close; see closeRequests.
     */
    fun closeActiveWatchParty()

    /**
     * The ids of parties asked to close through closeActiveWatchParty.
     */
    fun closeRequests(): Flow<String>

    fun observeWatchPartyTopic(topicId: String): Flow<Topic>

    fun observeWatchPartyStatus(topicId: String): Flow<WatchPartyStatus>

    fun observeWatchPartyMessages(topicId: String, what: InfoWhat): Flow<Info>

    suspend fun sendWatchPartyMessage(topicId: String, message: String): Result<Boolean>

    suspend fun addParticipant(topicId: String, chatUserId: String): Result<Unit>

    suspend fun removeParticipant(topicId: String, chatUserId: String): Result<Unit>

    /**
     * Subscribes to the party's topic; true when subscribed.
     */
    suspend fun subscribe(topicId: String): Result<Boolean>

    suspend fun unsubscribe(topicId: String)

    fun observeLeaveWatchParty(): Flow<LeaveWatchParty>

    /**
     * Whether only invited users may join the party (locked) or anyone with its link (public).
     */
    fun observeWatchPartyLocked(topicId: String): Flow<Boolean>

    suspend fun setWatchPartyLocked(topicId: String, isLocked: Boolean): Result<Unit>

    /**
     * Sends a chat message to one user (their P2P topic), e.g. a "let's watch" nudge.
     */
    suspend fun sendNudge(chatUserId: String, message: String): Result<Boolean>

    /**
     * Creates a watch party topic with these chat users invited.
     */
    suspend fun createWatchParty(participants: List<String>): Result<Topic>

    /**
     * Forgets the parties and their tags held for the user (the user changed).
     */
    fun clear()
}
