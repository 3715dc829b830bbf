/*
 * Stateless singleton view event, carrying no data, that requests navigation to the games screen.
 */
package io.melsator.sdk.predictions.onboarding

import io.melsator.common.mvi.SLRViewEvent

object NavigateToGames : SLRViewEvent
