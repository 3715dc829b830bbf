package io.melsator.sdk.usecases

import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.auth.SLRUnauthorizedException
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import kotlinx.coroutines.withContext

/**
 * Invites in both directions: the invite text with the user's link to share, and, on the invited
 * user's side, what an accepted invite leads to (the inviter as a contact, the invited chat or
 * watch party).
 */
internal class InviteUseCase(
    private val sdkSettingsRepo: SdkSettingsRepo,
    private val session: Session,
    private val eventSessionProvider: EventSessionProvider,
    private val messagingRepo: MessagingRepo,
    private val tinodeContactRepo: TinodeContactRepo,
    private val dispatcherProvider: CoroutineDispatcherProvider,
) {

    /**
     * The template filled with an invite link to the current event (and [chatId]) from the
     * signed-in user. [isShare] marks an invite shared through any app rather than sent to a
     * number; the message then offers to copy the link, as with [showCopyButton].
     */
    suspend fun getInviteMessage(
        template: InviteTemplate,
        chatId: String? = null,
        isShare: Boolean = false,
        showCopyButton: Boolean = false,
    ): Result<InviteMessage> = withContext(dispatcherProvider.io) {
        val user = session.user ?: return@withContext Result.failure(SLRUnauthorizedException("User is not found."))
        sdkSettingsRepo.getInviteDeepLinkUrl(
            eventId = eventSessionProvider.session?.eventId?.toString(),
            chatId = chatId,
            userId = user.id,
            tinodeUserId = session.tinodeUserId,
            userName = user.name,
            userAvatar = user.avatar,
        ).map { link ->
            InviteMessage(
                message = String.format(template.template, link),
                link = link,
                showCopyButton = showCopyButton || (isShare && template.phoneNumber == null),
            )
        }
    }

    /** Reloads the contacts, where the user who sent the accepted invite now is. */
    suspend fun syncInvitedTinodeContact() {
        runCatching { tinodeContactRepo.syncTinodeContact() }
            .onFailure { SLRLog.w(TAG, "syncInvitedTinodeContact: ${it.message}") }
    }

    /**
     * The invited topic, its members, and for a watch party whether it is still going on (some
     * member is in it).
     */
    suspend fun getTopicState(topicId: String): Result<Triple<Topic, List<TinodeContact>, Boolean>> =
        withContext(dispatcherProvider.io) {
            messagingRepo.getTopic(topicId).map { (topic, members) ->
                val isRunning = topic.type == TopicType.WP && members.any { it.online }
                Triple(topic, members, isRunning)
            }
        }

    private companion object {
        const val TAG = "InviteUseCase"
    }
}
