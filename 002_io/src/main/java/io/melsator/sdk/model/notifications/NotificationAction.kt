/*
 * Names the three actions a notification can offer, all about calls.
 */
package io.melsator.sdk.model.notifications

enum class NotificationAction {

    AcceptCall,

    DeclineCall,

    CallBack
}
