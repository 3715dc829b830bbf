/*
 * Drives the Predictions UI in portrait, where it lives as the predictions destination inside the
 * overlay sheet. Opening shows the sheet and navigates there with home kept beneath it, and
 * closing pops that destination off the overlay stack. saveAndResetOverlayState records whether
 * the UI was visible, removes it and hides the sheet. resetState then reopens the saved prediction
 * once.
 */
package io.melsator.sdk.predictions

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions

import io.melsator.common.extensions.canUseBinding
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.OverlaySheetHandler

/**
 * Work as router for change UI state while navigation through Predictions on portrait display mode
 */
class PortraitPredictionsRouter(
    state: PredictionsRouterState,
    private val fragment: Fragment,
    private val getOverlayNavController: () -> NavController,
    private val overlaySheetHandler: OverlaySheetHandler,
) : PredictionsRouter(state) {

    private fun closeUI() {
        try {
            // Pops predictions inclusively; if that throws IllegalArgumentException, it falls back
            // to popping down to home and keeps home itself.
            getOverlayNavController().popBackStack(R.id.fragmentPredictions, true)
        } catch (e: IllegalArgumentException) {
            getOverlayNavController().popBackStack(R.id.fragmentHome, false)
        }
    }

    override fun openPredictions(predictionId: String, navOptions: NavOptions?) {
        if (state.predictionId == predictionId && isUIOpened()) return
        state.predictionId = predictionId
        overlaySheetHandler.showSheet(true)
        getOverlayNavController().navigate(
            MainNavGraphDirections.actionPredictions(predictionId),
            navOptions ?: NavOptions.Builder().setPopUpTo(R.id.fragmentHome, false).build()
        )
    }

    override fun isUIOpened(): Boolean {
        // The UI counts as open only when an id is set, the overlay sits on predictions and the
        // sheet is shown.
        return state.predictionId != null
                && getOverlayNavController().currentDestination?.id == R.id.fragmentPredictions
                && overlaySheetHandler.isOverlayShown()
    }

    override fun overlayNavChanged(destination: NavDestination) {
        if (state.predictionId != null
            && destination.id != R.id.fragmentHome
            && destination.id != R.id.fragmentPredictions
        ) {
            if (!state.isUIOpened) {
                closePredictions()
            }
        }
    }

    override fun saveAndResetOverlayState(): Boolean {
        val uiOpened = isUIOpened()
        state.isUIOpened = uiOpened
        if (uiOpened) {
            closeUI()
            // Hides the sheet only when canUseBinding allows it for this fragment.
            if (fragment.canUseBinding()) {
                overlaySheetHandler.showSheet(false)
            }
        }
        // True only when the UI was open and has just been closed.
        return uiOpened
    }

    override fun closePredictions(predictionId: String) {
        getOverlayNavController().navigateUp()
    }

    override fun resetState() {
        if (state.predictionId != null && state.isUIOpened) {
            // Clearing the flag first means a later navigation away closes the UI normally.
            state.isUIOpened = false
            openPredictions(state.predictionId!!)
        }
    }

}
