/*
 * History row for one question; all fields have defaults, so an empty row has UNSET status and
 * type, and canAnswer and deactivated are false.
 */
package io.melsator.sdk.model.predictions

import io.melsator.sdk.model.games.QuestionType

data class LeaderboardHistory(
    val questionId: String? = null,
    val question: String? = null,
    val answer: String? = null,
    val status: HistoryStatus = HistoryStatus.UNSET,
    val canAnswer: Boolean = false,
    val questionType: QuestionType = QuestionType.UNSET,
    val deactivated: Boolean = false,
)
