/*
 * Posts the call screen's tooltip state: a lock tooltip entry only for a host whose tooltip
 * session still allows it, otherwise null.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.tooltips.ViewTooltipType
import kotlinx.coroutines.withContext

internal suspend fun CallViewModel.updateTooltips(isHost: Boolean) {
    withContext(coroutineDispatcherProvider.default) {
        val lockTooltipState = if (isHost && viewTooltipSession.canShow(ViewTooltipType.WATCH_PARTY_LOCK)){
            mutableListOf(TooltipState(ViewTooltipType.WATCH_PARTY_LOCK, false))
        } else null
        // postValue is used because this block runs on the default dispatcher, not the main
        // thread.
        _callViewTooltipsStateLD.postValue(CallViewTooltipsState(lockTooltipState))
    }
}
