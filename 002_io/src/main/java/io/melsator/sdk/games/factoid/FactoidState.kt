/*
 * Holds the factoid screen's UI state; every field defaults to empty, hidden or false.
 */
package io.melsator.sdk.games.factoid

import io.melsator.sdk.model.games.Factoid

data class FactoidState constructor(
    val factoid: Factoid? = null,
    val fullScreen: Boolean = false,
    val countDown: String? = null,
    val closeIconVisible: Boolean = false
)
