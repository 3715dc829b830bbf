/*
 * Maps the backend's Settings and Client gRPC services to domain models, storing the organization
 * and client settings it reads on the Session. Every public call runs through call, which switches
 * to io and turns any thrown exception into a failed Result. Each setter goes through update,
 * which holds a mutex while it takes the Session's client settings (fetching them first if there
 * are none), applies one copy change, sends the whole settings and stores the backend's reply. The
 * invite link is built from whichever optional fields are given.
 */
package io.melsator.sdk.repository.sdksettings

import com.melsator.sdkSettings.client.ClientGrpc
import com.melsator.sdkSettings.client.DeepLinkData
import com.melsator.sdkSettings.client.GenerateDeepLinkRequest
import com.melsator.sdkSettings.settings.GetClientSettingsRequest
import com.melsator.sdkSettings.settings.OrganizationRequest
import com.melsator.sdkSettings.settings.SettingsGrpc
import com.melsator.sdkSettings.settings.UpdateClientSettingsRequest
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.sdk.model.sdksettings.BettingFavorite
import io.melsator.sdk.model.sdksettings.BettingFavoriteType
import io.melsator.sdk.model.sdksettings.ClientSettings
import io.melsator.sdk.model.sdksettings.GetStreamChannel
import io.melsator.sdk.model.sdksettings.GetStreamChannelType
import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.model.sdksettings.PublicChatOverlaySettings
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlaySettings
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.model.sdksettings.StreamSettings
import io.melsator.sdk.model.sdksettings.TwitterOverlaySettings
import io.melsator.sdk.model.sdksettings.VisibleStatus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import com.melsator.sdkSettings.settings.ClientSettings as ClientSettingsProto
import com.melsator.sdkSettings.settings.Overlay as OverlayProto
import com.melsator.sdkSettings.settings.VisibleStatus as VisibleStatusProto

/**
 * SdkSettingsRepo over the backend's Settings service. A change sends the user's whole settings
 * with the one field changed (from the Session's copy, or the backend's when there is none yet)
 * and keeps what the backend answers.
 */
