package io.melsator.sdk.repository.analytics

internal interface AnalyticsRepo {
    /**
     * Ids and data default to null and is_debug_send to false, so callers pass only relevant
     * fields.
     */
    suspend fun analyticsTrackEvent(
        analyticsType: AnalyticsType,
        otherType: AnalyticsOtherType,
        eventType: AnalyticsEventType,
        deviceInformation: String,
        id: String? = null,
        poll_id: String? = null,
        quiz_id: String? = null,
        data: String? = null,
        is_debug_send: Boolean = false
    ): RestCallResult<Unit>
}
