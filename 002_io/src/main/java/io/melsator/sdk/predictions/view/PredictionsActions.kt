package io.melsator.sdk.predictions.view

import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.predictions.PredictionVariant

/**
 * What a predictions view reports to its owner: a picked answer, a close of the question or of the
 * whole overlay, and user interactions for analytics. A null handler ignores the event.
 */
internal interface PredictionsActions {
    var submit: ((PredictionVariant) -> Unit)?
    var close: (() -> Unit)?
    var interactionListener: ((InteractionActionType) -> Unit)?
    var closeOverlay: (() -> Unit)?
}
