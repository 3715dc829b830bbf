/*
 * A managed group session: callers read its group id, participants and current user, collect its
 * events and messages as flows, send messages, show it in an activity and release it, while
 * getState reports where it is in its lifecycle.
 */
package io.melsator.sdk

import androidx.fragment.app.FragmentActivity
import java.util.Date
import kotlinx.coroutines.flow.Flow

interface SLRManagedGroupSession {
    /**
     * Sealed, so a when over events covers every kind.
     */
    sealed class Event {
        data class ParticipantsLoaded(val participants: List<Participant>) : Event()
        data class ParticipantUpdated(
            val participant: Participant,
            val isRemoved: Boolean = false
        ): Event()
        data class SessionStateUpdated(
            val state: State
        ): Event()
    }

    enum class State {
        INITIALIZED,
        SUSPENDED,
        RELEASED
    }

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
        val userId: String,
        val content: String,
        val date: Date
    )

    val groupId: String

    @get:Throws(RuntimeException::class)
    val events: Flow<Event>
    @get:Throws(RuntimeException::class)
    val messages: Flow<Message>
    @get:Throws(RuntimeException::class)
    val participants: List<Participant>
    @get:Throws(RuntimeException::class)
    val currentUserId: String

    @Throws(RuntimeException::class)
    suspend fun sendMessage(content: String): Boolean

    fun release()

    fun getState(): State

    @Throws(RuntimeException::class)
    fun show(activity: FragmentActivity)
}
