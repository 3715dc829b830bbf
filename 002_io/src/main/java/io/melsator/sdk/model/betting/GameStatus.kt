package io.melsator.sdk.model.betting

/**
 * Constants are declared in lifecycle order: unset, not started, started, finished.
 */
enum class GameStatus {

    /**
     * Unset status.
     */
    GAME_STATUS_UNSET,

    /**
     * Upcoming or not started yet.
     */
    GAME_STATUS_NOT_STARTED,

    /**
     * Currently ongoing event.
     */
    GAME_STATUS_STARTED,

    /**
     * Game is finished/closed/resulted.
     */
    GAME_STATUS_FINISHED

}
