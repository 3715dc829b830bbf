/*
 * Where the onboarding was opened from; MENU is the navigation default.
 */
package io.melsator.sdk.predictions.onboarding

enum class PredictionsOnboardingType {
    IN_APP,
    MENU,
    INVITE
}
