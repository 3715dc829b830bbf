/*
 * Singleton view event with no payload; every emission is the same instance.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.mvvm.ViewEvent

object AwaitFriends : ViewEvent
