/*
 * Declares a stateless singleton SLRViewEvent that carries no data and has one instance.
 */
package io.melsator.auth.ui

import io.melsator.common.mvi.SLRViewEvent

object ToNameInputScreen : SLRViewEvent
