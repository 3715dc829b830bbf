/*
 * Serializable three-state setting where UNSET stays distinct from an explicit ENABLED or
 * DISABLED.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class AutoPlayVideo { UNSET, ENABLED, DISABLED }
