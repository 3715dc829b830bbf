package io.melsator.sdk.model.sdksettings

/**
 * Whether the user's online presence is shown to contacts.
 */
enum class VisibleStatus {
    VISIBLE,
    INVISIBLE,
}
