/*
 * Serializable settings with an optional predictionPoints value that defaults to null when it is
 * absent.
 */
package io.melsator.sdk.model.sdksettings

import kotlinx.serialization.Serializable

@Serializable
data class PredictionsSettings(
    val predictionPoints: Int? = null,
)
