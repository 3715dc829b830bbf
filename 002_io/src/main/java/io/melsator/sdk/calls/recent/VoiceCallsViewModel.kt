/*
 * Holds the state for a voice-call list as three LiveData streams: voice chats, whether any
 * contacts exist, and a one-shot camera permission choice. Chats load from the messaging
 * repository each time the session's login flag turns true. Contacts are counted from the database
 * once, at construction. The camera choice is read from user storage on request. Each public
 * stream drops consecutive equal values.
 */
package io.melsator.sdk.calls.recent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.mvvm.BaseViewModel
import io.melsator.common.mvvm.Event
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.common.scheduler.SchedulerProvider
import io.melsator.common.session.SessionPrefImpl
import io.melsator.common.session.UserChoiceStorage
import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.repository.messaging.MessagingRepo
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class VoiceCallsViewModel @Inject constructor(
    private val messageRepo: MessagingRepo,
    private val database: AppDatabase,
    private val userChoice: UserChoiceStorage,
    session: SessionPrefImpl,
    schedulers: SchedulerProvider
) : BaseViewModel(schedulers) {

    // Reloads the voice chats whenever the user becomes logged in
    private val _voiceChats = MediatorLiveData<ResourceState<List<Chat>>>().apply {
        // Because of distinctUntilChanged, a repeated true does not reload, and false leaves the
        // current list in place.
        addSource(Transformations.distinctUntilChanged(session.userLoggedInListener)) { loggedIn ->
            if (loggedIn) getVoiceChats()
        }
    }

    val voiceChats: LiveData<ResourceState<List<Chat>>> = Transformations.distinctUntilChanged(_voiceChats)

    private val _userHasContacts = MutableLiveData<ResourceState<Boolean>>()

    val userHasContacts: LiveData<ResourceState<Boolean>> = Transformations.distinctUntilChanged(_userHasContacts)

    private val _cameraPermission = MutableLiveData<Event<Boolean>>()

    val cameraPermission: LiveData<Event<Boolean>> = Transformations.distinctUntilChanged(_cameraPermission)

    fun getVoiceChats() {
        observableCall(_voiceChats) {
            // Every emission is held back 500 ms before it reaches _voiceChats.
            messageRepo.getChats(true).delay(500, TimeUnit.MILLISECONDS)
        }
    }

    private fun checkUserHasContacts() {
        observableCall(_userHasContacts) {
            // A count of 0 gives success(false), and 3 gives success(true).
            database.tinodeContactDao().tinodeContactsCount.map { ResourceState.success(it > 0) }
        }
    }

    /**
     * This block must stay below _userHasContacts, since Kotlin runs initializers in declaration
     * order.
     */
    init {
        checkUserHasContacts()
    }

    fun checkCameraPermissionChoice() {
        // The first call posts false and stores true, so every later call posts true.
        val choice = userChoice.permissionCameraVideoCall
        if (!choice) userChoice.permissionCameraVideoCall = true
        _cameraPermission.postValue(Event(choice))
    }
}
