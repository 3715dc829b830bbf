package io.melsator.sdk.model.auth

/**
 * How the current session was authorized: INTERNAL through the SDK's own phone login, EXTERNAL
 * through the host's bypass token, ANONYMOUS through useAnonymousAuth.
 */
enum class AuthByType {
    INTERNAL,
    EXTERNAL,
    ANONYMOUS
}
