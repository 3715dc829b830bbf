package io.melsator.sdk.calls.call

import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost

/**
 * Opens the watch party screen for the party callId through the SDK host's navigator.
 * isCreating tells the screen this user is starting the party; fromIntent marks a party opened on
 * the user's explicit request, which brings its screen to the front even when the party already
 * runs minimized.
 */
fun Fragment.openWatchParty(
    callId: String,
    isCreating: Boolean = false,
    navOptions: NavOptions? = null,
    fromIntent: Boolean = false,
) {
    val navigator = findSdkHost()?.navigator ?: return
    navigator.navigate(
        directions = WatchPartyDirections(MainNavGraphDirections.actionCall(callId, isCreating), fromIntent),
        navOptions = navOptions,
    )
}

/**
 * Leaves the watch party screen when a party has ended: to the ended screen when its owner ended
 * it (ownerId), to the recent parties when asked and the user is logged in, else back from the
 * watch party screen if it is the one shown.
 */
fun Fragment.endWatchParty(showRecent: Boolean, userLoggedIn: Boolean, ownerId: String?) {
    val navigator = findSdkHost()?.navigator ?: return
    val popWatchParty = NavOptions.Builder().setPopUpTo(R.id.fragmentWatchParty, true).build()
    when {
        ownerId != null -> navigator.navigate(
            directions = MainNavGraphDirections.actionEndedWatchParty(ownerId),
            navOptions = popWatchParty,
        )
        showRecent && userLoggedIn -> navigator.navigate(
            directions = MainNavGraphDirections.actionWatchPartyRecent(),
            navOptions = popWatchParty,
        )
        navigator.currentDestination?.id == R.id.fragmentWatchParty -> navigator.popBackStack()
    }
}

/**
 * The party's status colour: green while this user's camera is on, red while it is off.
 */
@ColorRes
fun getWpStatusColor(isVideoEnabled: Boolean): Int =
    if (isVideoEnabled) R.color.slr_green else R.color.slr_red

/**
 * The open-party action with the fromIntent flag added to its arguments.
 */
private class WatchPartyDirections(
    private val directions: NavDirections,
    private val fromIntent: Boolean,
) : NavDirections {
    override val actionId: Int
        get() = directions.actionId

    override val arguments: Bundle
        get() = directions.arguments.apply { putBoolean(WatchPartyFragmentArgs.FROM_INTENT, fromIntent) }
}
