package io.melsator.sdk.model.analytics

/**
 * The name the current code gives the analytics notification type (in-app or push), beside the
 * SDK's own io.melsator.sdk.model.notifications.NotificationType that those files also import.
 */
typealias AnalyticNotificationType = NotificationType
