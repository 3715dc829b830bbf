/*
 * Stateless singleton view event, carrying no data, that requests navigation to the onboarding
 * flow.
 */
package io.melsator.sdk.predictions.onboarding

import io.melsator.common.mvi.SLRViewEvent

object NavigateToOnboarding : SLRViewEvent
