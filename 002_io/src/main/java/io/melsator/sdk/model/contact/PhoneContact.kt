package io.melsator.sdk.model.contact

import io.melsator.sdk.model.invites.AnyListItem

/**
 * A contact of the phone's address book with the numbers it holds.
 */
data class PhoneContact(
    val contactId: Int,
    val name: String?,
    val photoUri: String? = null,
    val phoneNumbers: List<String> = emptyList(),
) : AnyListItem
