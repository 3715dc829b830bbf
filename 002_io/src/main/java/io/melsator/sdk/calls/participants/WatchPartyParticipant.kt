/*
 * A contact plus an owner flag, usable as an AnyListItem row.
 */
package io.melsator.sdk.calls.participants

import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.tinodecontact.TinodeContact

data class WatchPartyParticipant(
    val contact: TinodeContact,
    val isOwner: Boolean = false
) : AnyListItem
