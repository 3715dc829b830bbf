package io.melsator.sdk

import androidx.fragment.app.FragmentActivity

/**
 * Set by the host (MelsaTor.setAuthHandler) when it logs its users in itself: the SDK calls it
 * when a screen needs an authorized user, and the host then authorizes (for example with
 * MelsaTor.authorizationBypass).
 */
interface SLRAuthRequestHandler {

    /**
     * @param activity the activity showing the SDK
     * @param inviteData the invite that needs the login, or null when the request comes from a
     * screen of the SDK
     */
    fun onAuthRequired(activity: FragmentActivity, inviteData: SLRInviteData?)
}
