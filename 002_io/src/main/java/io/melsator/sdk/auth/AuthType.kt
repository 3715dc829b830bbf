/*
 * Serializable closed set of auth flows: onboarding carrying its type, invite, or predictions.
 */
package io.melsator.sdk.auth

import io.melsator.sdk.onboarding.OnboardingType
import java.io.Serializable

sealed class AuthType : Serializable {

    /**
     * False only for Invite; readResolve keeps a deserialized Invite equal to the singleton here.
     */
    val canShowAdIcon get() = (this != Invite)

    data class Onboarding(val type: OnboardingType): AuthType()

    object Invite: AuthType() {
        // Keeps the singleton instance after deserialization
        private fun readResolve(): Any = Invite
    }

    object Predictions: AuthType()

    companion object {
        private const val serialVersionUID: Long = 1
    }
}
