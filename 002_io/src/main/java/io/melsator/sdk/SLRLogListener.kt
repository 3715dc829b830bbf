package io.melsator.sdk

/**
 * Receives every log line the SDK writes (see MelsaTor.setLogListener), whether or not logcat
 * logging is enabled.
 */
interface SLRLogListener {

    /**
     * Severity of a log line, from the most detailed to errors.
     */
    enum class Level {
        VERBOSE,
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }

    /**
     * @param level severity of the line
     * @param tag the SDK component that wrote it
     * @param message the text of the line
     * @param throwable the error logged with it, if any
     */
    fun onLog(level: Level, tag: String, message: String, throwable: Throwable?)
}
