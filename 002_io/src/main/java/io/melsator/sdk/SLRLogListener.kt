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
        WARN,
        ERROR
    }

    /**
     * @param level severity of the line
     * @param tag the SDK component that wrote it
     * @param message the text of the line; a logged error's stack trace is appended to it
     */
    fun log(level: Level, tag: String, message: String)
}
