package io.melsator.sdk.repository.sdksettings

import io.melsator.sdk.model.sdksettings.ClientSettings
import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.model.sdksettings.VisibleStatus

/**
 * The organization's settings and the signed-in user's own settings. What the backend answers is
 * kept in the Session, whose change listeners tell the screens; every call reports its outcome as
 * a Result.
 */
interface SdkSettingsRepo {

    suspend fun getOrganizationSettings(): Result<OrganizationSettings>

    /** Reads the user's settings from the backend into the Session. */
    suspend fun fetchClientSettings(): Result<ClientSettings>

    suspend fun setMessagesNotifySound(notify: Boolean): Result<ClientSettings>

    suspend fun setFriendsNotifySound(notify: Boolean): Result<ClientSettings>

    suspend fun setCallsSound(callsSound: Boolean): Result<ClientSettings>

    suspend fun setFriendsSound(friendsSound: Boolean): Result<ClientSettings>

    suspend fun setMessagesSound(messagesSound: Boolean): Result<ClientSettings>

    suspend fun setVisibleStatus(visibleStatus: VisibleStatus): Result<ClientSettings>

    /**
     * A link that invites to the event [eventId] (and the chat [chatId], if any) in the name of
     * the given user.
     */
    suspend fun getInviteDeepLinkUrl(
        eventId: String?,
        chatId: String?,
        userId: String,
        tinodeUserId: String?,
        userName: String?,
        userAvatar: String?,
    ): Result<String>
}
