/*
 * Stands in for the MelsaTor games leaderboard service (interactive.leaderboard.Leaderboard),
 * computed from the event's players as the store scores them from their answers (names and
 * avatars, where the entry has none, from the users' accounts): ranks by points (ties share a
 * rank), a user's rank among the users asked with them, the share of their answers that were
 * correct against the event's average, and the top share of players they are in.
 */
package io.melsator.backend

import com.melsator.interactive.leaderboard.LeaderboardGrpc
import com.melsator.interactive.leaderboard.LeaderboardItem
import com.melsator.interactive.leaderboard.LeaderboardSummaryItem
import com.melsator.interactive.leaderboard.ListRequest
import com.melsator.interactive.leaderboard.ListResponse
import com.melsator.interactive.leaderboard.SummaryRequest
import com.melsator.interactive.leaderboard.SummaryResponse
import io.grpc.Status
import io.grpc.stub.StreamObserver

internal class LeaderboardService(private val store: BackendStore, private val social: SocialStore) : LeaderboardGrpc.LeaderboardImplBase() {

    private fun players(eventId: Long) = store.leaderboard(eventId.toString()).map { item ->
        val account = social.account(item.userId) ?: return@map item
        item.toBuilder().setName(item.name.ifEmpty { account.name }).setAvatar(item.avatar.ifEmpty { account.avatar }).build()
    }

    /** The asked user's summary; without a user id in the request, the caller's. */
    override fun summary(request: SummaryRequest, out: StreamObserver<SummaryResponse>) {
        val userId = request.userId.ifEmpty { SdkHeaderInterceptor.USER_ID.get() }
            ?: return out.onError(Status.INVALID_ARGUMENT.withDescription("no user").asRuntimeException())
        val items = players(request.eventId)
        val item = items.firstOrNull { it.userId == userId } ?: return out.onError(notFound("user $userId on the leaderboard"))
        val rank = rankOf(item, items)
        val friends = request.usersIdsList.toSet()
        val friendsRank = if (friends.isEmpty()) 0 else rankOf(item, items.filter { it.userId in friends || it.userId == userId })
        val summary = LeaderboardSummaryItem.Summary.newBuilder()
            .setUserId(item.userId)
            .setAvatar(item.avatar)
            .setName(item.name)
            .setPoints(item.points)
            .setRank(rank)
            .setStreak(item.streak)
            .setCorrect(item.correct)
            .setIncorrect(item.incorrect)
            .setFriendsRank(friendsRank)
            .setInTop((rank * 100 + items.size - 1) / items.size)
        val percentage = LeaderboardSummaryItem.Percentage.newBuilder()
            .setCorrect(correctShare(item))
            .setAverage(items.sumOf { correctShare(it) } / items.size)
        out.reply(
            SummaryResponse.newBuilder().setData(
                SummaryResponse.Data.newBuilder().setId(userId).setAttributes(
                    LeaderboardSummaryItem.newBuilder().setSummary(summary).setPercentage(percentage)
                )
            ).build()
        )
    }

    /** One page of the event's entries (of the asked users, if any) by points, highest first. */
    override fun list(request: ListRequest, out: StreamObserver<ListResponse>) {
        val asked = request.usersIdsList.toSet()
        val items = players(request.eventId).filter { asked.isEmpty() || it.userId in asked }
        val response = ListResponse.newBuilder()
        items.sortedByDescending { it.points }
            .page(request.pagination.page, request.pagination.pageSize)
            .forEach { item ->
                response.addData(
                    ListResponse.Data.newBuilder().setId(item.userId)
                        .setAttributes(item.toBuilder().setRank(rankOf(item, items)))
                )
            }
        out.reply(response.build())
    }

    private fun rankOf(item: LeaderboardItem, items: List<LeaderboardItem>) = 1 + items.count { it.points > item.points }

    private fun correctShare(item: LeaderboardItem): Int {
        val answered = item.correct + item.incorrect
        return if (answered == 0) 0 else item.correct * 100 / answered
    }
}
