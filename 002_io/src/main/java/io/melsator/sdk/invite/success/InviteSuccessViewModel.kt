/*
 * Drives the screen shown after an invite link is accepted, deciding from the invite data whether
 * to show an active or ended stream, an ended watch party, or to open a chat. init stores the
 * invite and calls loadType, which logs the acceptance, loads the organization icon, syncs the
 * invited contact and then branches to loadEvent and/or loadTopic. A chat topic flows on to
 * proceedChat and sendMessages, which post a greeting and a join notice and then navigate. The
 * user actions createWatchParty, openChat and sendWave report back only through _viewEvents
 * (loading, errors, navigation, WaveSent), while screen data lives in State through updateState.
 */
package io.melsator.sdk.invite.success

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.extensions.toSaveLong
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.mvi.MviViewModel
import io.melsator.common.mvi.ShowLoading
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.invite.start.InviteType
import io.melsator.sdk.invite.start.getType
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.InvitationCategory
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.WaveTemplate
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.sdk.repository.sports.events.SportEventsRepo
import io.melsator.sdk.usecases.ChatInviteUseCase
import io.melsator.sdk.usecases.InviteUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Members of AnalyticsRepo are delegated to the injected analyticsRepo. The context is used only
 * to resolve the greeting strings in sendMessages.
 */
