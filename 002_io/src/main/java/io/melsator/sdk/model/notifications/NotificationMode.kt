/*
 * Enumerates five notification mode constants; kotlinx.serialization encodes each by its constant
 * name.
 */
package io.melsator.sdk.model.notifications

import kotlinx.serialization.Serializable

@Serializable
enum class NotificationMode {
    CLASSIC,
    LOWER_THIRD,
    RICH_NOTIFICATION,
    SIDEBAR,
    BANNER
}
