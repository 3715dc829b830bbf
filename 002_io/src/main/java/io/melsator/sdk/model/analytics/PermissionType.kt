package io.melsator.sdk.model.analytics

/**
 * The runtime permission a permission event reports on.
 */
enum class PermissionType {
    ADDRESS_BOOK,
    CALLING,
    CAMERA,
}
