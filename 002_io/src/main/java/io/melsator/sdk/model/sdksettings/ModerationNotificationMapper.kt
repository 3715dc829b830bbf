package io.melsator.sdk.model.sdksettings

import com.melsator.interactive.feed.ModerationNotification
import io.melsator.common.extensions.parseColor

/**
 * An event's notification look as the feed sends it: an empty image means none, the indicator
 * colour is parsed from its "#RRGGBB" text (null when it doesn't parse).
 */
fun ModerationNotification.toDomain() = NotificationSettings(
    image = image.ifEmpty { null },
    indicatorColor = indicatorColor.parseColor(),
    imagePosition = imagePosition,
    imageMode = imageMode,
)
