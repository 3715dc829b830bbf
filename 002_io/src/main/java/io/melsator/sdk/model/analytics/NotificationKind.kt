package io.melsator.sdk.model.analytics

/**
 * The coarse kind of a notification in analytics (NotificationType.toKind sorts the SDK's
 * notification types into it).
 */
enum class NotificationKind {
    UNSET,
    CALL,
    MESSAGE,
    TWITTER,
    WAVE,
    INPLAY,
    POLLS,
}
