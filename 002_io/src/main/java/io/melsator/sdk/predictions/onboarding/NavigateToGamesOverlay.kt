/*
 * Stateless singleton view event, carrying no data, that requests showing the games overlay.
 */
package io.melsator.sdk.predictions.onboarding

import io.melsator.common.mvi.SLRViewEvent

object NavigateToGamesOverlay : SLRViewEvent
