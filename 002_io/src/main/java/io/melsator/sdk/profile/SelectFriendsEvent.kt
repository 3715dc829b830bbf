/*
 * A single, stateless view event for selecting friends in the profile screen.
 */
package io.melsator.sdk.profile

import io.melsator.common.mvi.ViewEvent

internal object SelectFriendsEvent : ViewEvent
