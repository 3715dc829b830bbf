/*
 * One row of the games pick history: a question the user could answer (with its pick status), an
 * insight, or a tweet. toHistoryItem builds a row from a question as it arrives live.
 */
package io.melsator.sdk.model.games

import io.melsator.sdk.model.predictions.HistoryStatus

sealed class HistoryItem(val uniqueId: String) {

    data class Question(
        val id: String,
        val text: String? = null,
        val status: HistoryStatus = HistoryStatus.UNSET,
        val openForVoting: Boolean = false,
        val type: QuestionType = QuestionType.UNSET,
        val isResolved: Boolean = false,
        val isNew: Boolean = false,
    ) : HistoryItem(id)

    data class Insight(
        val id: String,
        val factoid: Factoid,
    ) : HistoryItem(id)

    data class Tweet(
        val id: String,
        val title: String? = null,
        val tweet: FactoidTweet,
    ) : HistoryItem(id)
}

/**
 * A poll, trivia or prediction arrives open for voting and not yet picked (DNP); a factoid or
 * tweet becomes an insight or tweet row when its options carry one. Other types give null.
 */
fun Question.toHistoryItem(): HistoryItem? = when (type) {
    QuestionType.POLL, QuestionType.TRIVIA, QuestionType.PREDICTIONS -> HistoryItem.Question(
        id = id,
        text = subject,
        status = HistoryStatus.DNP,
        openForVoting = !isClosed,
        type = type,
        isResolved = resolved,
        isNew = true,
    )
    QuestionType.FACTOID -> (options as? FactoidOptions)?.let { HistoryItem.Insight(id, it.factoid) }
    QuestionType.TWEET -> (options as? TweetOptions)?.let { HistoryItem.Tweet(id, notification?.title ?: subject, it.tweet) }
    else -> null
}
