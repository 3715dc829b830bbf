package io.melsator.sdk.model.sports

/**
 * The state of an event. Stored by name.
 */
enum class EventStatus {
    Unset, Pregame, Active, Overtime, Postgame, Cancelled;

    /**
     * Unset, Cancelled and Postgame count as over; every other status is an event whose stream can
     * still be joined.
     */
    fun isLive(): Boolean = this != Unset && this != Cancelled && this != Postgame
}
