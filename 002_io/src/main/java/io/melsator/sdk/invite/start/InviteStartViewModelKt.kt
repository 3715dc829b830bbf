/*
 * Classifies an invite by its ids: event and group mean watch party, group alone means chat, and
 * anything else is default.
 */
package io.melsator.sdk.invite.start

import io.melsator.sdk.model.deeplink.InviteData

internal fun InviteData.getType(): InviteType {
    return when {
        eventId != null && groupId != null -> InviteType.WATCH_PARTY
        eventId == null && groupId != null -> InviteType.CHAT
        else -> InviteType.DEFAULT
    }
}
