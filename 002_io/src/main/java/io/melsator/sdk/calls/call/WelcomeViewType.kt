/*
 * Internal two-value enum that callers branch on to choose which welcome view to use.
 */
package io.melsator.sdk.calls.call

internal enum class WelcomeViewType {
    MINIMIZE_TOOLTIP,
    WELCOME_DIALOG
}
