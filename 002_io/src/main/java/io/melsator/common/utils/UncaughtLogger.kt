package io.melsator.common.utils

private const val TAG = "UncaughtException"

/**
 * Logs any uncaught exception through SLRLog, then hands it to the handler that was installed
 * before, so the host's crash handling still runs. Calling it again does not chain it twice.
 */
fun initUncaughtLogger() {
    val previous = Thread.getDefaultUncaughtExceptionHandler()
    if (previous is SLRUncaughtLogger) return
    Thread.setDefaultUncaughtExceptionHandler(SLRUncaughtLogger(previous))
}

private class SLRUncaughtLogger(
    private val previous: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        runCatching { SLRLog.e(TAG, "Uncaught exception in thread ${thread.name}", throwable) }
        previous?.uncaughtException(thread, throwable)
    }
}
