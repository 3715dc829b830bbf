package io.melsator.common.mvvm.basemodels

/**
 * An error to show: the message, and a ResponseCodes code when the failure has one.
 */
data class BaseError(
    val errorMessage: String,
    val errorCode: Int? = null
)

enum class ResponseCodes(val code: Int) {
    INVALID_ARGUMENT(400),
    UNAUTHORIZED(401)
}
