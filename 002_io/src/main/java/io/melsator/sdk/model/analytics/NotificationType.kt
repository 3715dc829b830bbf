package io.melsator.sdk.model.analytics

/**
 * Enum of Notification 
 */
public enum class NotificationType{
    /**
     * In-app Notification
     */
    IN_APP,
    /**
     * Push Notification
     */
    PUSH;
}
