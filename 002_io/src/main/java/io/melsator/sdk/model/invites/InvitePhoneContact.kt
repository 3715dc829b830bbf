/*
 * Wraps a phone contact so it can appear in an invite list.
 */
package io.melsator.sdk.model.invites

import io.melsator.sdk.model.contact.PhoneContact

data class InvitePhoneContact(val contact: PhoneContact) : InviteContact
