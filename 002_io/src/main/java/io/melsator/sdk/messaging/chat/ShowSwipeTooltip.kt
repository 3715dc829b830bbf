/*
 * Defines a stateless singleton view event with no payload, so each send reuses the same shared
 * object.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.mvvm.ViewEvent

object ShowSwipeTooltip : ViewEvent
