/*
 * Converts a mute response into a Boolean for a suspended caller: on an IO coroutine it reads the
 * chat client's current-user state until that user and its mute list are present, then reports
 * whether any mute targets the given user.
 */
package io.melsator.sdk.publicchat

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Mute
import io.getstream.chat.android.models.User
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class MuteToggleCallback(
    private val client: ChatClient,
    private val continuation: Continuation<Result<Boolean>>,
    private val user: User,
) : Function1<Mute, Unit> {
    override fun invoke(response: Mute) {
        CoroutineScope(Dispatchers.IO).launch {
            // Wait for the client state to report the mute status of the target user
            val muted = client.clientState.user
                .map { currentUser -> currentUser?.mutes?.any { it.target?.id == user.id } }
                .filter { it != null }
                .first() as Boolean
            // The outer Result is the continuation's own outcome and the inner one carries the
            // status, so a muted user yields success(success(true)).
            continuation.resumeWith(Result.success(Result.success(muted)))
        }
    }

}
