package io.melsator.sdk.publicchat

import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the current user flow from `ChatClient.clientState.user` to whether
 * [user] is in its mutes list.
 */
internal class MuteToggleMuteMapFlow(
    private val source: Flow<User?>,
    private val user: User
) : Flow<Boolean> {
    /**
     * Emits one Boolean for every current-user value, false included, without dropping repeats.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MuteToggleMuteMapCollector(collector, user))
    }
}
