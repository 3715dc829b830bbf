/*
 * Mutable record of which prediction is open and whether its UI shows.
 */
package io.melsator.sdk.predictions

class PredictionsRouterState(
    var predictionId: String? = null,
    var isUIOpened: Boolean = false
)
