/*
 * Tweet times as the feed writes them ("EEE MMM dd HH:mm:ss Z yyyy", English names, UTC offset)
 * and the short relative age shown beside the account: seconds, minutes or hours for a tweet of
 * the last day, then the day and month (and the year when it is not the current one).
 */
package io.melsator.sdk.twitter.view.internal.format

import android.content.res.Resources
import io.melsator.sdk.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal object TweetDateUtils {

    private const val API_FORMAT = "EEE MMM dd HH:mm:ss Z yyyy"
    private const val MINUTE = 60_000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    private fun apiFormat() = SimpleDateFormat(API_FORMAT, Locale.ENGLISH).apply { isLenient = false }

    /** Milliseconds since the epoch, or -1 when the text is not an API time. */
    fun apiTimeToLong(apiTime: String?): Long {
        if (apiTime == null) return -1L
        return try {
            apiFormat().parse(apiTime)?.time ?: -1L
        } catch (e: ParseException) {
            -1L
        }
    }

    fun isValidTimestamp(timestamp: String?): Boolean = apiTimeToLong(timestamp) != -1L

    /**
     * The age of a tweet posted at timestamp, seen at currentTimeMillis: "12s", "5m", "3h" within a
     * day, else "Mar 4" in the current year and "Mar 4, 2023" before it. A time in the future
     * counts as now.
     */
    fun getRelativeTimeString(resources: Resources, currentTimeMillis: Long, timestamp: Long): String {
        val diff = (currentTimeMillis - timestamp).coerceAtLeast(0L)
        return when {
            diff < MINUTE -> resources.getString(R.string.slr_tw_relative_time_secs, (diff / 1000).toInt())
            diff < HOUR -> resources.getString(R.string.slr_tw_relative_time_mins, (diff / MINUTE).toInt())
            diff < DAY -> resources.getString(R.string.slr_tw_relative_time_hours, (diff / HOUR).toInt())
            else -> {
                val now = Calendar.getInstance().apply { timeInMillis = currentTimeMillis }
                val then = Calendar.getInstance().apply { timeInMillis = timestamp }
                val pattern = if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) "MMM d" else "MMM d, yyyy"
                SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timestamp))
            }
        }
    }
}
