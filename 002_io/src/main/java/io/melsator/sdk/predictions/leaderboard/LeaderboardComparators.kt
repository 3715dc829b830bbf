package io.melsator.sdk.predictions.leaderboard

import androidx.recyclerview.widget.DiffUtil
import io.melsator.sdk.model.predictions.LeaderboardHistory
import io.melsator.sdk.model.predictions.LeaderboardLeader

/**
 * Leaders are the same row when they are the same user (the invite row has an empty user id);
 * a row is redrawn when any of its values changed.
 */
internal object LeadersComparator : DiffUtil.ItemCallback<LeaderboardLeader>() {
    override fun areItemsTheSame(oldItem: LeaderboardLeader, newItem: LeaderboardLeader) =
        oldItem.userId == newItem.userId && oldItem.isEmpty == newItem.isEmpty

    override fun areContentsTheSame(oldItem: LeaderboardLeader, newItem: LeaderboardLeader) = oldItem == newItem
}

/**
 * Pick-history rows are the same row when they are about the same question.
 */
internal object HistoryComparator : DiffUtil.ItemCallback<LeaderboardHistory>() {
    override fun areItemsTheSame(oldItem: LeaderboardHistory, newItem: LeaderboardHistory) =
        oldItem.questionId == newItem.questionId

    override fun areContentsTheSame(oldItem: LeaderboardHistory, newItem: LeaderboardHistory) = oldItem == newItem
}
