package io.melsator.sdk.auth.verifypin

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.melsator.sdk.R

/**
 * Actions leaving the pin screen: to the name input when the verified user has no name yet, and
 * to the success screen otherwise. Neither carries arguments.
 */
class AuthVerifyPinFragmentDirections private constructor() {
    companion object {
        fun actionFragmentAuthVerifyPinToFragmentAuthUserName(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragmentAuthVerifyPin_to_fragmentAuthUserName)

        fun actionFragmentAuthVerifyPinToFragmentAuthSuccess(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragmentAuthVerifyPin_to_fragmentAuthSuccess)
    }
}
