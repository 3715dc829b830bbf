/*
 * Declares a view event that carries a single message string.
 */
package io.melsator.sdk.auth

import io.melsator.common.mvi.SLRViewEvent

/**
 * As a data class, two events with equal messages compare equal.
 */
data class OnUpdateError (
    val message: String
) : SLRViewEvent
