/*
 * Turns opened invite data into a screen outcome: it looks up the organization icon URL, then
 * decides from the invite's event id or group id whether a stream is live or over, whether a watch
 * party can be joined, or whether to join a messaging chat. Actions go through processAction;
 * reduce folds Update types into InviteSuccessState, and async starts coroutine work for Async
 * types. That work reports back with more updates or with one-off view events such as ShowLoading,
 * ShowError and NavigateToChat. Each repository or use case result is an Rx source turned into a
 * Flow, run on the io dispatcher and collected in viewModelScope, so it is cancelled when the view
 * model is cleared.
 */
package io.melsator.sdk.invite

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.mvvm.Async
import io.melsator.common.mvvm.Event
import io.melsator.common.mvvm.UniViewModel
import io.melsator.common.mvvm.Update
import io.melsator.common.mvvm.ViewEvent
import io.melsator.common.session.SessionPrefImpl
import io.melsator.common.settings.CustomSettings
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.model.sports.EventStatus
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.sdk.repository.sports.events.SportEventsRepo
import io.melsator.sdk.usecases.ChatInviteUseCase
import io.melsator.sdk.usecases.CreateChatType
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.WaveUseCase
import io.melsator.common.extensions.catchDefault
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

private const val TAG = "InviteSuccessViewModel"

