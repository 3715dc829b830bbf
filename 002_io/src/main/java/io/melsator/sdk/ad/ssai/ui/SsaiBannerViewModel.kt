package io.melsator.sdk.ad.ssai.ui

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvvm.NavigateBackEvent
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.ad.ssai.SsaiAdProcessor
import io.melsator.sdk.ad.ssai.domain.SsaiCreative
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

private const val TAG = "SsaiBannerViewModel"

internal class SsaiBannerViewModel(
    private val ssaiAdProcessor: SsaiAdProcessor,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<SsaiBannerViewModel.State>(State(), dispatcherProvider) {

    data class State(
        val creative: SsaiCreative? = null,
    )

    /**
     * Nulls are dropped, so when the active banner clears, collectors keep the last creative
     * instead of receiving a reset.
     */
    val creative: Flow<SsaiCreative> = stateSlice { it.creative }.filterNotNull()

    init {
        viewModelScope.launch {
            ssaiAdProcessor.activeBanner.collect { creative ->
                SLRLog.d(TAG, "ActiveBanner $creative")
                updateState(true) { copy(creative = creative) }
                // Every emission, null included, starts its own timer; earlier timers keep
                // running, so the first to expire sends navigate-back.
                startCloseTimer(creative?.durationSec)
            }
        }
    }

    // Navigates back once the banner duration (in seconds, 30 by default) has elapsed.
    private fun startCloseTimer(durationSec: Long?) {
        val duration = durationSec ?: 30L
        viewModelScope.launch {
            // delay takes milliseconds: 30 seconds waits 30000 ms.
            delay(duration * 1000)
            _viewEvents.send(NavigateBackEvent)
        }
    }
}
