package io.melsator.sdk.ad.ssai.ui

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvvm.NavigateBackEvent
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.ad.ssai.SsaiAdProcessor
import io.melsator.sdk.ad.ssai.domain.SsaiCreative
import kotlinx.coroutines.Job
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

    private var closeTimerJob: Job? = null

    init {
        viewModelScope.launch {
            ssaiAdProcessor.activeBanner.collect { creative ->
                SLRLog.d(TAG, "ActiveBanner $creative")
                updateState(true) { copy(creative = creative) }
                // A new banner cancels the earlier timer and starts its own; a null emission
                // starts one only when no timer is running, so the shown banner still closes on time.
                if (creative != null || closeTimerJob?.isActive != true) startCloseTimer(creative?.durationSec)
            }
        }
    }

    // Navigates back once the banner duration (in seconds, 30 by default) has elapsed.
    private fun startCloseTimer(durationSec: Long?) {
        val duration = durationSec ?: 30L
        closeTimerJob?.cancel()
        closeTimerJob = viewModelScope.launch {
            // delay takes milliseconds: 30 seconds waits 30000 ms.
            delay(duration * 1000)
            _viewEvents.send(NavigateBackEvent)
        }
    }
}
