/*
 * Loads the user's contacts when it is created and exposes them, without group entries, as
 * LiveData for the create-chat screen. createChat takes the contacts that were picked and chooses
 * between fetching an existing one-to-one chat and creating a named group chat. Every repository
 * call is passed to observableCall together with the LiveData that receives its ResourceState.
 */
package io.melsator.sdk.messaging.newchat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.melsator.common.mvvm.BaseViewModel
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.common.mvvm.basemodels.mapValue
import io.melsator.common.scheduler.SchedulerProvider
import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.model.tinodecontact.TinodeUserPublic
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import javax.inject.Inject

class CreateChatViewModel @Inject constructor(private val messageRepo:MessagingRepo,
                                                private val tinodeRepo: TinodeContactRepo,
                                                schedulers: SchedulerProvider) : BaseViewModel(schedulers) {

    private val _contacts : MutableLiveData<ResourceState<List<TinodeContact>>> = MutableLiveData()
    val contacts : LiveData<ResourceState<List<TinodeContact>>> = _contacts

    private val _createdChat : MutableLiveData<ResourceState<Chat>> = MutableLiveData()
    val createdChat : LiveData<ResourceState<Chat>> = _createdChat
    /**
     * Contacts are requested once, when the view model is created; the safe call keeps a null list
     * null instead of filtering it.
     */
    init {
        observableCall(_contacts){
            tinodeRepo.getTinodeContacts().map {
                it.mapValue {
                    it?.filter { !it.isGroup }
                }
            }
        }
    }


    fun createChat(users: List<TinodeContact>) {
        // An empty selection returns early, so createdChat receives nothing new.
        if(users.isEmpty()) return
        // With one contact, the chat is looked up by that contact's chatUserId and no new chat is
        // created.
        if(users.size == 1){
                observableCall(_createdChat){
                    messageRepo.getChat(users.get(0).chatUserId)
            }
        }else{
            // Several contacts: create a group chat named after its members
            val chatName = users.map { it.chatName}.joinToString(", ")
            // For contacts named "Ann" and "Bob", both name fields become "Ann, Bob".
            val tinodeUser = TinodeUserPublic(null, chatName, chatName, null)
            observableCall(_createdChat){
                   messageRepo.createChat(tinodeUser,users.map { it.chatUserId }
                )
            }
        }
    }

}
