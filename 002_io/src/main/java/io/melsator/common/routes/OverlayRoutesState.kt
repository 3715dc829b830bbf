package io.melsator.common.routes

import io.melsator.sdk.model.analytics.CommonCategory

/**
 * The route of one overlay navigator, and the analytics category it reports interactions under.
 */
class OverlayRoutesState {

    @Volatile
    var route: OverlayRoute = OverlayRoute.UNSET

    /**
     * atHome marks the step from the home screen into the section, which reports the section's
     * _HOME category.
     */
    fun getCommonCategory(atHome: Boolean): CommonCategory = when (route) {
        OverlayRoute.UNSET -> CommonCategory.UNSET
        OverlayRoute.CHAT -> if (atHome) CommonCategory.MESSAGING_HOME else CommonCategory.MESSAGING
        OverlayRoute.PROFILE -> if (atHome) CommonCategory.PROFILE_HOME else CommonCategory.PROFILE
        OverlayRoute.WHOS_WATCHING -> if (atHome) CommonCategory.WHOISWATCHING_HOME else CommonCategory.WHOISWATCHING
        OverlayRoute.TWITTER -> if (atHome) CommonCategory.TWITTER_HOME else CommonCategory.TWITTER
        OverlayRoute.STATISTICS -> if (atHome) CommonCategory.STATS_HOME else CommonCategory.STATS
        OverlayRoute.CALL -> if (atHome) CommonCategory.CALLING_HOME else CommonCategory.CALLING
        OverlayRoute.BETTING -> if (atHome) CommonCategory.BETTING_HOME else CommonCategory.BETTING
        OverlayRoute.PREDICTIONS -> if (atHome) CommonCategory.POLLS_HOME else CommonCategory.POLLS
        OverlayRoute.INVITATION -> if (atHome) CommonCategory.INVITATION_HOME else CommonCategory.INVITATION
    }
}