internal class InviteSuccessViewModel(
    private val sdkSettingsRepo: SdkSettingsRepo,
    private val sportEventsRepo: SportEventsRepo,
    private val chatInviteUseCase: ChatInviteUseCase,
    private val inviteUseCase: InviteUseCase,
    private val messagingRepo: MessagingRepo,
    private val session: Session,
    private val analyticsRepo: AnalyticsRepo,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val context: Context
) : MviViewModel<State>(
    State(),
    coroutineDispatcherProvider
), AnalyticsRepo by analyticsRepo {

    /**
     * Read-only view of _state for the screen. The methods below read the same data through
     * state.value or currentState.
     */
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * Clears the event summary and sets type to UNDEFINED before loadType, which returns early for
     * any other type. A repeated init with new data therefore reloads instead of keeping the old
     * result.
     */
    fun init(inviteData: InviteData) {
        SLRLog.d("InviteSuccessViewModel", "Init invite data $inviteData")
        updateState {
            copy(
                inviteData = inviteData,
                eventSummary = null,
                type = State.Type.UNDEFINED
            )
        }
        loadType(inviteData)
    }

    fun createWatchParty() {
        val inviteData = state.value.inviteData
        // With no invite data loaded, this does nothing and emits no event.
        if (inviteData == null) return

        viewModelScope.launch {
            _viewEvents.trySend(ShowLoading(true))

            // listOfNotNull drops a missing tinodeUserId, so the watch party is then created with
            // an empty contact list rather than failing here. isCreating = true is set only on
            // this path.
            chatInviteUseCase.createWp(listOfNotNull(inviteData.user.tinodeUserId))
                .consume { topic ->
                    _viewEvents.trySend(
                        NavigateToChat(
                            chatId = topic.chatId,
                            isWatchParty = true,
                            isCreating = true
                        )
                    )
                }
        }
    }

    fun openChat() {
        // Fires before the null check, so the interaction is recorded even when the error below is
        // shown.
        triggerInteractionEvent()
        val tinodeUserId = state.value.inviteData?.user?.tinodeUserId
        if (tinodeUserId == null) {
            _viewEvents.trySend(ErrorEvent(message = "Can not send a message."))
            return
        }

        viewModelScope.launch {
            _viewEvents.trySend(ShowLoading(true))
            chatInviteUseCase
                .create(selectedContacts = listOf(tinodeUserId), type = TopicType.CHAT)
                .consume { topic ->
                    _viewEvents.trySend(
                        NavigateToChat(
                            chatId = topic.chatId,
                            isWatchParty = false
                        )
                    )
                }
        }

    }

    /**
     * Waves to the inviting user: a wave message naming the event ([template] with its teams as
     * the stream's title) on their one-to-one chat; WaveSent tells the screen it went.
     */
    fun sendWave(template: WaveTemplate) {
        // No invite data returns silently, while a missing chat user id emits an error event.
        val inviteData = currentState.inviteData ?: return
        val chatUserId = inviteData.user.tinodeUserId
            ?: return run { _viewEvents.trySend(ErrorEvent(message = "Can not send a wave.")) }
        // Changes the caller's template object in place, for example streamTitle = "Lions vs
        // Tigers". Without a loaded summary, any earlier title is left as it was.
        currentState.eventSummary?.let { template.streamTitle = "${it.homeTeam.name} vs ${it.awayTeam.name}" }
        viewModelScope.launch {
            _viewEvents.trySend(ShowLoading(true))
            // The inviter's user id is used as the topic name, and the text is whatever
            // WaveTemplate.toString() produces.
            messagingRepo.sendInviteChatWaveMessage(topicName = chatUserId, message = template.toString())
                .onSuccess {
                    _viewEvents.trySend(WaveSent(inviteData.user.name.orEmpty()))
                    // Analytics are recorded only after a successful send. A missing event id is
                    // sent as an empty string.
                    triggerWaveEvent(CommonKind.WAVES_SENT, eventId = inviteData.eventId.orEmpty())
                }
                .onFailure { _viewEvents.trySend(ErrorEvent(message = it.toErrorMessage())) }
        }
    }

    private fun loadType(data: InviteData) {
        // Guard against loading twice while a result is already in state.
        if (state.value.type != State.Type.UNDEFINED) return

        viewModelScope.launch {
            // A null result means no event id could be used, which sends the flow down the
            // topic-only or no-data branch below.
            val eventId = data.eventId.toSaveLong()
            val topicId = data.groupId
            val type = data.getType()
            // WATCH_PARTY maps to VOICING and CHAT maps to MESSAGING. Every other invite type
            // counts as WATCHING.
            val category = when (type) {
                InviteType.WATCH_PARTY -> InvitationCategory.VOICING

                InviteType.CHAT -> InvitationCategory.MESSAGING

                else -> InvitationCategory.WATCHING
            }
            // Logged before any loading, so an acceptance is recorded even if every later request
            // fails. The raw event id string is passed, not the parsed Long.
            triggerInvitationEvent(
                kind = CommonKind.INVITATION_ACCEPTED,
                linkId = data.linkId,
                category = category,
                eventId = data.eventId,
            )
            // A failed settings request leaves organizationUrl unchanged.
            loadOrgSettings()?.let { settings ->
                updateState { copy(organizationUrl = settings.buttonIcon) }
            }
            inviteUseCase.syncInvitedTinodeContact()

            // Event id present: load the event (and the topic after it, if there is one). Only a
            // topic: load it without a summary. Neither: show the stream as active.
            if (eventId != null) {
                loadEvent(eventId = eventId, topicId = topicId)
            } else {
                if (topicId != null) {
                    loadTopic(topicId = topicId, eventSummary = null)
                } else {
                    updateState { copy(type = State.Type.STREAM_IS_ACTIVE) }
                }
            }
        }
    }

    /**
     * Runs on the io dispatcher. Any failure becomes null through getOrNull.
     */
    private suspend fun loadOrgSettings(): OrganizationSettings? =
        withContext(coroutineDispatcherProvider.io) {
            sdkSettingsRepo.getOrganizationSettings().getOrNull()
        }

    private suspend fun loadEvent(eventId: Long, topicId: String?) {
        SLRLog.d("InviteSuccessViewModel", "load event $eventId topic $topicId")
        _viewEvents.trySend(ShowLoading(true))
        // When the summary fails to load, the topic still decides the screen if there is one. A
        // summary that is not live ends the flow with STREAM_IS_OVER, even if a topic was given,
        // and that summary is not kept.
        sportEventsRepo.getEventSummary(eventId = eventId).consume(
            onError = {
                //We can not load event summary but can try to continue if invite has a topic
                if (topicId != null) {
                    loadTopic(topicId = topicId, eventSummary = null)
                } else {
                    //No topic to fall back to: show the error and the active stream state
                    _viewEvents.trySend(ErrorEvent(message = it.toErrorMessage()))
                    updateState { copy(type = State.Type.STREAM_IS_ACTIVE) }
                }
            },
            onSuccess = { eventSummary ->
                if (eventSummary.status.isLive().not()) {
                    updateState { copy(type = State.Type.STREAM_IS_OVER) }
                } else {
                    if (topicId != null) {
                        // Passing the summary along keeps it in state on every topic outcome that
                        // updates state.
                        loadTopic(topicId = topicId, eventSummary = eventSummary)
                    } else {
                        updateState {
                            copy(
                                eventSummary = eventSummary,
                                type = State.Type.STREAM_IS_ACTIVE
                            )
                        }
                    }
                }
            })
    }

    private suspend fun loadTopic(topicId: String, eventSummary: EventSummary?) {
        SLRLog.d("InviteSuccessViewModel", "load topic $topicId event summary $eventSummary")
        _viewEvents.trySend(ShowLoading(true))
        // The result's first value is the Topic, the second lists entries carrying chatUserId, and
        // the third decides whether a watch party can still be joined.
        inviteUseCase
            .getTopicState(topicId = topicId)
            .consume(
                onError = {
                    _viewEvents.trySend(
                        ErrorEvent(
                            message = it.toErrorMessage()
                        )
                    )
                    updateState {
                        // When the topic fails to load, the screen falls back to an active stream,
                        // keeping any summary that was already loaded.
                        copy(
                            eventSummary = eventSummary,
                            type = State.Type.STREAM_IS_ACTIVE
                        )
                    }
                },
                onSuccess = { result ->
                    if (result.first.type == TopicType.WP) {
                        // A joinable watch party navigates straight away without changing state.
                        if (result.third) {
                            _viewEvents.trySend(NavigateToChat(chatId = topicId, isWatchParty = true))
                        } else {
                            updateState {
                                copy(
                                    eventSummary = eventSummary,
                                    type = State.Type.WATCH_PARTY_IS_OVER
                                )
                            }
                        }
                    } else {
                        //Chat topic: join it if the current user is not a member yet
                        val tinodeId = session.tinodeUserId
                        // Without a session user id only an error is shown, and type stays
                        // UNDEFINED.
                        if (tinodeId == null) {
                            _viewEvents.trySend(
                                ErrorEvent(
                                    message = "Can not join to existing chat."
                                )
                            )
                        } else {
                            // Membership is checked by matching the session's tinode id against
                            // each member's chatUserId.
                            val isContain = result.second.map { it.chatUserId }.contains(tinodeId)
                            if (isContain) {
                                proceedChat(result.first)
                            } else {
                                //chat => invite self
                                chatInviteUseCase
                                    .invite(
                                        topicName = topicId,
                                        selectedContacts = listOf(tinodeId),
                                        type = TopicType.CHAT
                                    )
                                    .consume {
                                        // Continues with the topic returned by the invite call
                                        // rather than the one loaded above.
                                        proceedChat(it)
                                    }
                            }
                        }
                    }
                })
    }

    /**
     * Runs in its own coroutine, so loadTopic's consume returns before this finishes.
     */
    private fun proceedChat(topic: Topic) {
        SLRLog.d("InviteSuccessViewModel", "proceed Chat $topic")
        viewModelScope.launch {
            val access = topic.access
            if (access == null) {
                //no access info, send the join messages
                sendMessages(topicId = topic.chatId)
                // Returning here skips the NAVIGATE_TO_TOPIC update below.
                return@launch
            }
            // Navigates directly only when the given and wanted access are equal and not empty,
            // for example both "JRWP". A null or empty given value, or any mismatch, sends the
            // join messages first.
            if (access.given == access.want && access.given.isNullOrEmpty().not()) {
                //we can read this topic without the wave just navigate
                _viewEvents.send(NavigateToChat(chatId = topic.chatId, isWatchParty = false))
            } else {
                sendMessages(topicId = topic.chatId)
            }
            // On the message branch, sendMessages launches separately, so this state update can
            // come before the messages are sent and before navigation.
            updateState { copy(type = State.Type.NAVIGATE_TO_TOPIC) }
        }
    }

    private fun sendMessages(topicId: String?) {
        // A null topic id sends nothing and does not navigate.
        if (topicId == null) return
        viewModelScope.launch {
            val userName = currentState.inviteData?.user?.name
            // Uses the generic arrival text when the inviter's name is null or empty. Otherwise
            // the name is formatted into the group text.
            val messageText =  if (userName.isNullOrEmpty()) {
                context.getString(R.string.slr_just_arrived)
            } else {
                context.getString(R.string.slr_in_group, currentState.inviteData?.user?.name)

            }
            // The results of both sends are not checked, so navigation happens even if they fail.
            // The order is greeting, then join notice, then navigation.
            messagingRepo.sendInviteChatWaveMessage(
                topicName = topicId,
                message = messageText,
            )
            messagingRepo.sendUserJoinToChat(topicName = topicId)
            // send suspends until the channel accepts the event, while the trySend calls elsewhere
            // return without waiting.
            _viewEvents.send(NavigateToChat(chatId = topicId, isWatchParty = false))
        }
    }
}