internal class SdkSettingsRepoImpl(
    private val grpcService: GrpcService,
    private val session: Session,
    private val dispatcherProvider: CoroutineDispatcherProvider,
) : SdkSettingsRepo {

    /**
     * Empty proto strings become null, so callers test for null rather than empty. The result is
     * stored on the Session before it is returned.
     */
    override suspend fun getOrganizationSettings(): Result<OrganizationSettings> = call {
        val response = grpcService.managedChannel.unaryRpc(
            SettingsGrpc.getOrganizationMethod(),
            OrganizationRequest.getDefaultInstance()
        )
        OrganizationSettings(
            id = response.id.ifEmpty { null },
            name = response.name.ifEmpty { null },
            buttonIcon = response.buttonIcon.ifEmpty { null },
            publicChatApiKey = response.publicChatApiKey.ifEmpty { null },
            streamSettings = StreamSettings(
                overlays = response.streamSettings.overlaysList.map { it.toDomain() },
                custom = response.streamSettings.custom,
            ),
        ).also { session.organizationSettings = it }
    }

    override suspend fun fetchClientSettings(): Result<ClientSettings> = call { fetch() }

    /**
     * Each setter changes only its own field on the current settings; the other fields are sent
     * back unchanged.
     */
    override suspend fun setMessagesNotifySound(notify: Boolean) = update { copy(messagesNotify = notify) }

    override suspend fun setFriendsNotifySound(notify: Boolean) = update { copy(friendsNotify = notify) }

    override suspend fun setCallsSound(callsSound: Boolean) = update { copy(callsSound = callsSound) }

    override suspend fun setFriendsSound(friendsSound: Boolean) = update { copy(friendsSound = friendsSound) }

    override suspend fun setMessagesSound(messagesSound: Boolean) = update { copy(messagesSound = messagesSound) }

    override suspend fun setVisibleStatus(visibleStatus: VisibleStatus) = update { copy(visibleStatus = visibleStatus) }

    override suspend fun getInviteDeepLinkUrl(
        eventId: String?,
        chatId: String?,
        userId: String,
        tinodeUserId: String?,
        userName: String?,
        userAvatar: String?,
    ): Result<String> = call {
        // Proto builders take no null, so each optional field is set only when given and otherwise
        // keeps its default.
        val user = DeepLinkData.User.newBuilder().setId(userId)
        tinodeUserId?.let { user.setTinodeUserId(it) }
        userName?.let { user.setName(it) }
        userAvatar?.let { user.setAvatar(it) }
        val data = DeepLinkData.newBuilder().setUser(user)
        eventId?.let { data.setEventId(it) }
        chatId?.let { data.setGroupId(it) }
        // Only the url of the response is returned, wrapped in the Result by call.
        grpcService.managedChannel.unaryRpc(
            ClientGrpc.getGenerateDeepLinkMethod(),
            GenerateDeepLinkRequest.newBuilder().setData(data).build()
        ).url
    }

    private suspend fun fetch(): ClientSettings {
        val response = grpcService.managedChannel.unaryRpc(
            SettingsGrpc.getGetClientSettingsMethod(),
            GetClientSettingsRequest.getDefaultInstance()
        )
        // Storing the settings on the Session is what lets update skip this read later.
        return response.settings.toDomain().also { session.clientSettings = it }
    }

    /**
     * Serializes updates, so two setters called together do not both start from the same old copy
     * and overwrite each other's field.
     */
    private val updateMutex = Mutex()

    private suspend fun update(change: ClientSettings.() -> ClientSettings): Result<ClientSettings> = call {
        updateMutex.withLock {
            // Example: with no settings on the Session, setCallsSound(true) first runs fetch,
            // which also stores them, and then changes callsSound on that copy.
            val current = session.clientSettings ?: fetch()
            val response = grpcService.managedChannel.unaryRpc(
                SettingsGrpc.getUpdateClientSettingsMethod(),
                UpdateClientSettingsRequest.newBuilder().setSettings(current.change().toProto()).build()
            )
            // The backend's reply, not the locally changed copy, becomes the stored settings.
            response.settings.toDomain().also { session.clientSettings = it }
        }
    }

    /**
     * Switches to the io dispatcher and catches whatever block throws, so callers of this class
     * get a failed Result instead of an exception.
     */
    private suspend fun <T> call(block: suspend () -> T): Result<T> =
        withContext(dispatcherProvider.io) { runCatching { block() } }

    /**
     * A kind the SDK doesn't know is Unrecognized; each kind's settings are left null when the
     * overlay carries none.
     */
    private fun OverlayProto.toDomain() = SdkOverlay(
        type = SdkOverlayUIType.values().firstOrNull { it.name == type } ?: SdkOverlayUIType.Unrecognized,
        position = position,
        onBottomMenu = onBottomMenu,
        settings = SdkOverlaySettings(
            twitter = twitterAccountsList.takeIf { it.isNotEmpty() }?.let { TwitterOverlaySettings(it) },
            betting = bettingFavoritesList.map {
                // valueOf throws for a type name that BettingFavoriteType lacks; call turns that
                // into a failed Result for the whole organization read.
                BettingFavorite(it.name, it.icon.ifEmpty { null }, it.id, BettingFavoriteType.valueOf(it.type.name))
            }.ifEmpty { null },
            publicChat = publicChatChannelsList.takeIf { it.isNotEmpty() }?.let { channels ->
                PublicChatOverlaySettings(channels.map { channel ->
                    GetStreamChannel(
                        channel.id,
                        GetStreamChannelType.values().firstOrNull { it.name.equals(channel.type, ignoreCase = true) }
                            ?: GetStreamChannelType.LIVESTREAM,
                    )
                })
            },
        ),
        icon = icon.ifEmpty { null },
    )

    /**
     * Only VISIBLE_STATUS_INVISIBLE maps to INVISIBLE; every other proto value becomes VISIBLE.
     */
    private fun ClientSettingsProto.toDomain() = ClientSettings(
        messagesNotify = messagesNotify,
        friendsNotify = friendsNotify,
        callsSound = callsSound,
        friendsSound = friendsSound,
        messagesSound = messagesSound,
        visibleStatus = if (visibleStatus == VisibleStatusProto.VISIBLE_STATUS_INVISIBLE) {
            VisibleStatus.INVISIBLE
        } else {
            VisibleStatus.VISIBLE
        },
    )

    private fun ClientSettings.toProto(): ClientSettingsProto = ClientSettingsProto.newBuilder()
        .setMessagesNotify(messagesNotify)
        .setFriendsNotify(friendsNotify)
        .setCallsSound(callsSound)
        .setFriendsSound(friendsSound)
        .setMessagesSound(messagesSound)
        .setVisibleStatus(
            if (visibleStatus == VisibleStatus.INVISIBLE) {
                VisibleStatusProto.VISIBLE_STATUS_INVISIBLE
            } else {
                VisibleStatusProto.VISIBLE_STATUS_VISIBLE
            }
        )
        .build()
}
