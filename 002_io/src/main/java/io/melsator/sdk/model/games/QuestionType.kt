/*
 * Kinds of game question. The order follows the backend's question type numbers, so get(number)
 * maps a wire value to its constant; an unknown number gives UNSET.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class QuestionType {
    UNSET, TRIVIA, POLL, PREDICTIONS, FACTOID, TWEET, PROMOTION;

    companion object {
        fun get(number: Int): QuestionType = values().getOrElse(number) { UNSET }
    }
}
