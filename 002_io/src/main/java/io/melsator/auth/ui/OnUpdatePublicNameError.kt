/*
 * View event carrying an error message for a failed public-name update, kept apart from the plain
 * name error.
 */
package io.melsator.auth.ui

import io.melsator.common.mvi.SLRViewEvent

data class OnUpdatePublicNameError(val message: String) : SLRViewEvent
