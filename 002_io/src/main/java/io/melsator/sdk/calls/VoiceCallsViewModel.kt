/*
 * Exposes the user's voice chats to the UI as resource states. getVoiceChats, which the login
 * observer in VoiceChatsLiveData triggers, loads chats into _voiceChats, and voiceChats
 * republishes them while skipping consecutive equal states.
 */
package io.melsator.sdk.calls

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import io.melsator.common.mvvm.BaseViewModel
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.common.scheduler.SchedulerProvider
import io.melsator.common.session.SessionPrefImpl
import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.repository.messaging.MessagingRepo
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class VoiceCallsViewModel @Inject constructor(
    private val messageRepo: MessagingRepo,
    session: SessionPrefImpl,
    schedulers: SchedulerProvider
) : BaseViewModel(schedulers) {

    private val _voiceChats = VoiceChatsLiveData(this, session)
    val voiceChats: LiveData<ResourceState<List<Chat>>> =
        _voiceChats.distinctUntilChanged()

    internal fun getVoiceChats() {
        observableCall(
            _voiceChats,
            {
                messageRepo.getChats(isVoice = true)
                    .delay(500, TimeUnit.MILLISECONDS)
            }
        )
    }
}
