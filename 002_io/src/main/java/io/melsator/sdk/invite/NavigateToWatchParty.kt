/*
 * Carries a chat resource state and an event ID as a navigation view event.
 */
package io.melsator.sdk.invite

import io.melsator.common.mvvm.ViewEvent
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.messaging.Chat

data class NavigateToWatchParty(val state: ResourceState<Chat>, val eventId: String) : ViewEvent
