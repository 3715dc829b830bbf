/*
 * Keeps the chosen channel id and passes mute requests to GetStreamRepository, turning each result
 * into a view event. The view state is always Unit, so events are the only output.
 */
package io.melsator.sdk.publicchat

import androidx.lifecycle.viewModelScope
import io.getstream.chat.android.models.User
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRViewModel
import kotlinx.coroutines.launch

class PublicChatViewModel(
    private val publicChatRepo: GetStreamRepository,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider
) : SLRViewModel<Unit>(Unit, coroutineDispatcherProvider) {

    private var channelId: String? = null

    val isInitialized get() = publicChatRepo.isInitialized

    fun init(channelId: String) {
        if (this.channelId != channelId) {
            this.channelId = channelId
        }
    }

    fun muteToggle(isMuted: Boolean, user: User) {
        viewModelScope.launch {
            // A failure sends an SLRShowError. A success sends UpdateMessages only when it reports
            // true, so an unchanged mute state triggers no refresh.
            publicChatRepo.muteToggle(isMuted, user)
                .consume(onError = {
                    _viewEvents.trySend(SLRShowError("Mute Error"))
                }, onSuccess = { updated ->
                    if (updated) _viewEvents.trySend(UpdateMessages)
                })
        }
    }

}
