/*
 * Steps a prediction result from question to your answer to right answer, then WIN or LOOSE; next
 * returns null after that.
 */
package io.melsator.sdk.main.notifications

enum class PredictionsResultState {
    QUESTION,
    YOUR_ANSWER,
    RIGHT_ANSWER,
    WIN,
    LOOSE;

    fun next(win: Boolean): PredictionsResultState? = when (this) {
        QUESTION -> YOUR_ANSWER
        YOUR_ANSWER -> RIGHT_ANSWER
        RIGHT_ANSWER -> if (win) WIN else LOOSE
        else -> null
    }
}
