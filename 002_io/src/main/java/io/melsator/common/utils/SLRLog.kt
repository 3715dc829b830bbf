package io.melsator.common.utils

import android.util.Log
import io.melsator.sdk.SLRLogListener

/**
 * The SDK's one logger. Every line goes to the host's listener (MelsaTor.setLogListener) when one
 * is set, and to logcat only while logcatLoggingEnabled (MelsaTor.setLogcatLoggingEnabled) is on.
 */
object SLRLog {

    @Volatile
    var listener: SLRLogListener? = null

    @Volatile
    var logcatLoggingEnabled: Boolean = false

    private const val DEFAULT_TAG = "MelsaTor"

    fun v(tag: String?, msg: String?, t: Throwable? = null) = log(SLRLogListener.Level.VERBOSE, tag, msg, t)

    fun d(tag: String?, msg: String?, t: Throwable? = null) = log(SLRLogListener.Level.DEBUG, tag, msg, t)

    fun i(tag: String?, msg: String?, t: Throwable? = null) = log(SLRLogListener.Level.INFO, tag, msg, t)

    fun w(tag: String?, msg: String?, t: Throwable? = null) = log(SLRLogListener.Level.WARNING, tag, msg, t)

    fun e(tag: String?, msg: String?, t: Throwable? = null) = log(SLRLogListener.Level.ERROR, tag, msg, t)

    private fun log(level: SLRLogListener.Level, tag: String?, msg: String?, t: Throwable?) {
        val safeTag = tag ?: DEFAULT_TAG
        val text = msg.orEmpty()
        listener?.onLog(level, safeTag, text, t)
        if (logcatLoggingEnabled) {
            when (level) {
                SLRLogListener.Level.VERBOSE -> Log.v(safeTag, text, t)
                SLRLogListener.Level.DEBUG -> Log.d(safeTag, text, t)
                SLRLogListener.Level.INFO -> Log.i(safeTag, text, t)
                SLRLogListener.Level.WARNING -> Log.w(safeTag, text, t)
                SLRLogListener.Level.ERROR -> Log.e(safeTag, text, t)
            }
        }
    }
}
