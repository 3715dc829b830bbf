/*
 * Backs the lite overlay screen by exposing network connectivity as a flow, holding the overlay
 * state and delegating the AnalyticsRepo interface to the injected analytics repository. On
 * creation it sends a login-required event if the session has no logged-in user, then loads a
 * sponsor ad URL into the shared session in the background.
 */
package io.melsator.sdk.lite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.melsator.common.eventbus.SLREventBus
import io.melsator.common.routes.OverlayRoutesProvider
import io.melsator.common.session.Session
import io.melsator.sdk.MelsaTorEvents
import io.melsator.sdk.repository.advertising.AdvertisingRepo
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.random.Random

class MelsaTorLiteViewModel(
    private val advertisingRepo: AdvertisingRepo,
    private val analyticsRepo: AnalyticsRepo,
    private val session: Session,
    private val networkConnectionUseCase: NetworkConnectionUseCase,
    val overlayRoutesProvider: OverlayRoutesProvider,
    eventBus: SLREventBus,
) : ViewModel(), AnalyticsRepo by analyticsRepo {

    val networkConnection: Flow<Boolean> = networkConnectionUseCase.getState()

    val overlayState = MelsaTorLiteOverlayState()

    init {
        if (session.isLoggedIn().not()) {
            eventBus.produceEvent(MelsaTorEvents.LoginRequiredLiteOverlay)
        }
        // Runs after the login check, so the ad is fetched whether or not the user is logged in.
        loadAdvertisingData()
    }

    // Picks a random image of the first advertising entry as the current sponsor ad.
    private fun loadAdvertisingData() {
        // Running in viewModelScope cancels the fetch when the ViewModel is cleared.
        viewModelScope.launch {
            // Null data, an empty list, an entry with no images or an image without a file URL all
            // leave the session's sponsor URL unchanged.
            advertisingRepo.fetchAdvertisingData().data?.let { advertisingDataList ->
                advertisingDataList.elementAtOrNull(0)?.let { advertisingData ->
                    advertisingData.images.randomOrNull(Random)?.let { image ->
                        image.fileUrl?.let {
                            session.currentSponsorAdUrl = it
                        }
                    }
                }
            }
        }
    }
}
