/*
 * Steps a prediction result from question to your answer to right answer, then to win or loss by
 * the flag; end states have no next state.
 */
package io.melsator.sdk.main.notifications.predictions

enum class PredictionsResultState() {
    QUESTION,
    YOUR_ANSWER,
    RIGHT_ANSWER,
    WIN,
    LOOSE;

    fun next(win: Boolean) =
        when (this) {
            QUESTION -> YOUR_ANSWER
            YOUR_ANSWER -> RIGHT_ANSWER
            RIGHT_ANSWER -> if (win) WIN else LOOSE
            else -> null
        }

}
