package io.melsator.sdk.calls.call.view.minified

import io.melsator.sdk.calls.call.view.WatchPartyStatusView

/**
 * The button on the stream layer that returns to the running watch party: the status tab
 * (WatchPartyStatusView, which the stream layer's layout places), docked to a side like the
 * minified view's own tab.
 */
internal typealias WatchPartyMinifiedReturnView = WatchPartyStatusView
