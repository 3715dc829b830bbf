/*
 * Wraps one show-or-hide flag as a ViewEvent; as a data class, two instances with the same flag
 * are equal.
 */
package io.melsator.sdk.main

import io.melsator.common.mvvm.ViewEvent

internal data class ShowSheet(val show: Boolean): ViewEvent
