/*
 * Stateless ViewEvent singleton; it signals an event without carrying any data.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.common.mvvm.ViewEvent

internal object SoccerTeamSelected : ViewEvent
