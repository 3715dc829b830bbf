package io.melsator.sdk.model.analytics

/**
 * The request an analytics batch is sent as (AnalyticsUploader picks the RPC from it).
 */
enum class AnalyticsEventType {
    INTERACTION,
    PERMISSION,
    AUTHENTICATION,
    LAUNCH_BUTTON_INIT,
    LAUNCH_BUTTON_TAPPED,
    CONVERSATION,
    CALL,
    INVITATION,
    WAVE,
    NOTIFICATION,
    SESSION_HEARTBEAT,
    POLL,
}
