/*
 * Handles a successful mute by watching the current user flow on a new IO coroutine. It resumes
 * the suspended caller once the target user shows up in that user's mutes.
 */
package io.melsator.sdk.publicchat

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Mute
import io.getstream.chat.android.models.User
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class MuteToggleMuteLaunch(
    private val client: ChatClient,
    private val continuation: Continuation<Result<Boolean>>,
    private val user: User
) : (Mute) -> Unit {
    override fun invoke(mute: Mute) {
        // Waits until the current user's mutes list contains the target user
        CoroutineScope(Dispatchers.IO).launch {
            val muted = MuteToggleMuteFilterFlow(
                MuteToggleMuteMapFlow(client.clientState.user, user)
            ).first()
            // The result is always success(true), because the filter drops false and first()
            // returns the first value that passes; if no true value arrives, the caller stays
            // suspended.
            continuation.resume(Result.success(muted))
        }
    }
}
