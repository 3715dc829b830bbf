package io.melsator.sdk.model.betting

/**
 * Logo and colors stay as the raw strings received from the source.
 */
data class Competitor(
    val name: String,
    val type: CompetitorType,
    val id: Long,
    val logo: String,
    val colors: String,
)
