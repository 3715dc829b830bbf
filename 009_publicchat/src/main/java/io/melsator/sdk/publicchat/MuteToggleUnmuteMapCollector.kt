package io.melsator.sdk.publicchat

import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits, for each received current user, whether [user] is no longer among its mutes: true once
 * the unmute has reached the client state.
 */
internal class MuteToggleUnmuteMapCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val user: User
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val muted = (value as User?)?.mutes?.any { it.target.id == user.id } == true
        collector.emit(!muted)
    }
}
