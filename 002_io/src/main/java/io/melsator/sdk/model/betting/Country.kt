/*
 * Immutable value type pairing a country's name and alpha codes with its leagues.
 */
package io.melsator.sdk.model.betting

data class Country(
    val name: String,
    val leagues: List<String>,
    val alpha2: String,
    val alpha3: String,
)
