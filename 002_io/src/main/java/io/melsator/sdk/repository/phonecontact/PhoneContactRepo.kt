package io.melsator.sdk.repository.phonecontact

import androidx.paging.PagingData
import io.melsator.sdk.model.contact.PhoneContact
import kotlinx.coroutines.flow.Flow

/**
 * The phone's address book for inviting friends and for finding which contacts use the SDK.
 */
interface PhoneContactRepo {

    /** Address-book contacts matching [query], page by page. */
    fun getPhoneContacts(query: String = ""): Flow<PagingData<PhoneContact>>

    /** Address-book contacts matching [query], all at once. */
    suspend fun searchPhoneContacts(query: String = ""): List<PhoneContact>

    /** Every phone number of the address book. */
    suspend fun getAllPhoneNumbers(): List<String>

    /** Ids of the contacts invited during this run. */
    val invitedContactIds: Flow<Set<Int>>

    fun addInvitedContact(contact: PhoneContact)
}
