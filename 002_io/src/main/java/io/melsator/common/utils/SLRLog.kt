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

    fun w(tag: String?, msg: String?, t: Throwable? = null) = log(SLRLogListener.Level.WARN, tag, msg, t)

    fun e(tag: String?, msg: String?, t: Throwable? = null) = log(SLRLogListener.Level.ERROR, tag, msg, t)

    private fun log(level: SLRLogListener.Level, tag: String?, msg: String?, t: Throwable?) {
        val safeTag = tag ?: DEFAULT_TAG
        // A throwable is appended to the text the listener gets, so hosts see the stack trace.
        val text = if (t != null) "${msg.orEmpty()}\n${Log.getStackTraceString(t)}" else msg.orEmpty()
        listener?.log(level, safeTag, text)
        if (logcatLoggingEnabled) {
            when (level) {
                SLRLogListener.Level.VERBOSE -> Log.v(safeTag, text)
                SLRLogListener.Level.DEBUG -> Log.d(safeTag, text)
                SLRLogListener.Level.INFO -> Log.i(safeTag, text)
                SLRLogListener.Level.WARN -> Log.w(safeTag, text)
                SLRLogListener.Level.ERROR -> Log.e(safeTag, text)
            }
        }
    }
}
