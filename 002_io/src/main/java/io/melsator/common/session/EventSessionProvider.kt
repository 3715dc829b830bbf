package io.melsator.common.session

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLREventSession
import io.melsator.sdk.SLRException
import io.melsator.sdk.SLRTimeCodeProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The stream the SDK follows: the event of the current event session. id is the event's id.
 */
data class StreamData(
    val id: Long,
    val externalEventId: String,
)

/**
 * Holds the one event session the host created (MelsaTor.createEventSession) and tells the SDK's
 * feeds which event to follow: eventIdUpdates and streamDataUpdates carry the current event, or
 * null while there is no live session. Creating a session releases the previous one.
 */
class EventSessionProvider(
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) {
    private val _eventIdUpdates = MutableStateFlow<Long?>(null)
    val eventIdUpdates: StateFlow<Long?> = _eventIdUpdates.asStateFlow()

    private val _streamDataUpdates = MutableStateFlow<StreamData?>(null)
    val streamDataUpdates: StateFlow<StreamData?> = _streamDataUpdates.asStateFlow()

    /**
     * The live session, or null before the first one and after it is released.
     */
    @Volatile
    var session: EventSessionImpl? = null
        private set

    /**
     * @param eventId the event's id as the host knows it; it must be a number
     * @param timeCodeProvider the host player's time code, used to hold back what the stream has
     * not reached yet; null for a live event without one
     * @throws SLRException ARGUMENT_IS_NOT_VALID when the id is not a number
     */
    @Synchronized
    fun createEventSession(eventId: String, timeCodeProvider: SLRTimeCodeProvider?): SLREventSession {
        val id = eventId.trim().toLongOrNull()
            ?: throw SLRException(SLRException.Code.ARGUMENT_IS_NOT_VALID, "Event id '$eventId' is not valid")
        session?.release()
        SLRLog.i(TAG, "createEventSession eventId=$id")
        val created = EventSessionImpl(
            eventId = id,
            externalEventId = eventId,
            timeCodeProvider = timeCodeProvider,
            sessionScope = provideCoroutineScope(dispatcherProvider.default, "EventSession $id"),
            onRelease = ::onReleased,
        )
        session = created
        _streamDataUpdates.value = StreamData(id, eventId)
        _eventIdUpdates.value = id
        return created
    }

    /**
     * A session released after another one replaced it leaves the current values alone.
     */
    @Synchronized
    private fun onReleased(released: EventSessionImpl) {
        if (session !== released) return
        SLRLog.i(TAG, "event session released eventId=${released.eventId}")
        session = null
        _eventIdUpdates.value = null
        _streamDataUpdates.value = null
    }

    /**
     * One event session. sessionScope runs work bound to the session (for example a question held
     * back until the stream reaches it) and is cancelled on release.
     */
    class EventSessionImpl internal constructor(
        val eventId: Long,
        override val externalEventId: String,
        private val timeCodeProvider: SLRTimeCodeProvider?,
        val sessionScope: CoroutineScope,
        private val onRelease: (EventSessionImpl) -> Unit,
    ) : SLREventSession {

        private val released = AtomicBoolean(false)

        override val isReleased: Boolean
            get() = released.get()

        /**
         * The stream position as epoch milliseconds, or 0 when the host gave no time code.
         */
        fun getEpochTimeCodeInMillis(): Long = timeCodeProvider?.epochTimeCodeInMillis ?: 0L

        /**
         * The stream's whole length, or 0 when unknown.
         */
        fun getTotalDurationInMillis(): Long = timeCodeProvider?.totalDurationInMillis ?: 0L

        override fun release() {
            if (!released.compareAndSet(false, true)) return
            sessionScope.cancel()
            onRelease(this)
        }

        override fun toString(): String = "EventSession(eventId=$eventId, externalEventId=$externalEventId)"
    }

    private companion object {
        const val TAG = "EventSessionProvider"
    }
}
