/*
 * Payload-free singleton ViewEvent; every use refers to the same object.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.common.mvvm.ViewEvent

internal object Standings : ViewEvent
