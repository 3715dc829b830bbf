package io.melsator.utils

import android.content.Context
import android.os.SystemClock
import android.widget.Chronometer
import kotlin.math.roundToInt

/**
 * The host app's name as its launcher shows it.
 */
fun Context.getAppName(): String = applicationInfo.loadLabel(packageManager).toString()

/**
 * Starts the chronometer counting from startTime (epoch milliseconds); null counts from now.
 */
fun Chronometer.startTimer(startTime: Long?) {
    val elapsed = startTime?.let { System.currentTimeMillis() - it } ?: 0L
    base = SystemClock.elapsedRealtime() - elapsed
    start()
}

/**
 * A temperature in kelvin as whole degrees Celsius, e.g. 293.15 → "20°C".
 */
fun Double.kelvinToCelsiusString(): String = "${(this - 273.15).roundToInt()}°C"
