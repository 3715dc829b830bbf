package io.melsator.sdk.publicchat

import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.FlowCollector

/** Emits whether [user] is among the mutes of each received current user. */
internal class MuteToggleMuteMapCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val user: User
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null current user or null mutes list counts as not muted; targets are matched by id.
        val muted = (value as User?)?.mutes?.any { it.target.id == user.id } == true
        collector.emit(muted)
    }
}
