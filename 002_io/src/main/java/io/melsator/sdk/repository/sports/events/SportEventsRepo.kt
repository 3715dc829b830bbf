package io.melsator.sdk.repository.sports.events

import io.melsator.sdk.model.sports.EventSummary

/**
 * Sport events from the backend's events service. Failures come back in the Result.
 */
interface SportEventsRepo {

    /**
     * The event with its teams, score, status and periods.
     */
    suspend fun getEventSummary(eventId: Long): Result<EventSummary>
}
