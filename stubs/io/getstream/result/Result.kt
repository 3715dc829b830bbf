/*
 * Stand-in for io.getstream.result (Stream Chat's result types; the Stream Chat client is not
 * served by Maven Central). Only the members the SDK calls: Result with onSuccess/onError,
 * Error with its message, and extractCause.
 */
package io.getstream.result

sealed class Result<out T : Any> {
    data class Success<T : Any>(val value: T) : Result<T>()
    data class Failure(val value: Error) : Result<Nothing>()

    val isSuccess: Boolean get() = this is Success
    val isFailure: Boolean get() = this is Failure

    inline fun onSuccess(action: (T) -> Unit): Result<T> {
        if (this is Success) action(value)
        return this
    }

    inline fun onError(action: (Error) -> Unit): Result<T> {
        if (this is Failure) action(value)
        return this
    }
}

sealed class Error {
    abstract val message: String

    data class GenericError(override val message: String) : Error()

    data class ThrowableError(override val message: String, val cause: Throwable) : Error()
}

/** The throwable behind the error, or null when the error carries none. */
fun Error.extractCause(): Throwable? = (this as? Error.ThrowableError)?.cause
