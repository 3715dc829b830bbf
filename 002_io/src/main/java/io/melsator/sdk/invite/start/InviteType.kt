/*
 * Invite kinds that getType picks from an invite's event and group ids.
 */
package io.melsator.sdk.invite.start

enum class InviteType {
    WATCH_PARTY, CHAT, DEFAULT
}
