/*
 * Collects the repository's event series into state on creation, pairing it with a dollar-volume
 * label from formatVolumeWithSuffix, and exposes that label as a flow sliced from state. Analytics
 * calls are delegated to the injected AnalyticsRepo.
 */
package io.melsator.sdk.polymarket

import android.annotation.SuppressLint

import androidx.lifecycle.viewModelScope

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.polymarket.PolymarketRepo

import kotlin.math.abs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class PolymarketViewModel(
    private val analyticsRepo: AnalyticsRepo,
    private val polymarketRepo: PolymarketRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<PolymarketState>(PolymarketState(), dispatcherProvider), AnalyticsRepo by analyticsRepo {
    val volume: Flow<String?>

    init {
        // Load the event once and store it with its formatted volume
        viewModelScope.launch {
            polymarketRepo.eventWithSeries().consume { series ->
                updateState {
                    it.copy(eventWithSeries = series, volume = formatVolumeWithSuffix(series.volume))
                }
            }
        }
        // Assigned inside init because the val has no initializer.
        volume = stateSlice { it.volume }
    }

    @SuppressLint("DefaultLocale")
    private fun formatVolumeWithSuffix(value: Double): String {
        // Picks the largest matching unit by magnitude, so 2_340_000 gives "$2.3m Vol." and -5_000
        // gives "$-5.0k Vol."; one decimal place, using the default locale's separator.
        return when {
            abs(value) >= 1_000_000_000 -> {
                val billions = value / 1_000_000_000
                "$${String.format("%.1f", billions)}b Vol."
            }
            abs(value) >= 1_000_000 -> {
                val millions = value / 1_000_000
                "$${String.format("%.1f", millions)}m Vol."
            }
            abs(value) >= 1_000 -> {
                val thousands = value / 1_000
                "$${String.format("%.1f", thousands)}k Vol."
            }
            else -> "$${String.format("%.1f", value)} Vol."
        }
    }

    override fun onCleared() {
        // Closes the repository when the view model is cleared.
        polymarketRepo.close()
    }
}
