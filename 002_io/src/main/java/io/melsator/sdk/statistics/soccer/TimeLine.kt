/*
 * Stateless singleton ViewEvent; all senders share this one instance.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.common.mvvm.ViewEvent

internal object TimeLine : ViewEvent
