package io.melsator.sdk.model.tinodecontact

import io.melsator.sdk.model.invites.AnyListItem

/**
 * A chat (Tinode) user known to the signed-in user: one of its contacts or a chat participant.
 * chatUserId is the Tinode user id ("usr..."), userId the backend user id, bypassId the host's
 * own id of a user signed in through the bypass. online follows the user's presence.
 */
data class TinodeContact(
    val chatUserId: String,
    val userId: String? = null,
    val bypassId: String? = null,
    val chatName: String? = null,
    val online: Boolean = false,
    val publicData: TinodeUserPublic? = null,
    val photoData: String? = null,
) : AnyListItem {

    /** The backend id that the contact's public card carries. */
    val externalId: String? get() = publicData?.externalId
}
