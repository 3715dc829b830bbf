package io.melsator.sdk.publicchat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits only the true values of source, so first() waits until the unmute shows in the client
 * state.
 */
internal class MuteToggleUnmuteFilterFlow(
    private val source: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MuteToggleMuteFilterCollector(collector))
    }
}
