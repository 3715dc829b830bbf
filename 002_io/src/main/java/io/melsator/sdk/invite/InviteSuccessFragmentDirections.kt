/*
 * Lists the navigation actions available from the invite success destination. Each one forwards to
 * MainNavGraphDirections, and every argument is passed explicitly. As a result, the defaults
 * declared here, not the callee's own, apply when a caller omits an argument.
 */
package io.melsator.sdk.invite

import androidx.navigation.NavDirections
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.usecases.CreateChatType

/**
 * The private constructor means the class is used only through its companion object.
 */
public class InviteSuccessFragmentDirections private constructor() {
  public companion object {
    public fun actionCall(callId: String): NavDirections =
        MainNavGraphDirections.actionCall(callId = callId)

    /**
     * The arguments are passed by position, so their order must match the parameter order of
     * MainNavGraphDirections.actionCreateChat. Only chatType is required.
     */
    public fun actionCreateChat(
      presetContacts: Array<String>? = null,
      chatId: String? = null,
      chatType: CreateChatType,
    ): NavDirections = MainNavGraphDirections.actionCreateChat(
        presetContacts,
        chatId,
        chatType
    )

    /**
     * If the caller gives nothing, dissmisable = true and continueActionId = 0 are still sent
     * explicitly.
     */
    public fun actionRequestMicrophonePermission(
      dissmisable: Boolean = true,
      continueActionId: Int = 0,
    ): NavDirections = MainNavGraphDirections.actionRequestMicrophonePermission(
        dissmisable = dissmisable,
        continueActionId = continueActionId
    )

    /**
     * With no arguments, this sends continueActionId 0, navigateToContacts true and
     * askMicrophonePermissions false.
     */
    public fun actionFindFriends(
      continueActionId: Int = 0,
      navigateToContacts: Boolean = true,
      askMicrophonePermissions: Boolean = false,
    ): NavDirections = MainNavGraphDirections.actionFindFriends(
        continueActionId = continueActionId,
        navigateToContacts = navigateToContacts,
        askMicrophonePermissions = askMicrophonePermissions
    )

    public fun actionInvite(inviteData: InviteData): NavDirections =
        MainNavGraphDirections.actionInvite(inviteData = inviteData)

    public fun actionAuthStart(authType: AuthType): NavDirections =
        MainNavGraphDirections.actionAuthStart(authType = authType)

    /**
     * This action takes no arguments.
     */
    public fun actionNoInternetConnection(): NavDirections =
        MainNavGraphDirections.actionNoInternetConnection()
  }
}
