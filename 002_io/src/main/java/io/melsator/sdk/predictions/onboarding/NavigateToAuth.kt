/*
 * Stateless singleton view event, carrying no data, that requests navigation to authentication.
 */
package io.melsator.sdk.predictions.onboarding

import io.melsator.common.mvi.SLRViewEvent

object NavigateToAuth : SLRViewEvent
