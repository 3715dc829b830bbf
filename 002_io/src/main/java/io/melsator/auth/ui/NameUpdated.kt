/*
 * Declares a stateless singleton SLRViewEvent, so every emission shares one instance.
 */
package io.melsator.auth.ui

import io.melsator.common.mvi.SLRViewEvent

object NameUpdated : SLRViewEvent
