package io.melsator.sdk.calls.call

import io.melsator.sdk.calls.call.tooltips.WatchPartyTutorialState

/**
 * The tutorial of the watch party screen and the step it has reached; the tutorial handler moves
 * state on as the user goes through it.
 */
class WatchPartyTutorial internal constructor(
    internal var state: WatchPartyTutorialState,
)
