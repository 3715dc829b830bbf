/*
 * Declares how the predictions UI is opened, closed and tracked, with subclasses supplying the
 * navigation over a shared PredictionsRouterState.
 */
package io.melsator.sdk.predictions

import androidx.navigation.NavDestination
import androidx.navigation.NavOptions

abstract class PredictionsRouter(protected val state: PredictionsRouterState) {

    abstract fun openPredictions(predictionId: String, navOptions: NavOptions? = null)

    abstract fun isUIOpened(): Boolean

    abstract fun overlayNavChanged(destination: NavDestination)

    abstract fun saveAndResetOverlayState(): Boolean

    abstract fun resetState()

    abstract fun closePredictions(predictionId: String)

    /**
     * Clears the shared state so that no prediction is recorded and the UI counts as closed.
     */
    protected fun closePredictions() {
        state.predictionId = null
        state.isUIOpened = false
    }
}
