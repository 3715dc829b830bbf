/*
 * Builds NavDirections values for navigating away from the calls screen. Each companion factory
 * either wraps its arguments in a private data class that pairs a fixed R.id action with an
 * argument Bundle, or delegates to NavigationCallsDirections for actions shared across the calls
 * graph. The Bundle is built anew on every read of arguments, so the keys written there must match
 * the argument names the destination reads. Factory defaults repeat the data class defaults, so
 * omitted arguments resolve the same either way.
 */
package io.melsator.sdk.calls.recent

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.melsator.sdk.NavigationCallsDirections
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.messaging.invite.CreateChatType
import java.io.Serializable

/**
 * The private constructor prevents instances, so callers use only the companion factories.
 */
class CallsFragmentDirections private constructor() {
  public companion object {
    /**
     * With no arguments this yields continueActionId 0 and navigateToContacts true in the
     * resulting Bundle.
     */
    public fun actionFragmentCallsToFragmentFindFriends(continueActionId: Int = 0,
        navigateToContacts: Boolean = true): NavDirections =
        ActionFragmentCallsToFragmentFindFriends(continueActionId, navigateToContacts)

    public fun actionFragmentCallsToFragmentCallInvite(presetContacts: Array<String>? = null,
        chatId: String? = null,
        chatType: CreateChatType,
        autoCreate: Boolean = false,
        duplicate: Boolean = false): NavDirections =
        ActionFragmentCallsToFragmentCallInvite(presetContacts, chatId, chatType, autoCreate,
            duplicate)

    public fun actionFragmentCallsToFragmentCall(callId: String): NavDirections =
        ActionFragmentCallsToFragmentCall(callId)

    public fun actionFragmentCallsToFragmentOnboardingMicrophone(dissmisable: Boolean = true):
        NavDirections = ActionFragmentCallsToFragmentOnboardingMicrophone(dissmisable)

    /**
     * Shared actions return whatever NavigationCallsDirections builds, so their action IDs and
     * bundles are defined there rather than in this class.
     */
    public fun actionCall(callId: String): NavDirections =
        NavigationCallsDirections.actionCall(callId)

    public fun actionCreateChat(presetContacts: Array<String>? = null,
        chatId: String? = null,
        chatType: CreateChatType,
        autoCreate: Boolean = false,
        duplicate: Boolean = false): NavDirections =
        NavigationCallsDirections.actionCreateChat(presetContacts, chatId, chatType, autoCreate,
            duplicate)

    public fun actionRequestMicrophonePermission(dissmisable: Boolean = true): NavDirections =
        NavigationCallsDirections.actionRequestMicrophonePermission(dissmisable)

    public fun actionFindFriends(continueActionId: Int = 0, navigateToContacts: Boolean = true):
        NavDirections = NavigationCallsDirections.actionFindFriends(continueActionId,
        navigateToContacts)

    public fun actionInviteStart(): NavDirections = NavigationCallsDirections.actionInviteStart()

    public fun actionAuthStart(authType: AuthType): NavDirections =
        NavigationCallsDirections.actionAuthStart(authType)

    public fun actionNoInternetConnection(): NavDirections =
        NavigationCallsDirections.actionNoInternetConnection()
  }

  /**
   * As a data class, two instances with equal fields compare equal, which lets directions be
   * compared by value.
   */
  private data class ActionFragmentCallsToFragmentFindFriends(
    public val continueActionId: Int = 0,
    public val navigateToContacts: Boolean = true,
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.action_fragmentCalls_to_fragmentFindFriends

    public override val arguments: Bundle
      get() {
        // A new Bundle per read means a caller mutating one returned Bundle does not change what a
        // later read returns.
        val result = Bundle()
        result.putInt("continueActionId", this.continueActionId)
        result.putBoolean("navigateToContacts", this.navigateToContacts)
        return result
      }
  }

  private data class ActionFragmentCallsToFragmentCallInvite(
    public val presetContacts: Array<String>? = null,
    public val chatId: String? = null,
    public val chatType: CreateChatType,
    public val autoCreate: Boolean = false,
    public val duplicate: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.action_fragmentCalls_to_fragmentCallInvite

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null presetContacts or chatId is written as a null entry under its key, so the key is
        // present even when no value was given.
        result.putStringArray("presetContacts", this.presetContacts)
        result.putString("chatId", this.chatId)
        // The type check runs at runtime on each read; Parcelable is tried first, and an enum that
        // is not Parcelable takes the Serializable branch because every Kotlin enum is
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(CreateChatType::class.java)) {
          result.putParcelable("chatType", this.chatType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CreateChatType::class.java)) {
          result.putSerializable("chatType", this.chatType as Serializable)
        } else {
          // This exception surfaces when arguments is read, not when the direction is created.
          throw UnsupportedOperationException(CreateChatType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("autoCreate", this.autoCreate)
        result.putBoolean("duplicate", this.duplicate)
        return result
      }
  }

  private data class ActionFragmentCallsToFragmentCall(
    public val callId: String,
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.action_fragmentCalls_to_fragmentCall

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // callId is non-null here, so the destination always receives a string under this key.
        result.putString("callId", this.callId)
        return result
      }
  }

  private data class ActionFragmentCallsToFragmentOnboardingMicrophone(
    public val dissmisable: Boolean = true,
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.action_fragmentCalls_to_fragmentOnboardingMicrophone

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key keeps the parameter's spelling, and the destination must read exactly this key
        // to get the flag.
        result.putBoolean("dissmisable", this.dissmisable)
        return result
      }
  }
}
