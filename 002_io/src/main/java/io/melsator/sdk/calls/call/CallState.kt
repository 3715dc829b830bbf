/*
 * Holds call state: mute, lock and owner flags, an info event, an optional tooltip, the local
 * contact and the other participants; by default it starts locked with Info.Init.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.mvvm.Event
import io.melsator.common.tooltips.ViewTooltipType

internal data class CallState(
  val isMuted: Boolean = false,
  val isLocked: Boolean = true,
  val isOwner: Boolean = false,
  val info: Event<Info> = Event(Info.Init),
  val tooltipType: ViewTooltipType? = null,
  val local: CallContact? = null,
  val others: List<CallContact> = emptyList()
)
