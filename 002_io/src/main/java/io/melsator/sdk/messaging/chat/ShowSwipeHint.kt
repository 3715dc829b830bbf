/*
 * Declares a data-free singleton view event, so every emission shares one instance that receivers
 * can match by identity.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.mvvm.ViewEvent

object ShowSwipeHint : ViewEvent
