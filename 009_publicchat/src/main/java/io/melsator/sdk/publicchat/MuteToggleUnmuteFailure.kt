/*
 * Turns an unmute failure callback into a failed Result for the suspended caller.
 */
package io.melsator.sdk.publicchat

import io.getstream.chat.android.models.User
import io.getstream.result.Error
import io.getstream.result.extractCause
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class MuteToggleUnmuteFailure(
    private val continuation: Continuation<Result<Boolean>>,
    private val user: User
) : (Error) -> Unit {
    override fun invoke(error: Error) {
        val cause = error.extractCause() ?: RuntimeException("Error unmute ${user.id}")
        // A continuation may be resumed only once, and a second resume throws
        // IllegalStateException.
        continuation.resume(Result.failure(cause))
    }
}
