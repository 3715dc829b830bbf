/*
 * Turns a page number into a leader fetch on the repository, with page size and friend IDs fixed
 * at construction.
 */
package io.melsator.sdk.repository.predictions

import io.melsator.sdk.model.predictions.LeaderboardLeader

/**
 * Loader that fetches leader pages in chunks of [pageSize].
 */
internal class LeaderboardLeadersLoader(
    private val impl: PredictionsRepoImpl,
    private val pageSize: Int,
    private val friendsIds: List<String>?,
) : suspend (Int) -> List<LeaderboardLeader> {

    /**
     * The invites flag is read from the session on each page load, so a change applies from the
     * next page.
     */
    override suspend fun invoke(page: Int): List<LeaderboardLeader> =
        impl.loadLeaders(
            page,
            pageSize,
            impl.session.isGamificationInvitesEnabled(),
            friendsIds,
        )
}
