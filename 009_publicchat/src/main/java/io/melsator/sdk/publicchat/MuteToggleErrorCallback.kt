/*
 * Reports a failed mute request to a suspended caller by resuming its continuation normally with
 * an inner failure Result, holding the error's extracted cause or, when there is none, a
 * RuntimeException naming the user's id.
 */
package io.melsator.sdk.publicchat

import io.getstream.chat.android.models.User
import io.getstream.result.Error
import io.getstream.result.extractCause
import kotlin.Result
import kotlin.coroutines.Continuation

internal class MuteToggleErrorCallback(
    private val continuation: Continuation<Result<Boolean>>,
    private val user: User,
) : Function1<Error, Unit> {

    override fun invoke(error: Error) {
        continuation.resumeWith(
            Result.success(
                Result.failure(
                    error.extractCause()
                        ?: RuntimeException("Error mute ${user.id}")))
        )
    }

}
