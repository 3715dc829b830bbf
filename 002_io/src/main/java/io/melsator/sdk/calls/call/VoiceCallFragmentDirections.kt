/*
 * Builds the navigation requests the voice call screen can issue. Two private data classes each
 * pair a fixed action id with a Bundle of arguments that is assembled when getArguments is called.
 * The classes are private and the outer constructor is private, so the companion's factory
 * functions are the only way to get them, and they are typed as plain NavDirections. The remaining
 * companion functions forward their arguments unchanged to MainNavGraphDirections.
 */
package io.melsator.sdk.calls.call

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.messaging.invite.CreateChatType
import io.melsator.sdk.onboarding.OnboardingType
import java.io.Serializable

class VoiceCallFragmentDirections private constructor() {
    private data class ActionFragmentVoiceCallToFragmentMessagingChat(
        val chatId: String
    ) : NavDirections {
        override fun getActionId() = R.id.action_fragmentVoiceCall_to_fragmentMessagingChat

        /**
         * A new Bundle is built on every call, so the returned arguments always reflect the chatId
         * fixed at construction.
         */
        override fun getArguments() = Bundle().apply {
            putString("chatId", this@ActionFragmentVoiceCallToFragmentMessagingChat.chatId)
        }
    }

    private data class ActionFragmentVoiceCallToFragmentMessagingInvite(
        val presetContacts: Array<String>? = null,
        val chatId: String? = null,
        val chatType: CreateChatType,
        val autoCreate: Boolean = false,
        val duplicate: Boolean = false
    ) : NavDirections {
        override fun getActionId() = R.id.action_fragmentVoiceCall_to_fragmentMessagingInvite

        override fun getArguments() = Bundle().apply {
            // Null presetContacts and chatId are still written, so the keys are present with null
            // values.
            putStringArray("presetContacts", this@ActionFragmentVoiceCallToFragmentMessagingInvite.presetContacts)
            putString("chatId", this@ActionFragmentVoiceCallToFragmentMessagingInvite.chatId)
            // The branch is chosen by the declared class CreateChatType, not by the runtime value,
            // and Parcelable is tested first. An enum that does not implement Parcelable lands in
            // the Serializable branch because Java enums are Serializable. A type that fits
            // neither throws only when getArguments runs, not when the directions are created.
            when {
                Parcelable::class.java.isAssignableFrom(CreateChatType::class.java) -> putParcelable("chatType", this@ActionFragmentVoiceCallToFragmentMessagingInvite.chatType as Parcelable)
                Serializable::class.java.isAssignableFrom(CreateChatType::class.java) -> putSerializable("chatType", this@ActionFragmentVoiceCallToFragmentMessagingInvite.chatType as Serializable)
                else -> throw UnsupportedOperationException(CreateChatType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            putBoolean("autoCreate", this@ActionFragmentVoiceCallToFragmentMessagingInvite.autoCreate)
            putBoolean("duplicate", this@ActionFragmentVoiceCallToFragmentMessagingInvite.duplicate)
        }
    }

    companion object {
        fun actionFragmentVoiceCallToFragmentMessagingChat(chatId: String): NavDirections =
                ActionFragmentVoiceCallToFragmentMessagingChat(chatId)

        /**
         * Defaults match the data class, so passing only chatType yields null contacts and a null
         * chatId with both flags false.
         */
        fun actionFragmentVoiceCallToFragmentMessagingInvite(
            presetContacts: Array<String>? = null,
            chatId: String? = null,
            chatType: CreateChatType,
            autoCreate: Boolean = false,
            duplicate: Boolean = false
        ): NavDirections = ActionFragmentVoiceCallToFragmentMessagingInvite(presetContacts,
                chatId, chatType, autoCreate, duplicate)

        fun actionVoiceCall(callId: String) = MainNavGraphDirections.actionVoiceCall(callId)

        fun actionCreateChat(
            presetContacts: Array<String>? = null,
            chatId: String? = null,
            chatType: CreateChatType,
            autoCreate: Boolean = false,
            duplicate: Boolean = false
        ) = MainNavGraphDirections.actionCreateChat(presetContacts,
                chatId, chatType, autoCreate, duplicate)

        /**
         * dissmisable defaults to true and is forwarded as given.
         */
        fun actionRequestMicrophonePermission(dissmisable: Boolean = true) = MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable)

        fun actionInviteStart() = MainNavGraphDirections.actionInviteStart()

        fun actionOnboarding(onboardingType: OnboardingType) = MainNavGraphDirections.actionOnboarding(onboardingType)

        fun actionAuthStart(authType: AuthType) = MainNavGraphDirections.actionAuthStart(authType)
    }
}
