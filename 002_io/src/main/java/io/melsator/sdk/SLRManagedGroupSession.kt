package io.melsator.sdk

import androidx.fragment.app.FragmentActivity
import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * A managed group (MelsaTor.createManagedGroupSession): the host's own group of users that shares a
 * watch party topic. The session reports who is in the group and whether they are on the call,
 * carries the group's messages and opens the watch party screen. It suspends while the network is
 * away and ends (RELEASED) on logout, removal, a failed reconnect or release().
 */
interface SLRManagedGroupSession {

    /**
     * Values emitted on the events flow.
     */
    sealed class Event {
        data class ParticipantsLoaded(val participants: List<Participant>) : Event()

        /**
         * isRemoved defaults to false; true means the participant left the group.
         */
        data class ParticipantUpdated(
            val participant: Participant,
            val isRemoved: Boolean = false
        ) : Event()

        data class SessionStateUpdated(
            val state: State
        ) : Event()
    }

    enum class State {
        INITIALIZED,
        SUSPENDED,
        RELEASED
    }

    /**
     * id is the user's chat id, bypassId the id the host gave the user.
     */
    data class User(
        val id: String,
        val bypassId: String
    )

    data class Participant(
        val user: User,
        val status: Status
    ) {
        enum class Status {
            PENDING, SUBSCRIBED, ON_CALL
        }
    }

    data class Message(
        val tinodeUserId: String,
        val message: String,
        val date: Date?
    )

    val groupId: String

    /**
     * These getters throw RuntimeException once the session is released.
     */
    @get:Throws(RuntimeException::class)
    val events: Flow<Event>

    @get:Throws(RuntimeException::class)
    val messages: Flow<Message>

    @get:Throws(RuntimeException::class)
    val participants: List<Participant>

    @get:Throws(RuntimeException::class)
    val currentUserId: String

    /**
     * Suspends until the send completes; the result reports whether it succeeded.
     */
    @Throws(RuntimeException::class)
    suspend fun sendMessage(content: String): Boolean

    @Throws(RuntimeException::class)
    fun show(activity: FragmentActivity)

    fun release()

    val state: State
}
