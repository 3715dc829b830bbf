/*
 * Handles a successful unmute by collecting, on a new IO coroutine, the current user flow passed
 * through MuteToggleUnmuteMapFlow and MuteToggleUnmuteFilterFlow. It then resumes the suspended
 * caller with the first value that comes out, as success.
 */
package io.melsator.sdk.publicchat

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.User
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class MuteToggleUnmuteLaunch(
    private val client: ChatClient,
    private val continuation: Continuation<Result<Boolean>>,
    private val user: User
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // Waits for the current user's state to settle before resuming the caller
        CoroutineScope(Dispatchers.IO).launch {
            val unmuted = MuteToggleUnmuteFilterFlow(
                MuteToggleUnmuteMapFlow(client.clientState.user, user)
            ).first()
            continuation.resume(Result.success(unmuted))
        }
    }
}
