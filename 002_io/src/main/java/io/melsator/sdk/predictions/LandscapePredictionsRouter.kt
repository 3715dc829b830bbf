/*
 * Drives the Predictions UI in landscape by showing a minified view next to the overlay navigation
 * instead of in a sheet. Opening creates a PredictionsController, pops the overlay stack to home,
 * hides the sheet and navigates to the predictions destination. Closing destroys the controller
 * and hides the view. The shared PredictionsRouterState holds the prediction id and a saved open
 * flag: saveAndResetOverlayState records that flag, and resetState later uses it to reopen or
 * close the UI.
 */
package io.melsator.sdk.predictions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.OverlaySheetHandler
import io.melsator.sdk.predictions.view.minified.PredictionsMinifiedView

/**
 * Work as router for change UI state while navigation through Predictions on landscape display mode
 */
class LandscapePredictionsRouter(
    state: PredictionsRouterState,
    private val fragment: Fragment,
    private val getOverlayNavController: () -> NavController,
    private val predictionsView: PredictionsMinifiedView,
    private val viewModel: PredictionsViewModel,
    private val overlaySheetHandler: OverlaySheetHandler,
    private val uiVisibilityChanged: (isVisible: Boolean) -> Unit
) : PredictionsRouter(state) {

    /**
     * Non-null only between openUI and closeUI, and it is one of the three checks in isUIOpened.
     */
    private var predictionsController: PredictionsController? = null

    private fun openUI() {
        // This guard makes openUI idempotent, so a second call neither builds another controller
        // nor pops the stack again.
        if (predictionsController == null) {
            predictionsController =
                PredictionsController(this, fragment, predictionsView, viewModel)
            getOverlayNavController().popBackStack(R.id.fragmentHome, false)
            overlaySheetHandler.showSheet(false)
            // Requires predictionId to be set first; both callers make sure it is non-null.
            predictionsController?.start(state.predictionId!!)
            predictionsView.visible()
            uiVisibilityChanged(true)
        }
    }

    private fun closeUI() {
        predictionsController?.destroy()
        predictionsController = null
        predictionsView.gone()
        uiVisibilityChanged(false)
    }

    override fun openPredictions(predictionId: String, navOptions: NavOptions?) {
        // Skips reopening the same prediction while it is already visible.
        if (state.predictionId == predictionId && isUIOpened()) return
        state.predictionId = predictionId
        openUI()
        getOverlayNavController().navigate(
            MainNavGraphDirections.actionPredictions(predictionId),
            navOptions ?: NavOptions.Builder().setPopUpTo(R.id.fragmentHome, false).build()
        )
    }

    override fun isUIOpened(): Boolean {
        return state.predictionId != null && predictionsController != null
                && predictionsView.visibility == View.VISIBLE
    }

    override fun overlayNavChanged(destination: NavDestination) {
        if (state.predictionId != null
            && destination.id != R.id.fragmentHome
            && destination.id != R.id.fragmentPredictions
        ) {
            // A saved open flag keeps the UI alive through this navigation until resetState
            // consumes it.
            if (!state.isUIOpened) {
                closePredictions()
                closeUI()
            }
        }
    }

    override fun resetState() {
        if (state.predictionId != null) {
            if (state.isUIOpened) {
                // Clearing the flag first lets a later navigation away close the UI normally.
                state.isUIOpened = false
                openUI()
            } else {
                closeUI()
            }
        }
    }

    override fun saveAndResetOverlayState(): Boolean {
        state.isUIOpened = isUIOpened()
        // Only records the state and closes nothing here, so it always reports false.
        return false
    }

    override fun closePredictions(predictionId: String) {
        closePredictions()
        closeUI()
        getOverlayNavController().navigateUp()
    }

}
