/*
 * On each onboarding emission, refreshes predictions only if the repository already holds an event
 * id.
 */
package io.melsator.sdk.repository.predictions

import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeOnboardingCollector(private val repo: PredictionsRepoImpl) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The emitted Boolean is not read here, and a null eventId skips the refresh.
        repo.eventId?.let {
            repo.updatePredictions()
        }
    }
}
