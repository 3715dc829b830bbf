/*
 * Supplies a new CallState on each invocation, so callers never share one instance.
 */
package io.melsator.sdk.calls.call

private object DefaultCallStateProvider : () -> CallState {
    override fun invoke(): CallState = CallState()
}
