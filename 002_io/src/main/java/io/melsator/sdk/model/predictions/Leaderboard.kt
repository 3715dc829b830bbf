/*
 * Turns remote leaderboard items, pick history and local questions into the SDK's leaderboard
 * display models with stateless extension functions. The two user-facing mappers take the
 * signed-in user, so that user's own row shows the local avatar and name.
 */
package io.melsator.sdk.model.predictions

import io.melsator.sdk.model.games.QuestionType

import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.feed.PickHistory
import com.melsator.interactive.leaderboard.LeaderboardItem
import com.melsator.interactive.leaderboard.LeaderboardSummaryItem
import io.melsator.sdk.model.auth.User

/**
 * A question with no pick becomes a DNP entry with no answer text, still open for voting and not
 * resolved.
 */
fun Question.toLeaderboardHistory() = LeaderboardHistory(
    id, subject, null, HistoryStatus.DNP, true, type, false
)

fun LeaderboardSummaryItem.toHomeScore(currentUser: User?): LeaderboardHomeScore {
    val isCurrentUser = summary.userId == currentUser?.id
    // For the signed-in user the avatar comes from the local user even when null, and the name
    // falls back from publicName to name to the remote name; the second last value is correct
    // minus average, e.g. 70 - 55 = 15.
    return LeaderboardHomeScore(
        summary.userId,
        if (isCurrentUser) currentUser?.avatar else summary.avatar,
        if (isCurrentUser) currentUser?.publicName ?: currentUser?.name ?: summary.name
        else summary.name,
        summary.points,
        summary.rank,
        summary.streak,
        summary.correct,
        summary.incorrect,
        percentage.correct,
        percentage.correct - percentage.average,
        summary.friendsRank,
        summary.inTop
    )
}

fun LeaderboardItem.toLeader(currentUser: User?): LeaderboardLeader {
    val isCurrentUser = userId == currentUser?.id
    return LeaderboardLeader(
        userId,
        if (isCurrentUser) currentUser?.avatar else avatar,
        if (isCurrentUser) currentUser?.publicName ?: currentUser?.name ?: name
        else name,
        points,
        rank,
        streak = streak,
        correct = correct,
        incorrect = incorrect,
        hasStar = isCurrentUser
    )
}

fun PickHistory.toLeaderboardHistory() = LeaderboardHistory(
    questionId,
    subject,
    text,
    // maps the remote status by ordinal, falling back to UNSET for unknown values
    HistoryStatus.values().run {
        // This relies on both enums declaring their constants in the same order, e.g. remote
        // ordinal 2 picks the third HistoryStatus constant.
        if (status.ordinal < size) get(status.ordinal) else HistoryStatus.UNSET
    },
    openForVoting,
    QuestionType.get(questionType.number),
    questionStatus == QuestionStatus.QUESTION_STATUS_RESOLVED
)
