package io.melsator.sdk.usecases

/**
 * An invite ready to share: the template filled with the link, the link itself, and whether the
 * share sheet offers to copy the link.
 */
data class InviteMessage(
    val message: String,
    val link: String,
    val showCopyButton: Boolean = false,
)
