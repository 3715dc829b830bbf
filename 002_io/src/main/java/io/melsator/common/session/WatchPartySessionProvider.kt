/*
 * Keeps at most one managed watch-party group session alive and links it to login state, leave
 * notifications and call attach or detach. createWatchPartySession checks login and the group id,
 * then either reuses the current session or releases it. It then starts sharing bypass messages in
 * a child scope and subscribes under a timeout. Only after that does it build a
 * WatchPartySessionImpl whose callbacks go to the watch-party use case. The wpSession field is the
 * shared state: the init collectors, attach, detach and isManagedWatchParty all read it, and the
 * session's onRelease callback clears it. Separately, deserializeBypassMessage turns a JSON object
 * with type and payload fields into a typed BypassMessage.
 */
package io.melsator.common.session

import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json as jsonFormat
import io.melsator.sdk.SLRManagedGroupSession
import io.melsator.sdk.calls.call.WatchPartyState
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.messaging.InfoWhat
import io.melsator.sdk.model.messaging.isGroupTopic
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.StringFormat
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.jsonObject

/**
 * Milliseconds given to withTimeout around each subscribe call, both on creation and on reconnect.
 */
const val WP_CONNECT_TIMEOUT = 30_000L
const val SESSION_HEARTBEAT_INTERVAL = 5_000L

private const val TAG = "WatchPartySessionProvider"


private const val TYPE_FIELD = "type"
private const val PAYLOAD_FIELD = "payload"

// Decodes the value, logging and swallowing parse failures.
private inline fun <reified T> StringFormat.decodeLogged(value: String): T? =
    runCatching { decodeFromString<T>(value) }
        .onFailure {
            // An empty input fails to parse silently, without a log line, and still yields null.
            if (value.isNotEmpty()) {
                SLRLog.w("JsonUtil", "json parsing exception:  $value")
                it.printStackTrace()
            }
        }
        .getOrNull()


/**
 * Reads the "type" and "payload" fields and turns each back into JSON text. It decodes the type
 * first and uses it to choose the payload class. A missing field becomes the text "null", which
 * fails to decode and gives null.
 */
fun deserializeBypassMessage(json: String): BypassMessage? {
    return try {
        val jObject = jsonFormat.parseToJsonElement(json).jsonObject
        val typeField = jObject[TYPE_FIELD].toString()
        val data = jObject[PAYLOAD_FIELD].toString()
        // A type that fails to decode ends the function before the payload is looked at.
        val type = jsonFormat.decodeLogged<BypassMessage.Type>(typeField) ?: return null
        // The when covers every Type, so its result is never unhandled. A payload that does not
        // fit the chosen class gives null and the whole message is dropped.
        val payload = when (type) {
            BypassMessage.Type.STATUS -> jsonFormat.decodeLogged<BypassMessage.Payload.Status>(
                data
            )
            BypassMessage.Type.MESSAGE -> jsonFormat.decodeLogged<BypassMessage.Payload.Message>(
                data
            )
            BypassMessage.Type.PARTICIPANT -> jsonFormat.decodeLogged<BypassMessage.Payload.Participant>(
                data
            )
        } ?: return null
        return BypassMessage(
            type = type,
            payload = payload
        )
    } catch (t: Throwable) {
        // Input that is not JSON, or whose root is not an object, makes jsonObject throw, and that
        // also ends here as null.
        null
    }
}

