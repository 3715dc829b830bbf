/*
 * Competitor kinds; `UNSET` receives every unmatched source value.
 */
package io.melsator.sdk.model.betting

enum class CompetitorType {
    COMPETITOR_TYPE_PERSON,
    COMPETITOR_TYPE_TEAM,
    UNSET,
}
