/*
 * Stand-in for io.getstream.chat.android.client.call.Call (Stream Chat client, not served by
 * Maven Central). A call runs its work on execute(), await() or enqueue(); the stand-in's work is
 * local, so enqueue delivers the result at once on the calling thread.
 */
package io.getstream.chat.android.client

import io.getstream.result.Error
import io.getstream.result.Result

class Call<T : Any> internal constructor(private val work: () -> T) {

    fun execute(): Result<T> = try {
        Result.Success(work())
    } catch (e: Exception) {
        Result.Failure(Error.ThrowableError(e.message ?: e.toString(), e))
    }

    suspend fun await(): Result<T> = execute()

    fun enqueue(callback: (Result<T>) -> Unit = {}) {
        callback(execute())
    }
}
