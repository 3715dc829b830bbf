/*
 * A ViewEvent carrying an error message; showGenericError is true unless a caller passes false.
 */
package io.melsator.common.mvi

data class ErrorEvent(val message: String, val showGenericError: Boolean = true) : ViewEvent
