package io.melsator.sdk.usecases

import androidx.paging.PagingData
import io.melsator.common.session.Session
import io.melsator.sdk.model.contact.PhoneContact
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.phonecontact.PhoneContactRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The people the user can invite: chat contacts (friends already using the SDK, the user left
 * out) and the phone's address book, both filtered by a search text, and which address-book
 * contacts were invited during this run.
 */
internal class InviteContactsUseCase(
    private val tinodeRepo: TinodeContactRepo,
    private val session: Session,
    private val phoneRepo: PhoneContactRepo,
) {

    fun getTinodeContacts(query: String = ""): Flow<List<TinodeContact>> =
        tinodeRepo.queryTinodeContacts(query).map { list -> list.filter { it.chatUserId != session.tinodeUserId } }

    fun getPhoneContacts(query: String = ""): Flow<PagingData<PhoneContact>> = phoneRepo.getPhoneContacts(query)

    suspend fun searchPhoneContacts(query: String = ""): List<PhoneContact> = phoneRepo.searchPhoneContacts(query)

    val invitedContactIds: Flow<Set<Int>> get() = phoneRepo.invitedContactIds

    fun addInvitedContact(contact: PhoneContact) = phoneRepo.addInvitedContact(contact)
}
