package io.melsator.sdk

import io.melsator.common.eventbus.SLREventBus
import io.melsator.common.eventbus.SLRSDKEvent
import kotlinx.coroutines.flow.Flow

object MelsaTorEvents {

    object LoginRequiredOverlay : SLRSDKEvent

    object LogoutButtonClick : SLRSDKEvent

    object SyncContinueButtonClick : SLRSDKEvent

    /**
     * Looks up the bus in Koin on every call, so MelsaTor must be initialized first.
     */
    fun sdkEventBus(): Flow<SLRSDKEvent> {
        return MelsaTor.koin.get<SLREventBus>().events
    }
}
