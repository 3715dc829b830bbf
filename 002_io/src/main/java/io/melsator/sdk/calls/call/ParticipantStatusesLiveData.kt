/*
 * Keeps a list of call participant statuses built from three LiveData sources: the participant
 * list, earlier chat messages and the latest chat message. When participants and earlier messages
 * are both present, each participant not yet in the list gets an entry built from their first
 * message in the earlier-message list, or a Pending entry if they have none. A latest message
 * replaces its sender's entry. Each with method swaps in one source. invalidate detaches all
 * sources and empties the list.
 */
package io.melsator.sdk.calls.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.calls.CallParticipantStatus
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.callstatus.toCallParticipantStatus

class ParticipantStatusesLiveData: MediatorLiveData<List<CallParticipantStatus>>() {

    /**
     * Each source is kept so that a later call to the matching with method, or to invalidate, can
     * remove it before a new one is added.
     */
    private var previousMessages: LiveData<List<ChatMessage>>? = null
    private var latestMessage: LiveData<ChatMessage>? = null
    private var participants: LiveData<ResourceState<List<TinodeContact>>>? = null

    fun withParticipants(participants: LiveData<ResourceState<List<TinodeContact>>>) {
        this.participants?.let {
            removeSource(it)
        }
        this.participants = participants
        addSource(participants, Observer {
            processPreviousMessages(participants = it.data)
        })
    }

    fun withPreviousMessages(messages: LiveData<List<ChatMessage>>) {
        previousMessages?.let {
            removeSource(it)
        }
        previousMessages = messages
        addSource(messages, Observer {
            processPreviousMessages(messages = it)
        })
    }

    fun withLatestMessage(newMessage: LiveData<ChatMessage>) {
        latestMessage?.let {
            removeSource(it)
        }
        latestMessage = newMessage
        addSource(newMessage, Observer {
            processLatestMessage(message = it)
        })
    }

    /**
     * After this, latest messages are ignored until withParticipants is called again, because
     * processLatestMessage checks that a participants source is set.
     */
    fun invalidate() {
        participants?.let {
            removeSource(it)
        }
        participants = null
        latestMessage?.let {
            removeSource(it)
        }
        latestMessage = null
        previousMessages?.let {
            removeSource(it)
        }
        previousMessages = null
        value = emptyList()
    }

    /**
     * Both arguments default to the sources' current values, so whichever source fires supplies
     * its new value and the other is read. Nothing is emitted until both are non-null. For
     * example, with the list [A] and participants A and B, only B is added, so an entry already
     * set from a latest message is kept.
     */
    private fun processPreviousMessages(
        messages: List<ChatMessage>? = previousMessages?.value,
        participants: List<TinodeContact>? = this.participants?.value?.data
    ) {
        if (messages != null && participants != null) {
            val participantList = value?.toMutableList() ?: mutableListOf()
            participants.forEach { participant ->
                if (participantList.any { it.userId == participant.chatUserId }.not()) {
                    participantList.add(
                        mapCallParticipantStatus(
                            messages.firstOrNull { it.senderUserId == participant.chatUserId },
                            participant.chatUserId
                        )
                    )
                }
            }
            // The list is set at once, so the next update reads it from `value`.
            value = participantList
        }
    }

    private fun processLatestMessage(message: ChatMessage? = latestMessage?.value) {
        // This checks that a participants source is attached, not that it holds data.
        if (message != null && participants != null) {
            val previousList = value?.toMutableList() ?: mutableListOf()
            val status = mapCallParticipantStatus(message, message.senderUserId)
            // Removing before adding keeps one entry per user and moves the sender to the end, so
            // [A, B] with a new message from A becomes [B, A].
            previousList.removeAll { it.userId == status.userId }
            previousList.add(status)
            value = previousList
        }

    }

    /**
     * With no message, the entry is Pending for the given id, or for an empty id when that is
     * null.
     */
    private fun mapCallParticipantStatus(message: ChatMessage?, userId: String?): CallParticipantStatus =
        message?.let {
            it.toCallParticipantStatus()
        } ?: CallParticipantStatus(userId = userId ?: "", status = ParticipantStatus.Pending)

}
