/*
 * Payload-free ViewEvent singleton; any sender and receiver share this one instance.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.common.mvvm.ViewEvent

internal object ScheduleDate : ViewEvent
