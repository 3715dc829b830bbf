/*
 * Wraps an optional ClientSettings; the default null means no settings are held.
 */
package io.melsator.sdk.profile

import io.melsator.sdk.model.sdksettings.ClientSettings

data class ClientSettingsState(
    val clientSettings: ClientSettings? = null
)
