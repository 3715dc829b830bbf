package io.melsator.sdk.model.sdksettings

/**
 * The channels the public chat overlay lists.
 */
data class PublicChatOverlaySettings(
    val channels: List<GetStreamChannel>?,
)
