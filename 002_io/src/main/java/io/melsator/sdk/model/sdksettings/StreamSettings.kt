package io.melsator.sdk.model.sdksettings

/**
 * The organization's overlays of the SDK's menu (OrganizationSettings.streamSettings); custom is
 * set when the organization chose them itself. overlays can be reassigned after construction;
 * custom stays fixed.
 */
data class StreamSettings(
    var overlays: List<SdkOverlay>,
    val custom: Boolean,
)
