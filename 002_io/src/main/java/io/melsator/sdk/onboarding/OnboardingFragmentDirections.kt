/*
 * Builds the NavDirections the onboarding screen navigates with. It has one action of its own, to
 * the auth sync destination, plus shortcuts that forward unchanged to MainNavGraphDirections for
 * graph-wide actions. The private constructor leaves the companion object as the only entry point.
 * The screen's own action is a private data class, so callers only see it as NavDirections.
 */
package io.melsator.sdk.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.messaging.invite.CreateChatType
import java.io.Serializable

class OnboardingFragmentDirections private constructor() {
  private data class ActionOnboardingStartToAuthSync(
    val authType: AuthType
  ) : NavDirections {
    override val actionId: Int = R.id.action_onboardingStart_to_authSync

    /**
     * The Bundle is rebuilt on every read, storing authType under "authType".
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // Parcelable wins over Serializable here too. An AuthType implementing neither throws only
      // when arguments is read, for example during navigate, not when the directions object is
      // created.
      if (Parcelable::class.java.isAssignableFrom(AuthType::class.java)) {
        result.putParcelable("authType", this.authType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AuthType::class.java)) {
        result.putSerializable("authType", this.authType as Serializable)
      } else {
        throw UnsupportedOperationException(AuthType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionOnboardingStartToAuthSync(authType: AuthType): NavDirections =
        ActionOnboardingStartToAuthSync(authType)

    fun actionCall(callId: String): NavDirections = MainNavGraphDirections.actionCall(callId)

    /**
     * Defaults let callers pass only chatType, and every value is forwarded as given.
     */
    fun actionCreateChat(
      presetContacts: Array<String>? = null,
      chatId: String? = null,
      chatType: CreateChatType,
      autoCreate: Boolean = false,
      duplicate: Boolean = false
    ): NavDirections = MainNavGraphDirections.actionCreateChat(presetContacts, chatId, chatType,
        autoCreate, duplicate)

    /**
     * dissmisable defaults to true when omitted.
     */
    fun actionRequestMicrophonePermission(dissmisable: Boolean = true): NavDirections = MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable)

    fun actionInviteStart(inviteData: SLRInviteData): NavDirections = MainNavGraphDirections.actionInviteStart(inviteData)

    fun actionOnboarding(onboardingType: OnboardingType): NavDirections =
        MainNavGraphDirections.actionOnboarding(onboardingType)

    fun actionAuthStart(authType: AuthType): NavDirections =
        MainNavGraphDirections.actionAuthStart(authType)
  }
}
