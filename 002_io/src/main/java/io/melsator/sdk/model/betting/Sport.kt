/*
 * Immutable sport identity with a name and its list of countries.
 */
package io.melsator.sdk.model.betting

data class Sport(
    val id: Long,
    val name: String,
    val country: List<Country>,
)
