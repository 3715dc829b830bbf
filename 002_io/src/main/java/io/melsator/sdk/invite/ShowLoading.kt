/*
 * View event that turns the loading indicator on or off.
 */
package io.melsator.sdk.invite

import io.melsator.common.mvvm.ViewEvent

internal data class ShowLoading(
    val isLoading: Boolean,
) : ViewEvent
