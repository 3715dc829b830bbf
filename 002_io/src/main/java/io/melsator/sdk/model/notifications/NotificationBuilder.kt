package io.melsator.sdk.model.notifications

/**
 * What a host's own notification gives the notifications slot (MelsaTorUI.CustomNotification):
 * a title and description with an icon (its URL and background colour), or the host's own layout
 * with the id of its action button.
 */
interface NotificationBuilder {
    val title: String?
    val description: String?
    val layoutId: Int?
    val actionId: Int?
    val iconBackgroundColor: Int?
    val iconUrl: String?
}
