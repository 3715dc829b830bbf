/*
 * What the SDK overlay shows: the screen and the route (the section of the overlay) of the main and
 * of the top overlay. A route change starts a new route session, whose id analytics events carry;
 * the interaction category reported for the main overlay follows its route.
 */
package io.melsator.sdk.overlay

import android.os.Bundle
import io.melsator.sdk.model.analytics.CommonCategory
import java.util.UUID

class OverlayState {

    /**
     * The section of the overlay; UNSET is the overlay's home.
     */
    enum class Route {
        UNSET,
        CHAT,
        FANTASY,
        PROFILE,
        WHOS_WATCHING,
        TWITTER,
        STATISTICS,
        CALL,
        BETTING,
        INVITATION,
        GAMES,
        PUBLIC_CHAT,
        AD,
        AD_FULL,
        AD_EXTERNAL
    }

    /**
     * A destination of an overlay graph with the arguments it was opened with.
     */
    data class Screen(val destinationId: Int, val args: Bundle?)

    var mainScreen: Screen? = null
    var topScreen: Screen? = null

    /**
     * Setting another route starts a new route session; back at UNSET there is none.
     */
    var mainRoute: Route = Route.UNSET
        set(value) {
            if (field != value) {
                routeSessionId = if (value == Route.UNSET) null else UUID.randomUUID().toString()
            }
            field = value
        }

    var topRoute: Route = Route.UNSET

    /**
     * Id of the current route session of the main overlay; null at the overlay's home.
     */
    var routeSessionId: String? = null
        private set

    /**
     * The analytics category of the main route; atHome marks the step from the overlay's home into
     * the section, which reports the section's _HOME category.
     */
    fun getMainCommonCategory(atHome: Boolean): CommonCategory = when (mainRoute) {
        Route.UNSET -> CommonCategory.UNSET
        Route.CHAT -> if (atHome) CommonCategory.MESSAGING_HOME else CommonCategory.MESSAGING
        Route.FANTASY -> CommonCategory.FANTASY
        Route.PROFILE -> if (atHome) CommonCategory.PROFILE_HOME else CommonCategory.PROFILE
        Route.WHOS_WATCHING -> if (atHome) CommonCategory.WHOISWATCHING_HOME else CommonCategory.WHOISWATCHING
        Route.TWITTER -> if (atHome) CommonCategory.TWITTER_HOME else CommonCategory.TWITTER
        Route.STATISTICS -> if (atHome) CommonCategory.STATS_HOME else CommonCategory.STATS
        Route.CALL -> if (atHome) CommonCategory.CALLING_HOME else CommonCategory.CALLING
        Route.BETTING -> if (atHome) CommonCategory.BETTING_HOME else CommonCategory.BETTING
        Route.INVITATION -> if (atHome) CommonCategory.INVITATION_HOME else CommonCategory.INVITATION
        Route.GAMES -> if (atHome) CommonCategory.POLLS_HOME else CommonCategory.POLLS
        Route.PUBLIC_CHAT -> if (atHome) CommonCategory.PUBLIC_CHAT_HOME else CommonCategory.PUBLIC_CHAT
        Route.AD -> CommonCategory.INTERSTITIAL
        Route.AD_FULL, Route.AD_EXTERNAL -> CommonCategory.EXPOSED_PAUSED_AD
    }
}
