package io.melsator.sdk.model.calls

import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.messaging.Topic

/**
 * A watch party the user belongs to: its chat topic, whether it is running now, and the chat id of
 * the user who created it (null when it has none, e.g. a party not yet synced). It is a row of the
 * recent parties list.
 */
data class WatchParty(
    val data: Topic,
    val isActive: Boolean,
    val owner: String?,
) : AnyListItem
