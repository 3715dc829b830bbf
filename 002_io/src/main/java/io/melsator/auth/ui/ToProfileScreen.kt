/*
 * Declares a stateless singleton SLRViewEvent; observers can match it by identity.
 */
package io.melsator.auth.ui

import io.melsator.common.mvi.SLRViewEvent

object ToProfileScreen : SLRViewEvent
