package io.melsator.sdk.calls.call

import androidx.fragment.app.Fragment
import io.melsator.common.utils.ShareUtil

/**
 * Where the watch party screen leads: out of the party, and to sharing an invite to it.
 */
internal class WatchPartyRouter(
    private val fragment: Fragment,
    private val isUserLoggedIn: () -> Boolean,
) {

    /**
     * Leaves the watch party screen; see Fragment.endWatchParty for where to.
     */
    fun endWatchParty(showRecent: Boolean = false, ownerId: String? = null) {
        fragment.endWatchParty(showRecent, isUserLoggedIn(), ownerId)
    }

    /**
     * Lets the user send the party's invite text and link through any app that shares text; the
     * link is added unless the text already holds it.
     */
    fun inviteUsers(text: String, href: String) {
        ShareUtil.inviteVia(fragment.requireActivity(), if (text.contains(href)) text else "$text $href")
    }
}
