/*
 * Declares a stateless, module-internal SLRViewEvent object with no payload.
 */
package io.melsator.sdk.games.onboarding

import io.melsator.common.mvi.SLRViewEvent

internal object NavigateToOnboarding : SLRViewEvent
