package io.melsator.common.extensions

import android.graphics.Color
import io.grpc.StatusException
import io.grpc.StatusRuntimeException
import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * A "#RRGGBB"/"#AARRGGBB" (or color name) string as a color; null when missing or not a color.
 */
fun String?.parseColor(): Int? =
    if (this.isNullOrBlank()) null else runCatching { Color.parseColor(this.trim()) }.getOrNull()

/**
 * A number string as Long; null when missing or not a whole number.
 */
fun String?.toSaveLong(): Long? = this?.trim()?.toLongOrNull()

/**
 * 1 -> "1st", 2 -> "2nd", 3 -> "3rd", 4 -> "4th", 11..13 -> "11th".."13th", 21 -> "21st".
 */
fun toOrdinalString(number: Int): String {
    val suffix = when {
        number % 100 in 11..13 -> "th"
        number % 10 == 1 -> "st"
        number % 10 == 2 -> "nd"
        number % 10 == 3 -> "rd"
        else -> "th"
    }
    return "$number$suffix"
}

/**
 * The text to show the user for a failure: a gRPC status's description (or its code), else the
 * exception's message, else its class name.
 */
fun Throwable.toErrorMessage(): String {
    val status = when (this) {
        is StatusRuntimeException -> status
        is StatusException -> status
        else -> null
    }
    if (status != null) return status.description?.takeIf { it.isNotBlank() } ?: status.code.name
    return localizedMessage?.takeIf { it.isNotBlank() } ?: this::class.java.simpleName
}

/**
 * Logs and swallows an upstream error, ending the flow instead of failing the collector.
 */
fun <T> Flow<T>.catchDefault(tag: String): Flow<T> = catch { SLRLog.e(tag, it.message, it) }
