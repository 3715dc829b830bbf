package io.melsator.sdk.repository.tinodecontacts

import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's chat (Tinode) contacts and the user's own chat card: contacts come from
 * the "me" topic's subscriptions, with their presence kept up to date.
 */
interface TinodeContactRepo {

    /** Every known contact, re-emitted on each change of the list or of a presence. */
    fun getAllTinodeContacts(): Flow<List<TinodeContact>>

    /** Contacts whose name contains [query] (case-insensitive); an empty query gives all. */
    fun queryTinodeContacts(query: String): Flow<List<TinodeContact>>

    /** Reloads the contact list from the chat server. */
    suspend fun syncTinodeContact()

    /**
     * Attaches to the user's "me" topic (connecting first) and gives every topic the user is
     * subscribed to: one-to-one chats, groups and watch parties.
     */
    suspend fun listenOnConnectTopics(): ResourceState<List<Topic>?>

    /** Contacts online who came online while new contacts were observed and whom the user has not seen since. */
    val newContacts: Flow<List<TinodeContact>>

    /** Writes the user's new name into the user's public chat card. */
    suspend fun updateContactDisplayName(name: String)

    /** Writes the user's avatar URL (null: none) into the user's public chat card. */
    suspend fun updateContactAvatar(avatar: String?)

    /** Whether contacts coming online are watched (and counted as new). */
    suspend fun startObserveNewContacts(observe: Boolean)

    /** The ids of the new contacts the user has seen. */
    suspend fun setViewedNewContacts(ids: Set<String>)

    /** Whether the user's own presence is shown to contacts. */
    suspend fun setVisibleStatus(isVisible: Boolean)

    /** Marks every contact offline (used while the user's own presence is hidden). */
    suspend fun resetTinodeContactPresences()
}
