/*
 * Pairs the app invite data from a deep link with a Type that classifies the invite.
 */
package io.melsator.sdk.invite

import io.melsator.sdk.model.deeplink.AppInviteData

class Invite(val appInviteData: AppInviteData, val type: Type) {

    enum class Type {
        UNDEFINED,
        JOIN_TO_WATCH_PARTY,
        WATCH_PARTY_GAME_IS_OVER,
        WATCH_PARTY_IS_OVER
    }
}
