/*
 * Playback and break events of an ad that are reported to its VAST tracking URLs (see
 * toVastTrackingEvent for the VAST names) and, for START and COMPLETE, to Google PAL.
 */
package io.melsator.sdk.main.promotion

enum class PromotionEvent {
    START,
    COMPLETE,
    PAUSE,
    RESUME,
    REWIND,
    FULLSCREEN,
    CLOSE,
    EXIT_FULLSCREEN,
    FIRST_QUARTILE,
    MIDPOINT,
    THIRD_QUARTILE,
    CREATE_VIEW,
    SKIP,
    BREAK_START,
    BREAK_END,
}
