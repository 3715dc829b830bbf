/*
 * Defines a module-internal SLRViewEvent singleton that carries no data.
 */
package io.melsator.sdk.games.onboarding

import io.melsator.common.mvi.SLRViewEvent

internal object NavigateToGamesOverlay : SLRViewEvent
