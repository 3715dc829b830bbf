package io.melsator.sdk.publicchat

import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted current user to the mute state of [user].
 */
internal class MuteToggleUnmuteMapFlow(
    private val source: Flow<User?>,
    private val user: User
) : Flow<Boolean> {
    /**
     * Each collection subscribes to source anew, so several collectors never share emissions.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MuteToggleUnmuteMapCollector(collector, user))
    }
}
