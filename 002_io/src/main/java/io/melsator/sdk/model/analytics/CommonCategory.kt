package io.melsator.sdk.model.analytics

/**
 * The section of the SDK an analytics event belongs to. A section's _HOME value marks the step from
 * the overlay's home screen into it (OverlayRoutesState.getCommonCategory); UNSET is no section.
 */
enum class CommonCategory {
    UNSET,
    STATS_HOME,
    STATS,
    TWITTER_HOME,
    TWITTER,
    MESSAGING_HOME,
    MESSAGING,
    CALLING_HOME,
    CALLING,
    PROFILE_HOME,
    PROFILE,
    WHOISWATCHING,
    WHOISWATCHING_HOME,
    INTERSTITIAL,
    BETTING,
    BETTING_HOME,
    MERCHANDISE,
    MERCHANDISE_HOME,
    CONTESTS,
    CONTESTS_HOME,
    TICKETS,
    TICKETS_HOME,
    INVITATION,
    INVITATION_HOME,
    POLLS,
    POLLS_HOME,
    PUBLIC_CHAT,
    PUBLIC_CHAT_HOME,
    FANTASY,
    WP,
    EXPOSED_PAUSED_AD,
}
