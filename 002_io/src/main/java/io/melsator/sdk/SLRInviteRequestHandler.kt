package io.melsator.sdk

import androidx.fragment.app.FragmentActivity

/**
 * Set by the host (MelsaTor.setInviteRequestHandler) to handle the SDK's invite button itself,
 * for example with its own share sheet.
 */
interface SLRInviteRequestHandler {

    /**
     * @param activity the activity showing the SDK
     * @param inviteData what the invite is about
     */
    fun onInviteRequested(activity: FragmentActivity, inviteData: SLRInviteData)
}
