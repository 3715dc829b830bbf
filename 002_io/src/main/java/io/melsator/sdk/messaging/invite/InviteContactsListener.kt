/*
 * Contract for invite screen callbacks, adding a Tinode contact selection callback to the
 * share-invite callbacks.
 */
package io.melsator.sdk.messaging.invite

import io.melsator.common.interfaces.ShareInviteListener
import io.melsator.sdk.model.tinodecontact.TinodeContact

interface InviteContactsListener : ShareInviteListener {
    fun tinodeSelection(contact: TinodeContact)
}
