package io.melsator.sdk.games.onboarding

/**
 * Where the games onboarding was opened from: automatically before a question (IN_APP), from the
 * menu (MENU) or from a games invite (INVITE). Saved in argument bundles by constant name.
 */
enum class GamesOnboardingType {
    IN_APP,
    MENU,
    INVITE
}
