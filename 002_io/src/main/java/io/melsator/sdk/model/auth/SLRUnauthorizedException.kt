package io.melsator.sdk.model.auth

/**
 * Exception signalling an unauthorized request.
 */
data class SLRUnauthorizedException(override val message: String): RuntimeException(message)
