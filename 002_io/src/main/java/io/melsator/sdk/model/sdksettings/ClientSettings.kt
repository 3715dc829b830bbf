package io.melsator.sdk.model.sdksettings

/**
 * The signed-in user's own settings kept by the backend: which in-app alerts and sounds are on
 * and whether the user's presence is shown to contacts. Every option is on (and the user
 * visible) until the user changes it. The Session keeps the last copy (as JSON).
 */
data class ClientSettings(
    val messagesNotify: Boolean = true,
    val friendsNotify: Boolean = true,
    val callsSound: Boolean = true,
    val friendsSound: Boolean = true,
    val messagesSound: Boolean = true,
    val visibleStatus: VisibleStatus = VisibleStatus.VISIBLE,
)
