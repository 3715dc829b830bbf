package io.melsator.sdk.auth

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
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
    val secondsLeft: Int = RESEND_SECONDS,
    val tempAvatar: Bitmap? = null,
    val sessionId: String? = null,
    val editingUserName: Boolean = false,
    val avatarUploading: Boolean = false,
) {

    fun updatePhoneNumber(phoneNumber: String) = copy(phoneNumber = phoneNumber)

    fun invalidatePhoneNumber() = copy(phoneNumber = null)

    fun updateSessionId(sessionId: String) = copy(sessionId = sessionId)

    /** Restarts the resend countdown at its full length. */
    fun startResentTimer() = copy(secondsLeft = RESEND_SECONDS)

    fun decrementResendTimer(secondsLeft: Int) = copy(secondsLeft = secondsLeft)

    fun updateUser(user: User?) = copy(user = user)

    fun isEditUserName(isEdit: Boolean) = copy(editingUserName = isEdit)

    fun isAvatarUploading(isUploading: Boolean) = copy(avatarUploading = isUploading)

    /** The upload is over: the new user carries the new avatar and the cropped preview is dropped. */
    fun updateAvatar(user: User) = copy(user = user, avatarUploading = false, tempAvatar = null)

    fun deleteAvatar(user: User) = copy(user = user, tempAvatar = null)

    fun checkAuthType(authByType: AuthByType?) = copy(authByType = authByType)

    fun initAuthType(authType: AuthType) = copy(authType = authType)

    fun loadTempAvatar(drawable: BitmapDrawable?) = copy(tempAvatar = drawable?.bitmap)

    /** After logout: everything of the signed-in user goes; the flow's auth type stays. */
    fun cleanState() = AuthState(authType = authType)

    companion object {
        const val RESEND_SECONDS = 20
    }
}
