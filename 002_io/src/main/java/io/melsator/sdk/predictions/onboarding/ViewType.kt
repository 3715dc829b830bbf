/*
 * Lists three view kinds, STEP, RULES and INVITE_CARD, visible only within this module.
 */
package io.melsator.sdk.predictions.onboarding

internal enum class ViewType {
    STEP,
    RULES,
    INVITE_CARD
}
