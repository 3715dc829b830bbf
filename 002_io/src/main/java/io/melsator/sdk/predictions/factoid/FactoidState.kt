/*
 * Holds an optional factoid and a full-screen flag, defaulting to null and false.
 */
package io.melsator.sdk.predictions.factoid

import io.melsator.sdk.model.predictions.Factoid

data class FactoidState(
    val factoid: Factoid? = null,
    val fullScreen: Boolean = false
)
