package io.melsator.common.session

/**
 * The promo tooltips the SDK shows once to introduce a part of its UI.
 */
enum class PromoTooltipType {
    MAIN_MENU,
    NOTIFICATION,
    OVERLAY_DISMISS,
    PREDICTIONS_SCORE,
    WATCH_PARTY_RETURN_BUTTON,
    WHOS_WATCHING,
    GAMES_POINTS
}
