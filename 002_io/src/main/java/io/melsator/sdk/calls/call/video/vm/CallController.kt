/*
 * Keeps one controller per call participant, keyed by id, and tells the UI what to show through
 * three deduplicated LiveData streams. setCall fills the map on the first matching chat and picks
 * a single or group layout; later chats and updateContactList only add newcomers through
 * addContact. The media and status methods find entries by id or by the isUserCall flag, so they
 * do nothing useful before setCall has run. endCall releases every source, empties the map and
 * resets all streams to null.
 */
package io.melsator.sdk.calls.call.video.vm

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import com.voximplant.sdk.call.IVideoStream

import io.melsator.common.session.SessionPrefImpl
import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.tinodecontact.TinodeContact

internal class CallController(val listener: CallControlListener, val session: SessionPrefImpl) {

    private val _callEvent = MutableLiveData<CallEvent>()
    /**
     * CallEvent subclasses are plain classes, so distinctUntilChanged compares by identity and
     * each newly built event gets through.
     */
    val callEvent = _callEvent.distinctUntilChanged()

    private val _addContactCalls = MutableLiveData<CallEvent>()
    val addContactCalls = _addContactCalls.distinctUntilChanged()

    private val _addGroupCalls = MutableLiveData<CallEvent>()
    val addGroupCalls = _addGroupCalls.distinctUntilChanged()

    private val callList = ArrayMap<String, CallContactController>()
    var currentCallCall: Chat? = null

    private fun postGroupCall() {
        val list = ArrayList<CallContactController>(callList.size)
        callList.forEach { entry -> list.add(entry.value) }
        // With more than three entries the user's own tile is kept. For example, the user plus
        // three others gives four entries, so the user is shown; the user plus two others gives
        // three entries, so the user is filtered out.
        val withUser = list.size > 3
        _addGroupCalls.postValue(
            CallEvent.GroupCall(if (withUser) list else list.filterNot { it.isUserCall }, withUser)
        )
    }

    sealed class CallEvent {
        class MuteMicrophone(val isMuted: Boolean) : CallEvent()
        class EnableUserVideo(
            val isEnabled: Boolean,
            val userVM: CallContactController?
        ) : CallEvent()

        class AddContact(val contactVM: CallContactController) : CallEvent()
        class SingleCall(val contactVM: CallContactController) : CallEvent()
        class GroupCall(val contactsVM: List<CallContactController>, val withUser: Boolean) :
            CallEvent()
    }

    fun updateContactList(list: List<TinodeContact>) {
        synchronized(this) {
            list.forEach { contact ->
                val externalId = contact.publicData?.externalId
                // A contact is added only when its externalId is not yet a key, so repeated
                // contact lists do not create duplicates.
                if (!callList.containsKey(externalId)) {
                    val vm = CallContactController(contact)
                    addContact(vm)
                }
            }
        }
    }

    fun setCall(call: Chat) {
        // Chats that do not include the session user are ignored.
        if (call.participants.map { it.chatUserId }.contains(session.tinodeUserId).not())
            return
        // Once a call is set, a different chat only adds participants whose externalIds are
        // missing. Existing entries are never removed, and no new layout is posted.
        if (currentCallCall != null) {
            if (call != currentCallCall) {
                currentCallCall = call
                val list = ArrayList<String>(callList.size)
                callList.forEach { entry -> list.add(entry.key) }
                val callExternalIds = call.participants.map { it.publicData?.externalId }
                if (!list.containsAll(callExternalIds)) {
                    updateContactList(participantsWithoutUser(call, session.tinodeUserId))
                }
            }
            return
        }
        currentCallCall = call

        val userContact = call.participants.firstOrNull {
            it.chatUserId == session.tinodeUserId
        }?.let {
            val vm = CallContactController(it)
            vm.isUserCall = true
            vm.status = ParticipantStatus.OnCall
            vm
        } ?: return

        val callersList = participantsWithoutUser(call, session.tinodeUserId)

        // Exactly one other participant gives a one-to-one layout on callEvent rather than a group
        // event.
        if (callersList.size == 1) {
            val onSingleCall = CallContactController(callersList[0])
            callList[onSingleCall.id] = onSingleCall
            _callEvent.postValue(CallEvent.SingleCall(onSingleCall))
        } else {
            // The user joins the posted list only with three or more others. Three others give
            // four tiles; two others give two tiles without the user.
            val withUser = callersList.size > 2

            val callList = callersList.map { CallContactController(it) }.toMutableList()
            if (withUser) {
                callList.add(userContact)
            }
            _addGroupCalls.postValue(CallEvent.GroupCall(callList, withUser))

            // The local list shadows the field, so this.callList is needed to write into the map.
            callList.forEach { this.callList[it.id] = it }
        }

        // The user entry is always stored, even when it is left out of the posted list, so the
        // camera and local source methods can find it.
        callList[userContact.id] = userContact
    }

    fun postMicrophoneStatus(microphoneMute: Boolean) {
        _callEvent.postValue(CallEvent.MuteMicrophone(microphoneMute))
    }

    fun postCameraStatus(isVideoEnable: Boolean) {
        val userContact = callList.values.firstOrNull { it.isUserCall }
        _callEvent.postValue(CallEvent.EnableUserVideo(isVideoEnable, userContact))
    }

    fun provideLocalSource(source: IVideoStream?) {
        val userContact = callList.values.firstOrNull { it.isUserCall }
        userContact?.showVideoStream(true, source)
        _callEvent.postValue(CallEvent.EnableUserVideo(true, userContact))
    }

    fun provideCallContactVideoSource(contactId: String, source: IVideoStream?) {
        callList[contactId]?.showVideoStream(true, source)
    }

    fun removeCallContactVideoSource(contactId: String) {
        callList[contactId]?.releaseSource()
    }

    fun endCall() {
        currentCallCall = null

        // This must run before the map is cleared so the event still carries the user's
        // controller.
        postCameraStatus(false)
        callList.forEach { entry ->
            entry.value.releaseSource()
        }
        callList.clear()
        // These calls use setValue, which LiveData requires on the main thread, and observers then
        // receive null.
        _addGroupCalls.value = null
        _addContactCalls.value = null
        _callEvent.value = null
    }

    fun releaseLocalSource() {
        callList.values.firstOrNull { it.isUserCall }?.let {
            it.releaseSource()
        }
    }

    fun updateCallContactStatus(contactId: String, status: ParticipantStatus) {
        callList[contactId]?.status = status
    }

    fun addContact(contact: CallContactController) {
        callList[contact.id] = contact
        // Without observers, the full group list is always reposted so a later observer sees the
        // latest state. With observers, the full list is reposted only up to three entries; for
        // example, growing from three to four entries sends just AddContact.
        if (addGroupCalls.hasObservers()) {
            if (callList.size <= 3) {
                postGroupCall()
            } else {
                _addContactCalls.postValue(CallEvent.AddContact(contact))
            }
        } else {
            postGroupCall()
        }
    }
}
