package io.melsator.sdk.auth

import android.graphics.Bitmap
import io.melsator.sdk.model.auth.AuthByType
import io.melsator.sdk.model.auth.User
import io.melsator.sdk.onboarding.OnboardingType

/**
 * Defaults start at profile onboarding with a 20-second countdown; other fields start empty.
 */
data class AuthState(
    val phoneNumber: String? = null,
    val user: User? = null,
    val authType: AuthType = AuthType.Onboarding(OnboardingType.Profile),
    val authByType: AuthByType? = null,
    val secondsLeft: Int = 20,
    val tempAvatar: Bitmap? = null
)
