package io.melsator.sdk.model.sdksettings

/**
 * overlays can be reassigned after construction; custom stays fixed.
 */
internal data class StreamSettings(
    var overlays: List<SdkOverlay>,
    val custom: Boolean,
)
