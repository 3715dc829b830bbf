/*
 * Requests voice chats when the login flag turns true and ignores false.
 */
package io.melsator.sdk.calls

import androidx.lifecycle.Observer

class VoiceChatsLoggedInObserver(
    private val liveData: VoiceChatsLiveData
) : Observer<Boolean> {

    override fun onChanged(loggedIn: Boolean) {
        if (loggedIn) {
            liveData.viewModel.getVoiceChats()
        }
    }
}
