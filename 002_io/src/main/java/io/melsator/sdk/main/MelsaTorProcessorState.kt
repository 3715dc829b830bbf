/*
 * Immutable state snapshot whose defaults mean logged out, online, and no organization settings
 * loaded yet.
 */
package io.melsator.sdk.main

import io.melsator.sdk.model.sdksettings.OrganizationSettings

data class MelsaTorProcessorState(
    val isLoggedIn: Boolean = false,
    val hasNetworkConnection: Boolean = true,
    val organizationSettings: OrganizationSettings? = null,
)
