package io.melsator.common.mvvm.basemodels

enum class Status { SUCCESS, ERROR, LOADING }

/**
 * A loaded value with its status: data is set on SUCCESS (and may be kept on LOADING), error is
 * set on ERROR.
 */
data class ResourceState<out T>(
    val status: Status,
    val data: T,
    val error: BaseError? = null
) {
    companion object {
        fun <T> success(data: T): ResourceState<T> = ResourceState(Status.SUCCESS, data)

        @Suppress("UNCHECKED_CAST")
        fun <T> error(error: BaseError, data: T? = null): ResourceState<T> =
            ResourceState(Status.ERROR, data as T, error)

        @Suppress("UNCHECKED_CAST")
        fun <T> loading(data: T? = null): ResourceState<T> = ResourceState(Status.LOADING, data as T)
    }
}

/**
 * Transforms the data of a successful state; other states keep their status and error.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> ResourceState<T>.mapValue(transform: (T) -> R): ResourceState<R> =
    if (status == Status.SUCCESS) {
        ResourceState(status, transform(data), error)
    } else {
        ResourceState(status, null as R, error)
    }
