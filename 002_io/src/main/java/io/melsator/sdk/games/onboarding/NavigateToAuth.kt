/*
 * Defines a payload-free SLRViewEvent singleton visible only inside this module.
 */
package io.melsator.sdk.games.onboarding

import io.melsator.common.mvi.SLRViewEvent

internal object NavigateToAuth : SLRViewEvent
