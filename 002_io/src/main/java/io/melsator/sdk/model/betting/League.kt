/*
 * Describes a league by id, name and region, and ties it to a sport through sportId.
 */
package io.melsator.sdk.model.betting

data class League(
    val id: Long,
    val name: String,
    val region: String,
    val sportId: Long
)
