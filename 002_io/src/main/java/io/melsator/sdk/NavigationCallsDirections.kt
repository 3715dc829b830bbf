/*
 * Gives callers one place to get the app's main navigation graph actions. Each function passes its
 * arguments unchanged to the matching MainNavGraphDirections builder and returns the resulting
 * NavDirections, which the caller then gives to a NavController. Because the constructor is
 * private, the companion object is the only way to use this class.
 */
package io.melsator.sdk

import androidx.navigation.NavDirections
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.usecases.CreateChatType

class NavigationCallsDirections private constructor() {
    companion object {
        fun actionCall(callId: String): NavDirections = MainNavGraphDirections.actionCall(callId)
        fun actionCreateChat(
            presetContacts: Array<String>? = null,
            chatId: String? = null,
            chatType: CreateChatType
        ): NavDirections = MainNavGraphDirections.actionCreateChat(presetContacts,chatId,chatType)
        fun actionRequestMicrophonePermission(
            dissmisable: Boolean = true,
            continueActionId: Int = 0
        ): NavDirections = MainNavGraphDirections.actionRequestMicrophonePermission(dissmisable,continueActionId)

        /**
         * When called with no arguments, this asks for navigation to contacts, no microphone
         * prompt and a continueActionId of 0.
         */
        fun actionFindFriends(
            continueActionId: Int = 0,
            navigateToContacts: Boolean = true,
            askMicrophonePermissions: Boolean = false,
        ): NavDirections = MainNavGraphDirections.actionFindFriends(continueActionId,navigateToContacts,askMicrophonePermissions)

        fun actionAuthStart(authType: AuthType): NavDirections = MainNavGraphDirections.actionAuthStart(authType)
        fun actionNoInternetConnection(): NavDirections = MainNavGraphDirections.actionNoInternetConnection()
    }
}
