/*
 * View event carrying an error message to show to the user.
 */
package io.melsator.sdk.invite

import io.melsator.common.mvvm.ViewEvent

internal data class ShowError(
    val message: String,
) : ViewEvent
