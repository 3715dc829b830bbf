/*
 * View event that wraps a BaseError; showGenericError defaults to true.
 */
package io.melsator.common.mvvm

import io.melsator.common.mvvm.basemodels.BaseError

data class BaseErrorEvent(
    val error: BaseError,
    val showGenericError: Boolean = true
) : ViewEvent
