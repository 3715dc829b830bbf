/*
 * Lists the kinds of betting favorite, with unset and unrecognized fallback values.
 */
package io.melsator.sdk.model.sdksettings

enum class BettingFavoriteType {
    BETTING_FAVORITE_TYPE_UNSET,
    BETTING_FAVORITE_TYPE_LEAGUE,
    BETTING_FAVORITE_TYPE_TEAM,
    UNRECOGNIZED
}
