/*
 * Holds voice chat load states and watches the session's login flag, asking its view model to
 * reload.
 */
package io.melsator.sdk.calls

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.common.session.SessionPrefImpl
import io.melsator.sdk.model.messaging.Chat

class VoiceChatsLiveData(
    internal val viewModel: VoiceCallsViewModel,
    private val session: SessionPrefImpl
) : MediatorLiveData<ResourceState<List<Chat>>>() {

    init {
        // Loads the voice chats whenever the user becomes logged in
        val data = session.userLoggedInListener.distinctUntilChanged()
        val observer = VoiceChatsLoggedInObserver(this)
        addSource(data, observer)
    }
}
