/*
 * Gives ProfileAlertsFragment its navigation actions to the two alert screens. Each factory wraps
 * one action id from the nav graph in an ActionOnlyNavDirections, so no arguments travel with it.
 */
package io.melsator.sdk.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.melsator.sdk.R

/**
 * The actions that leave ProfileAlertsFragment: the friends' and the messages' alerts.
 */
class ProfileAlertsFragmentDirections private constructor() {
    companion object {
        fun actionFragmentProfileAlertsToFragmentProfileFriends(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragmentProfileAlerts_to_fragmentProfileFriends)

        fun actionFragmentProfileAlertsToFragmentProfileMessages(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragmentProfileAlerts_to_fragmentProfileMessages)
    }
}
