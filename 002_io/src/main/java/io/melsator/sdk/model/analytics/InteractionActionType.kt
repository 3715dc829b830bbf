package io.melsator.sdk.model.analytics

/**
 * The gesture of an interaction event; TAP unless a caller says otherwise.
 */
enum class InteractionActionType {
    TAP,
    SCROLL,
    MESSAGE,
    CALL,
}
