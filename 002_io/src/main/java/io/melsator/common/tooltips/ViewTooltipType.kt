package io.melsator.common.tooltips

/**
 * The view tooltips the SDK shows a limited number of times (see [ViewTooltipManager] and
 * [ViewTooltipSession]).
 */
enum class ViewTooltipType {
    MAIN_MENU,
    WHOS_WATCHING,
    NOTIFICATION,
    OVERLAY_DISMISS,
    WATCH_PARTY_LOCK,
    WATCH_PARTY_TUTORIAL
}
