/*
 * Reads the address book through ContactsProvider on the io dispatcher, either page by page or all
 * at once. getPhoneContacts builds a Pager over the inner paging source, which asks the provider
 * for an offset and a limit. The invited ids live only in this instance's StateFlow, so the set
 * starts empty whenever the repo is built.
 */
package io.melsator.sdk.repository.phonecontact

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.sdk.model.contact.PhoneContact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class PhoneContactRepoImpl(
    private val contactsProvider: ContactsProvider,
    private val dispatcherProvider: CoroutineDispatcherProvider,
) : PhoneContactRepo {

    private val invitedIds = MutableStateFlow<Set<Int>>(emptySet())

    override val invitedContactIds: Flow<Set<Int>> = invitedIds.asStateFlow()

    override fun getPhoneContacts(query: String): Flow<PagingData<PhoneContact>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) {
            ContactsPagingSource(query)
        }.flow

    override suspend fun searchPhoneContacts(query: String): List<PhoneContact> = withContext(dispatcherProvider.io) {
        runCatching { contactsProvider.getContacts(query) }.getOrDefault(emptyList())
    }

    override suspend fun getAllPhoneNumbers(): List<String> = withContext(dispatcherProvider.io) {
        contactsProvider.getContacts().flatMap { it.phoneNumbers }.distinct()
    }

    override fun addInvitedContact(contact: PhoneContact) {
        // update applies the addition atomically, so invites made at the same time are not lost;
        // adding an id twice leaves the set unchanged.
        invitedIds.update { it + contact.contactId }
    }

    /** Pages are read straight from the address book, offset by the page key. */
    private inner class ContactsPagingSource(private val query: String) : PagingSource<Int, PhoneContact>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PhoneContact> = try {
            // Page keys are item offsets. Appending with key 60 and loadSize 30 reads items 60 to
            // 89. Prepending with key 30 and loadSize 90 starts at max(0, 30 - 90) = 0 and reads
            // 30 items, so it never goes below the first contact. A refresh without a key starts
            // at 0.
            val offset = if (params is LoadParams.Prepend) maxOf(0, params.key - params.loadSize) else params.key ?: 0
            val limit = if (params is LoadParams.Prepend) params.key - offset else params.loadSize
            val contacts = withContext(dispatcherProvider.io) {
                contactsProvider.getContacts(query, offset, limit)
            }
            LoadResult.Page(
                data = contacts,
                prevKey = if (offset == 0) null else offset,
                nextKey = if (contacts.size < params.loadSize) null else offset + contacts.size,
            )
        } catch (e: SecurityException) {
            // Only a SecurityException becomes an error page; any other exception leaves load as
            // thrown.
            LoadResult.Error(e)
        }

        /**
         * Restarts around the item last viewed: anchor 50 with page size 30 gives offset 35.
         */
        override fun getRefreshKey(state: PagingState<Int, PhoneContact>): Int? =
            state.anchorPosition?.let { maxOf(0, it - state.config.pageSize / 2) }
    }

    private companion object {
        const val PAGE_SIZE = 30
    }
}
