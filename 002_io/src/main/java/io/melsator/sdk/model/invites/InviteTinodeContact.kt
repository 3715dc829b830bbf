/*
 * Wraps a Tinode contact so it can appear in an invite list.
 */
package io.melsator.sdk.model.invites

import io.melsator.sdk.model.tinodecontact.TinodeContact

data class InviteTinodeContact(val contact: TinodeContact) : InviteContact
