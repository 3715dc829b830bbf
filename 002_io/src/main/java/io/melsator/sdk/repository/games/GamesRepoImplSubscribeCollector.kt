/*
 * Reacts to a boolean stream: false resets the onboarding-displayed flag, and whenever an event id
 * is set, it refreshes the game state, the active question and the history.
 */
package io.melsator.sdk.repository.games

import kotlinx.coroutines.flow.FlowCollector

internal class GamesRepoImplSubscribeCollector(
    private val repo: GamesRepoImpl
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value)
            repo.isOnboardingDisplayed = false
        repo.eventId?.let {
            repo.gameStateChanged()
            repo.showActiveQuestion(6000L)
            repo.fetchHistory(true)
        }
    }

}
