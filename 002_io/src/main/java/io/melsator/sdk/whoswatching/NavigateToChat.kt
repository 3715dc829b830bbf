/*
 * Wraps a messaging Topic in a ViewEvent value with data-class equality.
 */
package io.melsator.sdk.whoswatching

import io.melsator.common.mvvm.ViewEvent
import io.melsator.sdk.model.messaging.Topic

internal data class NavigateToChat(val topic: Topic) : ViewEvent
