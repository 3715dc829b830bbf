package io.melsator.sdk

/**
 * Log levels that control the log message flow.
 */

enum class SLRLogLevel {
    /**Detailed information about code working.*/
    VERBOSE,
    /**Debug messages.*/
    DEBUG,
    /**Information messages.*/
    INFO,
    /**Warning messages.*/
    WARNING,
    /**Errors.*/
    ERROR
}
