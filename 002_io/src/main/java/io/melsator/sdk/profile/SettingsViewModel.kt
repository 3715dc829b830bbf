/*
 * Keeps a settings screen's state in step with the session's client settings and turns each user
 * toggle into a repository write. The init block collects the session's change listener into state
 * and asks the settings repo for a fetch. The setters never touch state themselves, so the screen
 * changes only when that listener emits. Each setter logs an interaction to analytics before
 * writing, and a visibility change also updates the contact repo.
 */
package io.melsator.sdk.profile

import androidx.lifecycle.viewModelScope
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.mvi.MviViewModel
import io.melsator.common.session.Session
import io.melsator.sdk.model.sdksettings.VisibleStatus
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class SettingsViewModel internal constructor(
    private var analyticsRepo: AnalyticsRepo,
    private val sdkSettingsRepo: SdkSettingsRepo,
    internal val tinodeRepo: TinodeContactRepo,
    internal val tinode: TinodeService,
    private val session: Session,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : MviViewModel<ClientSettingsState>(
    initState = ClientSettingsState(),
    dispatcherProvider = coroutineDispatcherProvider
) {

    /**
     * Every slice reads null until clientSettings is first set, so observers should treat null as
     * not loaded yet.
     */
    val messagesNotify: Flow<Boolean?> = stateSlice { it.clientSettings?.messagesNotify }
    val friendsNotify: Flow<Boolean?> = stateSlice { it.clientSettings?.friendsNotify }
    val callsSound: Flow<Boolean?> = stateSlice { it.clientSettings?.callsSound }
    val friendsSound: Flow<Boolean?> = stateSlice { it.clientSettings?.friendsSound }
    val messagesSound: Flow<Boolean?> = stateSlice { it.clientSettings?.messagesSound }
    val visibleStatus: Flow<VisibleStatus?> = stateSlice { it.clientSettings?.visibleStatus }

    init {
        // Collection runs for the life of viewModelScope, and each emitted settings object
        // replaces clientSettings whole.
        viewModelScope.launch {
            session.clientSettingsChangeListener.collect { settings ->
                updateState {
                    copy(clientSettings = settings)
                }
            }
        }

        // Launched separately so the fetch does not wait for the collection above to finish.
        viewModelScope.launch {
            sdkSettingsRepo.fetchClientSettings()
        }
    }

    /**
     * send is a suspending call, so it runs inside a launch.
     */
    fun selectMessages() = viewModelScope.launch {
        _viewEvents.send(SelectMessagesEvent)
    }

    fun selectFriends() = viewModelScope.launch {
        _viewEvents.send(SelectFriendsEvent)
    }

    /**
     * Each setter returns the launched Job, and the analytics call returns before the setting is
     * written.
     */
    fun setMessagesNotify(notify: Boolean) = viewModelScope.launch {
        analyticsRepo.triggerInteractionEvent()
        sdkSettingsRepo.setMessagesNotifySound(notify)
    }

    fun setFriendsNotify(notify: Boolean) = viewModelScope.launch {
        analyticsRepo.triggerInteractionEvent()
        sdkSettingsRepo.setFriendsNotifySound(notify)
    }

    fun setCallsSound(callsSound: Boolean) = viewModelScope.launch {
        analyticsRepo.triggerInteractionEvent()
        sdkSettingsRepo.setCallsSound(callsSound)
    }

    fun setFriendsSound(friendsSound: Boolean) = viewModelScope.launch {
        analyticsRepo.triggerInteractionEvent()
        sdkSettingsRepo.setFriendsSound(friendsSound)
    }

    fun setMessagesSound(messagesSound: Boolean) = viewModelScope.launch {
        analyticsRepo.triggerInteractionEvent()
        sdkSettingsRepo.setMessagesSound(messagesSound)
    }

    fun setVisibleStatus(visibleStatus: VisibleStatus) = viewModelScope.launch {
        analyticsRepo.triggerInteractionEvent()
        sdkSettingsRepo.setVisibleStatus(visibleStatus)

        // The repo's flag is set before the I/O step below, so it already holds the new visibility
        // when the subscription or presence reset runs.
        tinodeRepo.setVisibleStatus(visibleStatus == VisibleStatus.VISIBLE)
        // Visible: subscribe to the "me" topic and re-read the contacts, whose presences were
        // dropped while hidden (no one is announced as arriving); hidden: clear known contact presences
        withContext(coroutineDispatcherProvider.io) {
            if (visibleStatus == VisibleStatus.VISIBLE) {
                tinode.subscriptionToTopic("me", null)
                tinodeRepo.syncTinodeContact()
            } else {
                tinodeRepo.resetTinodeContactPresences()
            }
        }
    }
}