internal class WatchPartySessionProvider(
    private val session: Session,
    private val watchPartyUseCase: WatchPartyUseCase,
    private val networkConnectionUseCase: NetworkConnectionUseCase,
    private val analyticsRepo: AnalyticsRepo,
    private val dispatcherProvider: CoroutineDispatcherProvider
) {
    /**
     * The SupervisorJob stops one failing child, such as an init collector, from cancelling the
     * others. Each session's message scope is made a child of this job.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.default)

    /**
     * Assigned only after a successful subscribe and set back to null by the session's onRelease
     * callback.
     */
    private var wpSession: WatchPartySessionImpl? = null

    /**
     * No replay plus one extra slot with DROP_OLDEST means tryEmit does not fail. A slow collector
     * sees only the newest pending event, and an event emitted with no collector is lost.
     */
    private val _events = MutableSharedFlow<WatchPartyEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val events: SharedFlow<WatchPartyEvent>
        get() = _events.asSharedFlow()

    init {
        scope.launch {
            // Runs for the provider's lifetime and acts only on a logout while a session exists.
            session.userLoggedInListener.collect { loggedIn ->
                wpSession?.let { session ->
                    if (!loggedIn) {
                        SLRLog.i("WatchPartySessionProvider", "user is logged out during watch party session")
                        session.release()
                    }
                }
            }
        }

        scope.launch {
            watchPartyUseCase.observeLeaveWatchParty().collect {
                val managedId = wpSession?.topicId
                SLRLog.i("WatchPartySessionProvider", "observeLeaveWatchParty $managedId ${it.chatId}")
                // Only a leave for the managed topic releases it; leaves for other chats are only
                // logged.
                if (wpSession?.topicId == it.chatId) {
                    SLRLog.i("WatchPartySessionProvider", "user is removed from watch party session")
                    wpSession?.release()
                }
            }
        }
    }

    /**
     * Reads the session's active watch-party id, not wpSession. When there is no active id nothing
     * is emitted, and nothing is released here.
     */
    fun closeActiveWatchParty() {
        val topicId = session.activeWpId.value
        if (topicId != null) {
            _events.tryEmit(WatchPartyEvent.Ended(topicId))
        }
    }

    /**
     * Throws a RuntimeException when the user is not logged in, when the id is empty or not a
     * group topic, when the subscribe is refused, or when the caller was cancelled during the
     * subscribe.
     */
    @Throws(RuntimeException::class)
    suspend fun createWatchPartySession(groupId: String): SLRManagedGroupSession =
        withContext(dispatcherProvider.io) {
            SLRLog.i("WatchPartySessionProvider", "createWatchPartySession $groupId")
            if (!session.isLoggedIn()) {
                throw RuntimeException("User is not authorized.")
            } else if (groupId.isEmpty() || !groupId.isGroupTopic()) {
                throw RuntimeException("Unknown group id format.")
            }

            // A live session for the same group is returned as it is. A session for another group,
            // or one already released, is released before the new subscribe.
            if (wpSession != null) {
                if (wpSession?.topicId == groupId && wpSession?.getState() != SLRManagedGroupSession.State.RELEASED) {
                    return@withContext wpSession!!
                } else {
                    wpSession?.release()
                }
            }

            // Parented to the provider's job so it can be cancelled on its own. Every failure path
            // below cancels it, and so does onRelease.
            val messageScope = CoroutineScope(SupervisorJob(scope.coroutineContext[kotlinx.coroutines.Job]) + dispatcherProvider.default)
            // Eagerly starts collecting before the subscribe completes, so bypass messages that
            // arrive during the subscribe are kept. The last 100 are replayed to the session's
            // collectors.
            val watchPartyFlow =
                watchPartyUseCase.observeWatchPartyMessages(groupId, InfoWhat.BYPASS)
                    .shareIn(
                        messageScope,
                        SharingStarted.Eagerly,
                        100 //replay up to the last 100 messages to new collectors
                    )
            // Any throwable, including a timeout, first cancels the message sharing so no
            // collector is left running, then reaches the caller.
            val subResult = try {
                subscribeToManagedWatchParty(groupId)
            } catch (t: Throwable) {
                messageScope.cancel()
                throw t
            }
            // Checks the coroutine running withContext. If the caller was cancelled while
            // subscribing, the message scope is dropped and no session is stored.
            if (!isActive) {
                messageScope.cancel()
                throw RuntimeException("Operation was cancelled.")
            }
            SLRLog.i("WatchPartySessionProvider", "createWatchPartySession $groupId subResult $subResult")
            // Only a successful Result holding true builds a session. Success with false, or a
            // failure, ends in the else branch.
            if (subResult.getOrNull() == true) {
                // The callbacks all use this groupId. onReconnect subscribes again through the
                // same timeout wrapper. onRelease stops message sharing, unsubscribes and clears
                // wpSession.
                val created = WatchPartySessionImpl(
                    topicId = groupId,
                    scope = scope,
                    session = session,
                    networkFlowBuilder = { networkConnectionUseCase.state },
                    topicFlowBuilder = {
                        watchPartyUseCase.observeWatchPartyTopic(groupId)
                    },
                    statusFlowBuilder = {
                        watchPartyUseCase.observeWatchPartyStatus(groupId)
                    },
                    messageFlowBuilder = {
                        watchPartyFlow
                    },
                    onMessage = {
                        SLRLog.d("WatchPartySessionProvider", "send message $it")
                        watchPartyUseCase.sendWatchPartyMessage(groupId, it).getOrNull() ?: false
                    },
                    onParticipantsChanged = { kcUserId, add ->
                        if (add) {
                            // add true adds the user to the managed watch party; false removes
                            // them.
                            watchPartyUseCase.addManagedWatchPartyParticipant(groupId, kcUserId)
                        } else {
                            watchPartyUseCase.deleteManagedWatchPartyParticipant(groupId, kcUserId)
                        }
                    },
                    onReconnect = {
                        subscribeToManagedWatchParty(groupId)
                    },
                    onSessionHeartbeat = {
                        analyticsRepo.triggerSessionHeartbeat(groupId, TopicType.FANTASY, CommonCategory.FANTASY)
                    },
                    onRelease = {
                        SLRLog.i("WatchPartySessionProvider", "releaseWatchPartySession $groupId")
                        messageScope.cancel()
                        scope.launch {
                            // Launched in the provider scope, not in the message scope cancelled
                            // just above, so the unsubscribe still runs.
                            watchPartyUseCase.unsubscribeFromManagedWatchParty(groupId)
                        }
                        wpSession = null
                    }
                )
                wpSession = created
                return@withContext created
            } else {
                messageScope.cancel()
                // Uses the failure's message when there is one, otherwise a generic text.
                throw RuntimeException(subResult.exceptionOrNull()?.message ?: "Can not subscribe to watch party.")
            }
        }

    /**
     * False whenever no session exists.
     */
    fun isManagedWatchParty(topicId: String): Boolean = wpSession?.topicId == topicId

    fun attachToSession(
        topicId: String,
        state: StateFlow<WatchPartyState>,
        endCall: () -> Unit,
        reconnectCall: () -> Unit
    ) {
        SLRLog.d("WatchPartySessionProvider","attachToSession $topicId")
        // Calls for any topic other than the managed one are ignored without error.
        if (wpSession?.topicId == topicId) {
            wpSession?.start(state, endCall, reconnectCall)
        }
    }

    fun detachFromSession(topicId: String) {
        SLRLog.d("WatchPartySessionProvider","detachFromSession $topicId")
        if (wpSession?.topicId == topicId) wpSession?.stop()
    }

    /**
     * On success, the use case's own Result is passed through unchanged. If the call throws, it
     * unsubscribes from the topic and returns a failure with a fixed user-facing message. The
     * timeout wraps the whole attempt, cleanup included.
     */
    private suspend fun subscribeToManagedWatchParty(
        topicId: String,
    ): Result<Boolean> = withTimeout(WP_CONNECT_TIMEOUT) {
        runCatching {
            watchPartyUseCase.subscribeToManagedWatchParty(topicId)
        }.fold(
            onSuccess = { result -> result },
            onFailure = {
                watchPartyUseCase.unsubscribeFromManagedWatchParty(topicId)
                Result.failure(RuntimeException("Can not subscribe to watch party. Please try it later."))
            }
        )
    }
}
