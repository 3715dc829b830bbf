/*
 * Holds the whole invite screen state as one immutable value that the view model replaces with
 * copies, starting from an empty, unselected screen.
 */
package io.melsator.sdk.messaging.invite

import androidx.paging.PagingData
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.usecases.CreateChatType

/**
 * contacts stays null until the first search delivers a list; contactsLoaded then turns true.
 */
data class MessagingInviteState(
    val chatId: String? = null,
    val chatType: CreateChatType = CreateChatType.Messaging,
    val presetContacts: List<String> = emptyList(),
    val networkConnection: Boolean = true,
    val contacts: List<AnyListItem>? = null,
    val isLoading: Boolean = false,
    val contactsLoaded: Boolean = false,
    val invitedContactIds: Set<Int> = setOf(),
    val invitePhonePagingData: PagingData <AnyListItem>? = null,
    val selectedContacts: Set<TinodeContact> = setOf(),
)
