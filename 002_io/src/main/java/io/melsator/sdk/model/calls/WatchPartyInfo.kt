package io.melsator.sdk.model.calls

/**
 * What the party's chat topic says about a watch party: its title, its owner's chat id, whether
 * it is running and whether it is locked (only invited users may join), and its members.
 */
data class WatchPartyInfo(
    val topicId: String,
    val title: String?,
    val ownerId: String?,
    val isActive: Boolean,
    val isLocked: Boolean,
    val members: List<WatchPartyMember>,
)

/**
 * A member of a watch party's chat topic: the chat user id, the SDK user id the video session
 * knows them by (null until known), their name and avatar.
 */
data class WatchPartyMember(
    val chatUserId: String,
    val userId: String?,
    val name: String?,
    val avatar: String?,
    val isOnline: Boolean,
)
