package io.melsator.common.data.database

import androidx.room.TypeConverter
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.model.notifications.NotificationMode
import io.melsator.sdk.model.notifications.NotificationType
import java.util.Date
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Column conversions of the AppDatabase entities. Each write conversion has its read counterpart:
 * a type is stored by name, a date as epoch milliseconds, a mode by its position, a string map as
 * JSON.
 */
class Converters {

    @TypeConverter
    fun notificationTypeToString(type: NotificationType): String = type.name

    /**
     * A name this version doesn't know (written by a newer one) reads as Unset.
     */
    @TypeConverter
    fun stringToNotificationType(value: String): NotificationType =
        NotificationType.values().firstOrNull { it.name == value } ?: NotificationType.Unset

    @TypeConverter
    fun dateToString(date: Date?): Long? = date?.time

    @TypeConverter
    fun timestampToDate(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun notificationModeToInt(mode: NotificationMode): Int = mode.ordinal

    /**
     * A position outside the enum reads as null.
     */
    @TypeConverter
    fun intToNotificationMode(value: Int): NotificationMode? = NotificationMode.values().getOrNull(value)

    @TypeConverter
    fun stringMapToString(map: Map<String, String>?): String? =
        map?.let { json.encodeToString(STRING_MAP, it) }

    @TypeConverter
    fun stringToStringMap(value: String?): Map<String, String>? =
        value?.let {
            runCatching { json.decodeFromString(STRING_MAP, it) }
                .onFailure { SLRLog.e(TAG, "can not read map $value", it) }
                .getOrNull()
        }

    private companion object {
        const val TAG = "Converters"
        val STRING_MAP = MapSerializer(String.serializer(), String.serializer())
    }
}
