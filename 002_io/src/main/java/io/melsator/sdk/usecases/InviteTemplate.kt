package io.melsator.sdk.usecases

/**
 * An invite text with one placeholder for the invite link ("Join here: %1$s"); phoneNumber is the
 * number it goes to, null to share it through any app.
 */
data class InviteTemplate(
    val template: String,
    val phoneNumber: String? = null,
)
