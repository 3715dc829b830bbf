/*
 * Tutorial progress as eight ordered states, with a mapper from an integer step.
 */
package io.melsator.sdk.calls.call.tooltips

internal enum class WatchPartyTutorialState {
    ZERO_TO_FIRST,
    FIRST_TO_SECOND,
    SECOND_TO_THIRD,
    THIRD_TO_FOURTH,
    FOURTH_TO_FIVE,
    FIVE_TO_SIX,
    SIX_TO_SEVEN,
    FINISHED;

    companion object {
        /**
         * Values 0 to 6 map to their matching state; any other value, such as -1 or 9, yields
         * FINISHED.
         */
        fun map(value: Int): WatchPartyTutorialState = when (value) {
            0 -> ZERO_TO_FIRST
            1 -> FIRST_TO_SECOND
            2 -> SECOND_TO_THIRD
            3 -> THIRD_TO_FOURTH
            4 -> FOURTH_TO_FIVE
            5 -> FIVE_TO_SIX
            6 -> SIX_TO_SEVEN
            else -> FINISHED
        }
    }
}
