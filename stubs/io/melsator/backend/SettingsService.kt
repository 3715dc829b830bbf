/*
 * Stands in for the MelsaTor backend's settings service (sdkSettings.settings.Settings): the
 * organization of the SDK key with its menu overlays (as a run sets it in the SocialStore) and
 * each signed-in user's own alerts, sounds and presence visibility, which start all on and change
 * as the SDK sends them.
 */
package io.melsator.backend

import com.melsator.sdkSettings.settings.ClientSettings
import com.melsator.sdkSettings.settings.ClientSettingsResponse
import com.melsator.sdkSettings.settings.GetClientSettingsRequest
import com.melsator.sdkSettings.settings.OrganizationRequest
import com.melsator.sdkSettings.settings.OrganizationResponse
import com.melsator.sdkSettings.settings.SettingsGrpc
import com.melsator.sdkSettings.settings.UpdateClientSettingsRequest
import com.melsator.sdkSettings.settings.VisibleStatus
import io.grpc.Status
import io.grpc.stub.StreamObserver

internal class SettingsService(private val social: SocialStore) : SettingsGrpc.SettingsImplBase() {

    override fun organization(request: OrganizationRequest, out: StreamObserver<OrganizationResponse>) {
        val organization = social.organization ?: return out.onError(notFound("organization"))
        out.reply(
            OrganizationResponse.newBuilder()
                .setId(organization.id)
                .setName(organization.name)
                .setButtonIcon(organization.buttonIcon)
                .setPublicChatApiKey(organization.publicChatApiKey)
                .setStreamSettings(organization.streamSettings)
                .build()
        )
    }

    override fun getClientSettings(request: GetClientSettingsRequest, out: StreamObserver<ClientSettingsResponse>) {
        val account = caller() ?: return out.onError(unauthenticated())
        out.reply(ClientSettingsResponse.newBuilder().setSettings(account.settings.toProto()).build())
    }

    override fun updateClientSettings(request: UpdateClientSettingsRequest, out: StreamObserver<ClientSettingsResponse>) {
        val account = caller() ?: return out.onError(unauthenticated())
        val settings = request.settings.let {
            SocialStore.Settings(
                messagesNotify = it.messagesNotify,
                friendsNotify = it.friendsNotify,
                callsSound = it.callsSound,
                friendsSound = it.friendsSound,
                messagesSound = it.messagesSound,
                visible = it.visibleStatus != VisibleStatus.VISIBLE_STATUS_INVISIBLE,
            )
        }
        val updated = social.update(account.id) { it.copy(settings = settings) } ?: return out.onError(notFound("user"))
        out.reply(ClientSettingsResponse.newBuilder().setSettings(updated.settings.toProto()).build())
    }

    private fun caller(): SocialStore.Account? = SdkHeaderInterceptor.USER_ID.get()?.let { social.account(it) }

    private fun SocialStore.Settings.toProto(): ClientSettings = ClientSettings.newBuilder()
        .setMessagesNotify(messagesNotify)
        .setFriendsNotify(friendsNotify)
        .setCallsSound(callsSound)
        .setFriendsSound(friendsSound)
        .setMessagesSound(messagesSound)
        .setVisibleStatus(if (visible) VisibleStatus.VISIBLE_STATUS_VISIBLE else VisibleStatus.VISIBLE_STATUS_INVISIBLE)
        .build()

    private fun unauthenticated() = Status.UNAUTHENTICATED.withDescription("sign-in required").asRuntimeException()
}
