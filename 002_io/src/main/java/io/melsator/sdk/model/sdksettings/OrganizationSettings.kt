package io.melsator.sdk.model.sdksettings

/**
 * The settings of the organization whose SDK key the host uses: its id, its name, the icon of its
 * launch button, the API key of its public chat (Stream), if it has one, and the overlays its menu
 * lists. The Session keeps the last copy (as JSON).
 */
data class OrganizationSettings(
    val id: String? = null,
    val name: String? = null,
    val buttonIcon: String? = null,
    val publicChatApiKey: String? = null,
    val streamSettings: StreamSettings? = null,
)
