/*
 * Declares serializable auth settings that hold only an onboarding type.
 */
package io.melsator.sdk.model.sdksettings

import io.melsator.sdk.onboarding.OnboardingType
import kotlinx.serialization.Serializable

@Serializable
data class AuthSettings(
    val type: OnboardingType
)
