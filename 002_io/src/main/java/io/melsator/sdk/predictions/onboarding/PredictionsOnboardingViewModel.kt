package io.melsator.sdk.predictions.onboarding

import io.melsator.sdk.model.analytics.InvitationFrom

/**
 * INVITE and any other constant fall through to UNSET.
 */
fun PredictionsOnboardingType.toInvitationFrom() = when (this) {
    PredictionsOnboardingType.MENU -> InvitationFrom.MENU
    PredictionsOnboardingType.IN_APP -> InvitationFrom.TITLE_CARD
    else -> InvitationFrom.UNSET
}
