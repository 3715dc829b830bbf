/*
 * Represents prediction-history entries as a closed set of three kinds, each handing its own id up
 * as uniqueId so that any entry can be keyed the same way.
 */
package io.melsator.sdk.model.predictions

import io.melsator.sdk.model.games.FactoidTweet
import io.melsator.sdk.model.games.QuestionType

sealed class HistoryItem(val uniqueId: String) {
    /**
     * Only id is required; every other field defaults to unset, false or null.
     */
    data class Question(
        val id: String,
        val text: String? = null,
        val status: HistoryStatus = HistoryStatus.UNSET,
        val openForVoting: Boolean = false,
        val type: QuestionType = QuestionType.UNSET,
        val isResolved: Boolean = false,
        val isNew: Boolean = false
    ) : HistoryItem(id)

    data class Insight(
        val id: String,
        val factoid: Factoid
    ) : HistoryItem(id)

    data class Tweet(
        val id: String,
        val title: String? = null,
        val tweet: FactoidTweet
    ) : HistoryItem(id)
}
