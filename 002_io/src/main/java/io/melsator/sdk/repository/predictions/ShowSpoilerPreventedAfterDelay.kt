/*
 * Waits the given time, then asks the repository to show the spoiler-prevented state.
 */
package io.melsator.sdk.repository.predictions

import kotlinx.coroutines.delay

internal suspend fun PredictionsRepoImpl.showSpoilerPreventedAfterDelay(
    delayMillis: Long,
    questionTime: Long?,
    show: suspend () -> Unit,
) {
    // If the caller's coroutine is cancelled during this wait, showSpoilerPrevented is never
    // called.
    delay(delayMillis)
    showSpoilerPrevented(questionTime, show)
}
