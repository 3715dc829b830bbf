/*
 * Holds optional factoid options, which stay null unless given.
 */
package io.melsator.sdk.ad

import io.melsator.sdk.model.games.FactoidOptions

internal data class State(
    val factoidOptions: FactoidOptions? = null,
)
