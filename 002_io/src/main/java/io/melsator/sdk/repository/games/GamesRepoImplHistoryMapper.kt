/*
 * Marks a pick-history question as new when it is one of the questions that arrived live and
 * haven't been opened yet; other items pass unchanged.
 */
package io.melsator.sdk.repository.games

import io.melsator.sdk.model.games.HistoryItem

internal class GamesRepoImplHistoryMapper(
    private val newQuestions: Set<String>,
) : (HistoryItem) -> HistoryItem {
    override fun invoke(item: HistoryItem): HistoryItem =
        if (item is HistoryItem.Question) item.copy(isNew = item.id in newQuestions) else item
}
