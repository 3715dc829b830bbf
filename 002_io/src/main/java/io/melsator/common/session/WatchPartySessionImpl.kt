/*
 * Runs one watch-party group session: it turns network, topic, participant-status and chat-message
 * flows into a participant map, session-state changes and event and message channels for SDK
 * callers. Construction starts a heartbeat, subscribes to every flow and broadcasts SUBSCRIBED.
 * When the network drops, the session is SUSPENDED and a 30-second timer releases it unless a
 * reconnect succeeds first. A participant's status combines the server status cache with the set
 * of users who announced JOINED_CALL through bypass messages. start links the local call status to
 * JOINED_CALL and LEFT_CALL broadcasts, and release tears everything down, after which most public
 * members throw.
 */
package io.melsator.common.session

import androidx.fragment.app.FragmentActivity
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.SLRManagedGroupSession
import io.melsator.sdk.SLRManagedGroupSession.Event
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.calls.call.Status
import io.melsator.sdk.calls.call.WatchPartyState
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.messaging.Info
import io.melsator.sdk.model.messaging.Topic
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.serialization.encodeToString

/**
 * The creator supplies every callback. Each flow builder is invoked exactly once, during init, so
 * each collector gets its own flow instance.
 */
internal class WatchPartySessionImpl(
    val topicId: String,
    private val scope: CoroutineScope,
    private val session: Session,
    private val networkFlowBuilder: () -> Flow<Boolean>,
    private val topicFlowBuilder: () -> Flow<Topic>,
    private val statusFlowBuilder: () -> Flow<WatchPartyStatus>,
    private val messageFlowBuilder: () -> Flow<Info>,
    private val onMessage: suspend (message: String) -> Boolean,
    private val onParticipantsChanged: suspend (tinodeUserId: String, subscribed: Boolean) -> Unit,
    private val onReconnect: suspend () -> Result<Boolean>,
    private val onSessionHeartbeat: () -> Unit,
    private val onRelease: () -> Unit
) : SLRManagedGroupSession {

    /**
     * Unlimited capacity means trySend from non-suspending code never fails for lack of space
     * while the channel is open. Events are read through receiveAsFlow, so each event reaches only
     * one collector.
     */
    private val eventsChannel = Channel<Event>(capacity = Channel.UNLIMITED)

    private val messagesChannel = Channel<SLRManagedGroupSession.Message>(capacity = Channel.UNLIMITED)

    /**
     * The state starts as INITIALIZED. RELEASED is terminal, because updateSessionState ignores
     * every change once it is reached.
     */
    private val sessionState = MutableStateFlow(SLRManagedGroupSession.State.INITIALIZED)

    private var topicJob: Job? = null

    private var statusJob: Job? = null

    private var messagesJob: Job? = null

    private var wpStateJob: Job? = null

    private var networkStateJob: Job? = null

    private var trySuspendJob: Job? = null

    private var tryInitializeJob: Job? = null

    private var analyticsSessionJob: Job? = null

    /**
     * Set by start and invoked once during release. stop clears it, so release cannot invoke it
     * after stop has run.
     */
    private var endCall: (() -> Unit)? = null

    /**
     * Set by start and invoked after each successful reconnect in tryInitialize. Unlike endCall,
     * it is not cleared by stop.
     */
    private var reconnectCall: (() -> Unit)? = null

    /**
     * Keyed by chat user id and filled from the topic flow. It holds only contacts that have a
     * bypassId.
     */
    private val allParticipants = ConcurrentHashMap<String, SLRManagedGroupSession.Participant>()

    /**
     * Holds the user ids that announced JOINED_CALL, including the local user while their call is
     * Live. It is consulted only for users whose cached server status is Active.
     */
    private val onCallParticipantsIds = Collections.synchronizedSet(HashSet<String>())

    /**
     * Holds the latest server status per user id. Each status emission replaces it entirely.
     */
    private val participantsStatusCache = ConcurrentHashMap<String, ParticipantStatus>()

    /**
     * Subscriptions start before the SUBSCRIBED broadcast, so peers' replies to it can be
     * received. The broadcast is launched in scope and is dropped if the session is SUSPENDED by
     * the time it runs.
     */
    init {
        startAnalyticsSession()
        subToNetworkChanges()
        subToMessages()
        subToStatuses()
        subToTopic()
        sendSubscribedStatus()
    }

    private fun startAnalyticsSession() {
        SLRLog.i(TAG, "startAnalyticsSession")
        analyticsSessionJob?.cancel()
        // The first heartbeat fires immediately, then one follows every 5 s until the job is
        // cancelled.
        analyticsSessionJob = scope.launch {
            while (isActive) {
                onSessionHeartbeat()
                delay(ANALYTICS_TIMEOUT_MILLIS)
            }
        }
    }

    private fun stopAnalyticsSession() {
        SLRLog.i(TAG, "stopAnalyticsSession")
        analyticsSessionJob?.cancel()
        analyticsSessionJob = null
    }

    private fun updateSessionState(state: SLRManagedGroupSession.State) {
        // Once RELEASED, the state never changes again and no further state events are emitted.
        // release still gets through because it calls this before the state is RELEASED.
        if (checkSessionState(SLRManagedGroupSession.State.RELEASED)) {
            return
        }
        sessionState.value = state
        eventsChannel.trySend(Event.SessionStateUpdated(state))
    }

    private fun checkSessionState(vararg states: SLRManagedGroupSession.State): Boolean {
        return states.contains(sessionState.value)
    }

    /**
     * Acts only when the state is neither INITIALIZED nor RELEASED, which in practice means
     * SUSPENDED. Example: the network drops, the state becomes SUSPENDED and the 30 s timer
     * starts. The network returns at 10 s, so the timer is cancelled and onReconnect runs. Success
     * restores INITIALIZED and invokes reconnectCall; failure releases the session.
     */
    private fun tryInitialize() {
        if (checkSessionState(
                SLRManagedGroupSession.State.INITIALIZED,
                SLRManagedGroupSession.State.RELEASED
            )
        ) {
            return
        }

        SLRLog.i(TAG, "tryInitialize")

        trySuspendJob?.cancel()
        tryInitializeJob?.cancel()

        tryInitializeJob = scope.launch {
            if (!isActive) return@launch

            // Re-check state once the coroutine starts
            if (checkSessionState(
                    SLRManagedGroupSession.State.INITIALIZED,
                    SLRManagedGroupSession.State.RELEASED
                )
            ) {
                return@launch
            }

            val result = onReconnect()
            // If trySuspend cancelled this job while onReconnect was running, the result is
            // discarded and the session stays SUSPENDED.
            if (!isActive) return@launch

            result.onSuccess {
                SLRLog.i(TAG, "tryInitialize success")
                updateSessionState(SLRManagedGroupSession.State.INITIALIZED)
                reconnectCall?.invoke()
            }.onFailure { error ->
                SLRLog.i(TAG, "tryInitialize failed ${error.message}")
                release()
            }
        }
    }

    /**
     * Returns early when released, or when already suspended with no reconnect in flight, so
     * repeated offline signals do not restart the timer. If a reconnect is in flight, it is
     * cancelled and the 30 s timer restarts.
     */
    private fun trySuspend() {
        if (checkSessionState(SLRManagedGroupSession.State.RELEASED) ||
            (checkSessionState(SLRManagedGroupSession.State.SUSPENDED) && tryInitializeJob?.isActive != true)
        ) {
            return
        }

        SLRLog.i(TAG, "trySuspend")
        if (!checkSessionState(SLRManagedGroupSession.State.SUSPENDED)) {
            updateSessionState(SLRManagedGroupSession.State.SUSPENDED)
        }
        tryInitializeJob?.cancel()

        trySuspendJob?.cancel()
        trySuspendJob = scope.launch {
            // If the state is still not INITIALIZED after 30 s, the session is released.
            delay(CONNECT_TIMEOUT_MILLIS)
            if (isActive && !checkSessionState(
                    SLRManagedGroupSession.State.INITIALIZED,
                    SLRManagedGroupSession.State.RELEASED
                )
            ) {
                SLRLog.i(TAG, "connect timeout reached - release session")
                release()
            }
        }
    }

    private fun subToNetworkChanges() {
        networkStateJob = scope.launch {
            // Repeated true values while INITIALIZED, and repeated false values while SUSPENDED,
            // are no-ops because of the guards in tryInitialize and trySuspend.
            networkFlowBuilder().collect { isConnected ->
                if (isConnected) {
                    tryInitialize()
                } else {
                    trySuspend()
                }
            }
        }
    }

    /**
     * While SUSPENDED, messages are dropped and false is returned. Otherwise the JSON-encoded
     * envelope goes to onMessage, and its result is passed back.
     */
    private suspend fun sendMessageInternal(message: BypassMessage): Boolean {
        if (checkSessionState(SLRManagedGroupSession.State.SUSPENDED)) {
            return false
        }
        return onMessage(json.encodeToString(message))
    }

    private fun subToMessages() {
        messagesJob = scope.launch {
            messageFlowBuilder().collect { message ->
                if (message.chatUserId == session.tinodeUserId) return@collect
                val content = message.content ?: return@collect
                val bypassMessage = deserializeBypassMessage(content) ?: return@collect
                SLRLog.d(TAG, "receive ${message.topic} $bypassMessage")
                when (val payload = bypassMessage.payload) {
                    is BypassMessage.Payload.Status -> {
                        when (payload.action) {
                            BypassMessage.Payload.Status.Action.SUBSCRIBED -> {
                                // A peer has just subscribed, so the local on-call state is
                                // re-announced for them.
                                resendCurrentOnCallStatus()
                            }

                            BypassMessage.Payload.Status.Action.JOINED_CALL -> {
                                processOnCallStatus(message.chatUserId, true)
                            }

                            BypassMessage.Payload.Status.Action.LEFT_CALL -> {
                                processOnCallStatus(message.chatUserId, false)
                            }
                        }
                    }

                    is BypassMessage.Payload.Message -> {
                        messagesChannel.trySend(
                            SLRManagedGroupSession.Message(
                                userId = message.chatUserId,
                                content = payload.content,
                                date = message.date ?: Date()
                            )
                        )
                    }

                    is BypassMessage.Payload.Participant -> {
                        // On removal, the on-call flag is cleared before onParticipantsChanged
                        // runs, so the user's recomputed status no longer counts as ON_CALL.
                        val isAdded = payload.action == BypassMessage.Payload.Participant.Action.ADDED
                        if (!isAdded) {
                            processOnCallStatus(payload.userId, false)
                        }
                        onParticipantsChanged(payload.userId, isAdded)
                    }
                }
            }
        }
    }

    private fun subToStatuses() {
        statusJob = scope.launch {
            statusFlowBuilder().collect { topic ->
                SLRLog.d(TAG, "status updates started $participantsStatusCache")
                // remove items that no longer exist
                val removedIds = participantsStatusCache.keys.toMutableSet()
                // Example: the cache holds a and b, and the emission lists b and c. removedIds
                // ends as {a}, and the cache becomes {b, c}.
                removedIds.removeAll(topic.participantStatuses.map { it.userId })
                topic.participantStatuses.forEach {
                    participantsStatusCache[it.userId] = it.status
                }
                removedIds.forEach {
                    participantsStatusCache.remove(it)
                }
                // Every known participant is recomputed against the new cache. Only those whose
                // status changed emit an event.
                allParticipants.forEach { (userId, participant) ->
                    val newStatus = getParticipantStatus(userId)
                    if (participant.status != newStatus) {
                        participantUpdated(participant.copy(status = newStatus), false)
                    }
                }
                SLRLog.d(TAG, "status updates finished $participantsStatusCache")
            }
        }
    }

    private fun subToTopic() {
        topicJob = scope.launch {
            topicFlowBuilder().collect { topic ->
                SLRLog.d(
                    TAG,
                    "participants updates start: allParticipants=$allParticipants currentUserId=${session.tinodeUserId}"
                )

                // Contacts without a bypassId are dropped. If chat user ids repeat, toMap keeps
                // the last entry.
                val newParticipants = topic.participants
                    .filter {
                        // keep only participants that have a bypassId
                        it.bypassId != null
                    }
                    .mapNotNull { contact -> contact.bypassId?.let { contact.chatUserId to it } }
                    .map {
                        val id = it.first
                        val bypassId = it.second
                        id to SLRManagedGroupSession.Participant(
                            user = SLRManagedGroupSession.User(
                                id = id,
                                bypassId = bypassId
                            ),
                            status = getParticipantStatus(id)
                        )
                    }.toMap()

                // If the local state is empty but the server returned participants, this is an initial load.
                val isInitialLoad = allParticipants.isEmpty() && newParticipants.isNotEmpty()
                // The first non-empty list emits a single ParticipantsLoaded event instead of
                // per-participant events. If the map is later emptied by removals, the next
                // non-empty list counts as an initial load again.
                if (isInitialLoad) {
                    SLRLog.i(TAG, "participants loaded ${newParticipants.values}")
                    allParticipants.putAll(newParticipants)
                    eventsChannel.trySend(
                        Event.ParticipantsLoaded(
                            newParticipants.values.toList()
                        )
                    )
                    return@collect
                }

                val removedIds = allParticipants.keys.toMutableSet()
                removedIds.removeAll(newParticipants.keys)
                SLRLog.d(
                    TAG,
                    "participants updates merge: newParticipants=$newParticipants allParticipants=$allParticipants removedIds=$removedIds"
                )
                // A known participant emits an event only when their status differs. Unknown ids
                // are emitted as additions.
                newParticipants.forEach { (id, participant) ->
                    val local = allParticipants[id]
                    if (local != null) {
                        if (local.status != participant.status) {
                            participantUpdated(
                                participant = local.copy(status = participant.status),
                                isRemoved = false
                            )
                        }
                    } else {
                        participantUpdated(participant)
                    }
                }

                // Ids missing from the new list are removed and emitted with isRemoved set to
                // true.
                removedIds.forEach {
                    val participant = allParticipants[it]
                    if (participant != null) {
                        participantUpdated(participant, true)
                    }
                }
                SLRLog.d(TAG, "participants updates finished: allParticipants=$allParticipants")
            }
        }
    }

    /**
     * Always emits ParticipantUpdated. A removal drops the user from both the map and the on-call
     * set. An update that moves a user away from ON_CALL also clears their on-call flag, so they
     * need a new JOINED_CALL to count as on call again.
     */
    private fun participantUpdated(
        participant: SLRManagedGroupSession.Participant,
        isRemoved: Boolean = false
    ) {
        SLRLog.i(TAG, "participant updated $participant $isRemoved")
        val userId = participant.user.id
        if (isRemoved) {
            onCallParticipantsIds.remove(userId)
            allParticipants.remove(userId)
        } else {
            val existing = allParticipants[userId]
            if (existing != null &&
                existing.status == SLRManagedGroupSession.Participant.Status.ON_CALL &&
                participant.status != existing.status
            ) {
                // The participant is no longer on call, so drop them from onCallParticipantsIds
                onCallParticipantsIds.remove(userId)
            }
            allParticipants[userId] = participant
        }
        eventsChannel.trySend(Event.ParticipantUpdated(participant, isRemoved))
    }

    /**
     * Throws only in the RELEASED state. SUSPENDED sessions remain usable.
     */
    private fun assertSession() {
        if (!checkSessionState(SLRManagedGroupSession.State.RELEASED)) {
            return
        }
        throw RuntimeException("Session is released. Please create a new one.")
    }

    /**
     * Example for another user: if the cache says Active and the user is in the on-call set, the
     * result is ON_CALL. Active but not in the set gives SUBSCRIBED. Any other cached status, or
     * no entry, gives PENDING. For the local user, that fallback is SUBSCRIBED instead.
     */
    private fun getParticipantStatus(tinodeUserId: String): SLRManagedGroupSession.Participant.Status {
        // defaults for the participant status
        val status = if (session.tinodeUserId == tinodeUserId) {
            // the current user is always subscribed
            SLRManagedGroupSession.Participant.Status.SUBSCRIBED
        } else {
            // anyone else stays pending until their status is known
            SLRManagedGroupSession.Participant.Status.PENDING
        }
        return participantsStatusCache[tinodeUserId]?.let {
            if (it == ParticipantStatus.Active) {
                // active participants are on call if they announced it, otherwise subscribed
                if (onCallParticipantsIds.contains(tinodeUserId)) {
                    SLRManagedGroupSession.Participant.Status.ON_CALL
                } else {
                    SLRManagedGroupSession.Participant.Status.SUBSCRIBED
                }
            } else {
                // keep the default status
                status
            }
        }
            ?: status
    }

    private fun sendOnCallStatus(onCall: Boolean) {
        val userId = session.tinodeUserId ?: return
        // Runs later in scope, not before this method returns. The local set is updated before
        // sending, so the local status changes even if the broadcast is dropped while SUSPENDED.
        scope.launch {
            SLRLog.i(TAG, "sendOnCallStatus userId=$userId onCall=$onCall")
            processOnCallStatus(userId, onCall)
            val message = BypassMessage(
                type = BypassMessage.Type.STATUS,
                payload = BypassMessage.Payload.Status(
                    action = if (onCall) {
                        BypassMessage.Payload.Status.Action.JOINED_CALL
                    } else {
                        BypassMessage.Payload.Status.Action.LEFT_CALL
                    }
                )
            )
            sendMessageInternal(message)
        }
    }

    private fun sendSubscribedStatus() {
        val userId = session.tinodeUserId ?: return
        scope.launch {
            SLRLog.i(TAG, "sendSubscribedStatus userId=$userId")
            val message = BypassMessage(
                type = BypassMessage.Type.STATUS,
                payload = BypassMessage.Payload.Status(
                    action = BypassMessage.Payload.Status.Action.SUBSCRIBED
                )
            )
            sendMessageInternal(message)
        }
    }

    /**
     * Emits an event only when the recomputed status differs. For an id not yet in
     * allParticipants, only the set changes, and the flag takes effect once the topic adds that
     * user.
     */
    private fun processOnCallStatus(tinodeUserId: String, onCall: Boolean) {
        SLRLog.i(TAG, "processOnCallStatus userId=$tinodeUserId onCall=$onCall")
        // update on call participants list
        if (onCall) {
            onCallParticipantsIds.add(tinodeUserId)
        } else {
            onCallParticipantsIds.remove(tinodeUserId)
        }
        allParticipants[tinodeUserId]?.let {
            // get and update final status
            val newStatus = getParticipantStatus(tinodeUserId)
            if (it.status != newStatus) {
                val participant = it.copy(status = newStatus)
                allParticipants[tinodeUserId] = participant
                SLRLog.i(TAG, "participant updated $participant")
                eventsChannel.trySend(Event.ParticipantUpdated(participant = participant))
            }
        }
    }

    private fun resendCurrentOnCallStatus() {
        val userId = session.tinodeUserId ?: return
        // Nothing is sent when the local user is not on call.
        if (onCallParticipantsIds.contains(userId)) {
            sendOnCallStatus(true)
        }
    }

    override val groupId: String
        get() = topicId

    /**
     * Each access returns a flow over the same channel, so several collectors split the events
     * between them rather than each receiving all of them.
     */
    override val events: Flow<Event>
        get() {
            assertSession()
            return eventsChannel.receiveAsFlow()
        }

    override val messages: Flow<SLRManagedGroupSession.Message>
        get() {
            assertSession()
            return messagesChannel.receiveAsFlow()
        }

    override val participants: List<SLRManagedGroupSession.Participant>
        get() {
            assertSession()
            return allParticipants.values.toList()
        }

    override val currentUserId: String
        get() {
            assertSession()
            // Throws if the session has no tinode user id, even when the session is not released.
            return session.tinodeUserId ?: throw RuntimeException("User is not authorized.")
        }

    override suspend fun sendMessage(content: String): Boolean {
        assertSession()
        return sendMessageInternal(
            BypassMessage(
                type = BypassMessage.Type.MESSAGE,
                payload = BypassMessage.Payload.Message(content = content)
            )
        )
    }

    override fun show(activity: FragmentActivity) {
        assertSession()
        // Nothing happens when the activity has no SDK host.
        activity.findSdkHost()?.handleDeepLink(
            SLRDeepLink(
                uri = NavigationUtils.buildWatchPartyDeepLink(topicId),
                payload = SLRDeepLink.Payload.WatchParty()
            )
        )
    }

    /**
     * Collectors are cancelled first so no new updates arrive. endCall is invoked before stop()
     * clears it. stop() queues a LEFT_CALL broadcast in scope if the user is on call. RELEASED is
     * set only after onRelease. The channels close last; closing still lets collectors receive the
     * RELEASED event already buffered.
     */
    override fun release() {
        SLRLog.d(TAG, "session release started")
        if (checkSessionState(SLRManagedGroupSession.State.RELEASED)) {
            return
        }
        topicJob?.cancel()
        statusJob?.cancel()
        messagesJob?.cancel()
        networkStateJob?.cancel()
        endCall?.invoke()
        trySuspendJob?.cancel()
        tryInitializeJob?.cancel()
        stopAnalyticsSession()
        stop()
        onCallParticipantsIds.clear()
        participantsStatusCache.clear()
        allParticipants.clear()
        onRelease()
        updateSessionState(SLRManagedGroupSession.State.RELEASED)
        eventsChannel.close()
        messagesChannel.close()
        SLRLog.d(TAG, "session release finished")
    }

    override fun getState(): SLRManagedGroupSession.State = sessionState.value

    /**
     * Calling this again replaces the previous watcher and callbacks. Example: the status becomes
     * Live while the local user is not in the on-call set, so JOINED_CALL is sent. When the status
     * later leaves Live, LEFT_CALL is sent. distinctUntilChanged filters out repeated statuses.
     */
    fun start(
        state: StateFlow<WatchPartyState>,
        endCall: () -> Unit,
        reconnectCall: () -> Unit
    ) {
        SLRLog.i(TAG, "start session")
        this.endCall = endCall
        this.reconnectCall = reconnectCall
        wpStateJob?.cancel()
        wpStateJob = scope.launch {
            state.map {
                it.status
            }.distinctUntilChanged().collect {
                val isOnCall = it == Status.Live
                val userId = session.tinodeUserId ?: return@collect
                val isCurrentlyOnCall = onCallParticipantsIds.contains(userId)
                SLRLog.i(TAG, "wp status changed current=$isCurrentlyOnCall new=$isOnCall")
                // The comparison with the set avoids re-sending a status that is already in
                // effect, such as one re-announced after a SUBSCRIBED message.
                if (isCurrentlyOnCall != isOnCall) {
                    sendOnCallStatus(isOnCall)
                }
            }
        }
    }

    /**
     * Stops watching the local call and leaves it if the user is marked on call. The session
     * itself stays alive, and reconnectCall is kept.
     */
    fun stop() {
        SLRLog.i(TAG, "stop session")
        wpStateJob?.cancel()
        endCall = null
        val userId = session.tinodeUserId ?: return
        val isCurrentlyOnCall = onCallParticipantsIds.contains(userId)
        if (isCurrentlyOnCall) {
            sendOnCallStatus(false)
        }
    }

    companion object {
        private const val TAG = "WatchPartySessionProvider"

        /**
         * Limits how long the session may stay SUSPENDED before trySuspend releases it.
         */
        private const val CONNECT_TIMEOUT_MILLIS = 30_000L

        /**
         * The interval between onSessionHeartbeat calls.
         */
        private const val ANALYTICS_TIMEOUT_MILLIS = 5_000L
    }

}
