package io.melsator.sdk.predictions.view

import io.melsator.sdk.predictions.State

/**
 * A part of the predictions screen that draws the question state it is given, and lets go of its
 * animations and players on release.
 */
internal interface PredictionStateView {
    fun applyState(state: State)
    fun release()
}
