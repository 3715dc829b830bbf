package io.melsator.sdk.auth.username

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.melsator.sdk.R

/**
 * The name screen's one action, to the success screen; it carries no arguments.
 */
class AuthUserNameFragmentDirections private constructor() {
    companion object {
        fun actionFragmentAuthUserNameToFragmentAuthSuccess(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragmentAuthUserName_to_fragmentAuthSuccess)
    }
}