internal class InviteSuccessViewModel @Inject constructor(
    private val sdkSettingsRepo: SdkSettingsRepo,
    private val sportEventsRepo: SportEventsRepo,
    private val chatInviteUseCase: ChatInviteUseCase,
    private val inviteUseCase: InviteUseCase,
    private val waveUseCase: WaveUseCase,
    private val session: SessionPrefImpl,
    private val customSettings: CustomSettings,
    private val analyticsRepo: AnalyticsRepo,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : UniViewModel<InviteSuccessState>(InviteSuccessState(), coroutineDispatcherProvider) {

    /**
     * The { this } mapper returns the state object itself rather than a projection of it.
     */
    val state: LiveData<InviteSuccessState> = buildStateLiveData { this }
    val viewEvents: LiveData<Event<ViewEvent>> = buildViewEventsLiveData()

    /**
     * The organization icon lookup starts at construction and needs no invite data.
     */
    init {
        processAction(LoadOrgSettings)
        processAction(LoadUser)
    }

    /**
     * InviteDataLoaded stores the invite and resets type to Undefined, which is the condition
     * LoadType checks, so calling init again with new data reloads the outcome.
     */
    fun init(inviteData: InviteData) {
        processAction(InviteDataLoaded(inviteData))
        processAction(LoadType)
    }

    /**
     * Each known Update yields a new copy of the state; any other update, including UserLoaded,
     * returns the state unchanged.
     */
    override fun reduce(state: InviteSuccessState, update: Update): InviteSuccessState {
        return when (update) {
            is InviteDataLoaded ->
                state.copy(inviteData = update.inviteData, type = Type.Undefined)
            is OrganizationIconUrlLoaded ->
                state.copy(organizationUrl = update.url)
            is TypeLoaded ->
                state.copy(type = update.type)
            else -> state
        }
    }

    /**
     * Each branch reads the state it is handed, and any branch that calls a repository launches a
     * coroutine in viewModelScope. That coroutine reports back through processAction or
     * processViewEvent.
     */
    override fun async(state: InviteSuccessState, async: Async) {
        when (async) {
            LoadType -> {
                // The outcome loads once per invite: after a TypeLoaded sets anything other than
                // Undefined, a repeated LoadType does nothing until InviteDataLoaded resets it.
                if (state.type is Type.Undefined) {
                    val eventId = state.inviteData?.eventId
                    val chatId = state.inviteData?.groupId
                    // An event id takes precedence over a group id: with both, loadEvent gets the
                    // group id as the chat to check once the event proves live. With neither, the
                    // type stays Undefined.
                    when {
                        eventId != null -> {
                            viewModelScope.launch { loadEvent(eventId, chatId) }
                        }
                        chatId != null -> {
                            viewModelScope.launch { loadChat(chatId) }
                        }
                        else ->
                            processAction(TypeLoaded(Type.Undefined))
                    }
                }
            }
            // Emits the organization's button icon URL, which is null when the settings carry no
            // data.
            LoadOrgSettings -> {
                viewModelScope.launch {
                    sdkSettingsRepo
                        .getOrganizationSettings()
                        .asFlow()
                        .catchDefault("InviteSuccessViewModel")
                        .flowOn(coroutineDispatcherProvider.io)
                        .collect { orgSettings ->
                            processAction(OrganizationIconUrlLoaded(orgSettings.data?.buttonIcon))
                        }
                }
            }
            // Without an event id, nothing is created and no event is sent to the view.
            CreateWatchParty -> {
                val eventId = state.inviteData?.eventId
                if (eventId == null) {
                    return
                } else {
                    viewModelScope.launch {
                        // Creates a call chat tied to the event and invites the inviting user;
                        // listOfNotNull leaves that list empty when the invite has no user. On
                        // success, the view opens the new chat as a watch party.
                        chatInviteUseCase
                            .createAndInvite(
                                null,
                                listOfNotNull(state.inviteData?.user?.id),
                                emptyList(),
                                CreateChatType.Call,
                                eventId
                            )
                            .asFlow()
                            .catchDefault("InviteSuccessViewModel")
                            .flowOn(coroutineDispatcherProvider.io)
                            .onStart {
                                // onStart sits after flowOn, so the loading event is sent in the
                                // collector's context before the use case emits anything.
                                processViewEvent(ShowLoading(true))
                            }
                            .collect { chatState ->
                                chatState.data?.let { chat ->
                                    processViewEvent(NavigateToChat(chat.chatId, true))
                                }
                                // Data and error are checked separately, so a state holding both
                                // would navigate and also show the error.
                                chatState.error?.let { error ->
                                    processViewEvent(ShowError(error.errorMessage))
                                }
                            }
                    }
                }
            }
            is SendWave -> {
                // A wave needs the invite's user as its recipient; without one, nothing is sent.
                val user = state.inviteData?.user
                if (user == null) {
                    return
                } else {
                    viewModelScope.launch {
                        // A configured wave message replaces the template text. This line and the
                        // title below change the template object held by the SendWave action
                        // itself.
                        customSettings.waveMessage?.let { msg -> async.template.template = msg }
                        // For example, a home team named Lions and an away team named Tigers give
                        // the title "Lions vs Tigers".
                        async.template.streamTitle =
                            "${async.eventSummary.homeTeam.name} vs ${async.eventSummary.awayTeam.name}"
                        // The message text is the template's toString() output.
                        waveUseCase.sendWaveMessage(
                            user.id,
                            user.name,
                            user.avatar,
                            async.template.toString()
                        ).asFlow()
                            .catchDefault("InviteSuccessViewModel")
                            .flowOn(coroutineDispatcherProvider.io)
                            .collect { sentState ->
                                if (sentState.data == true) analyticsRepo.triggerWaveEvent(CommonKind.WAVES_SENT)
                                // Analytics counts every successful send, but WaveSent needs the
                                // user's name, so a user without a name gets no confirmation
                                // event.
                                if (sentState.data == true && user.name != null) {
                                    processViewEvent(WaveSent(user.name))
                                }
                                sentState.error?.let {
                                    processViewEvent(ShowError(it.errorMessage))
                                }
                            }
                    }
                }
            }
        }
    }

    /**
     * Picks the outcome from the event summary: Unset, Cancelled or Postgame give StreamIsOver.
     * Any other status gives StreamIsActive when there is no chat id; with a chat id, the chat's
     * state decides. eventId must parse as a Long, because toLong throws NumberFormatException
     * otherwise. Only the data is read, so an emission without an event changes nothing.
     */
    private suspend fun loadEvent(eventId: String, chatId: String?) {
        sportEventsRepo
            .getEventSummary(eventId.toLong())
            .asFlow()
            .catchDefault("InviteSuccessViewModel")
            .flowOn(coroutineDispatcherProvider.io)
            .onStart {
                processViewEvent(ShowLoading(true))
            }
            .collect { eventState ->
                val event = eventState.data
                if (event != null) {
                    if (event.status != EventStatus.Unset && event.status != EventStatus.Cancelled && event.status != EventStatus.Postgame) {
                        if (chatId != null) {
                            // This inner collect suspends the outer one, so later summary
                            // emissions wait until the chat check completes.
                            inviteUseCase
                                .isChatActive(chatId)
                                .asFlow()
                                .catchDefault("InviteSuccessViewModel")
                                .flowOn(coroutineDispatcherProvider.io)
                                .collect { activeState ->
                                    activeState.data?.let { pair ->
                                        if (pair.first.isCallChat) {
                                            // The pair's second value tells whether the call chat
                                            // is still active. If it is, the view opens the chat
                                            // as a watch party; if not, the state becomes
                                            // WatchPartyIsOver with the event.
                                            if (pair.second) {
                                                processViewEvent(NavigateToChat(pair.first.chatId, true))
                                            } else {
                                                processAction(TypeLoaded(Type.WatchPartyIsOver(event)))
                                            }
                                        } else {
                                            // An event invite whose chat is not a call chat cannot
                                            // be joined.
                                            processViewEvent(ShowError("Can not join to existing watch party."))
                                        }
                                    }
                                    activeState.error?.let {
                                        processViewEvent(ShowError(it.errorMessage))
                                    }
                                }
                        } else {
                            processAction(TypeLoaded(Type.StreamIsActive(event)))
                        }
                    } else {
                        processAction(TypeLoaded(Type.StreamIsOver))
                    }
                }
            }
    }

    /**
     * Handles a group invite that has no event: it fetches the chat with its participants and
     * refuses call chats and sessions without a tinode user id. Otherwise it opens the messaging
     * chat, first adding the session user if they are not already a participant.
     */
    private suspend fun loadChat(chatId: String) {
        inviteUseCase
            .getChatWithParticipants(chatId)
            .asFlow()
            .catchDefault("InviteSuccessViewModel")
            .flowOn(coroutineDispatcherProvider.io)
            .onStart {
                processViewEvent(ShowLoading(true))
            }
            .collect { chatState ->
                val pair = chatState.data
                if (pair != null) {
                    val sessionTinodeId = session.tinodeUserId
                    if (pair.first.isCallChat || sessionTinodeId == null) {
                        processViewEvent(ShowError("Can not join to existing chat."))
                    } else {
                        // Membership is checked by comparing each participant's chatUserId with
                        // the session's tinode id.
                        val participants = pair.second.map { it.chatUserId }
                        if (!participants.contains(sessionTinodeId)) {
                            // Passes the existing chat id, the current participant ids and a
                            // contact built from the session user, with the Messaging type.
                            // Navigation uses the chat id the use case returns.
                            chatInviteUseCase
                                .createAndInvite(
                                    pair.first.chatId,
                                    participants,
                                    listOf(
                                        TinodeContact(
                                            sessionTinodeId,
                                            null,
                                            null,
                                            session.user?.name,
                                            true,
                                            null
                                        )
                                    ),
                                    CreateChatType.Messaging
                                )
                                .asFlow()
                                .catchDefault("InviteSuccessViewModel")
                                .flowOn(coroutineDispatcherProvider.io)
                                .collect { inviteState ->
                                    inviteState.data?.let { chat ->
                                        processViewEvent(NavigateToChat(chat.chatId, false))
                                    }
                                    inviteState.error?.let { error ->
                                        processViewEvent(ShowError(error.errorMessage))
                                    }
                                }
                        } else {
                            // The session user is already a participant, so the chat opens without
                            // an invite.
                            processViewEvent(NavigateToChat(pair.first.chatId, false))
                        }
                    }
                }
                // Errors from the chat lookup are shown even when data arrived in the same state.
                chatState.error?.let { error ->
                    processViewEvent(ShowError(error.errorMessage))
                }
            }
    }

}
