/*
 * Tracks the participants of the one active call and publishes layout changes as CallEvent
 * LiveData. Each participant gets a CallContactController, kept in a map keyed by ContactId. The
 * events are a one-to-one call, a whole group grid, or a single added contact. setCall builds the
 * map for the first call and later merges in new participants. The video, status and camera
 * methods find participants in that map, and endCall releases every stream and resets all state
 * for the next call.
 */
package io.melsator.sdk.calls.call.video.model

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.voximplant.sdk.call.IVideoStream
import io.melsator.common.session.SessionPrefImpl
import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.tinodecontact.TinodeContact

class CallController(
  val listener: Listener,
  val session: SessionPrefImpl
) {

  private val _callEvent = MutableLiveData<CallEvent>()
  val callEvent: LiveData<CallEvent> = Transformations.distinctUntilChanged(_callEvent)

  private val _addContact = MutableLiveData<CallEvent>()
  val addContact: LiveData<CallEvent> = Transformations.distinctUntilChanged(_addContact)

  private val _groupCall = MutableLiveData<CallEvent>()
  val groupCall: LiveData<CallEvent> = Transformations.distinctUntilChanged(_groupCall)

  /**
   * Also holds the session user's own entry, flagged isUserCall, even when it is not shown.
   * Lookups by chatUserId or userId scan the keys one by one.
   */
  private val contactList = ArrayMap<ContactId, CallContactController>()

  private fun updateContactList(list: List<TinodeContact>) {
    synchronized(this) {
      // Only participants whose chatUserId is not yet a key are added. Existing controllers, and
      // their status and video, stay untouched.
      list.forEach { contact ->
        val foundContact = contactList.keys.find { it.chatUserId == contact.chatUserId }
        if (foundContact == null) {
          addContact(CallContactController(contact))
        }
      }
    }
  }

  private fun addContact(contact: CallContactController) {
    contactList[contact.contactId] = contact
    // With the group screen observing, each addition that leaves three or fewer entries reposts
    // the whole grid, and from the fourth entry on only the new contact is posted. Without
    // observers a full GroupCall is posted, so the latest grid waits for the next subscriber.
    if (groupCall.hasObservers()) {
      if (contactList.size <= 3) {
        postGroupCall()
      } else {
        _addContact.postValue(CallEvent.AddContact(contact))
      }
    } else {
      postGroupCall()
    }
  }

  private fun postGroupCall() {
    val contacts = ArrayList(contactList.entries.map { it.value })
    // With three or fewer entries the user's own tile is dropped. Example: the user plus two
    // others gives a list of two with withUser false, and the user plus three others keeps all
    // four with withUser true.
    val withUser = contacts.size > 3
    if (!withUser) contacts.removeAll { it.isUserCall }
    _groupCall.postValue(CallEvent.GroupCall(contacts, withUser))
  }

  var currentCall: Chat? = null

  fun setCall(call: Chat) {
    // Calls the session user is not a participant of are ignored.
    if (call.participants.map { it.chatUserId }.contains(session.tinodeUserId).not()) return

    if (currentCall == null) {
      currentCall = call
      call.participants.find { it.chatUserId == session.tinodeUserId }?.let { contact ->
        val currentUserCall = CallContactController(contact)
        currentUserCall.isUserCall = true
        currentUserCall.status = ParticipantStatus.OnCall

        val contacts = participantsWithoutUser(call, currentUserId = session.tinodeUserId)

        // Exactly one other participant makes a one-to-one call.
        if (contacts.size == 1) {
          // its single call
          val singleCall = CallContactController(contacts[0])
          contactList[singleCall.contactId] = singleCall
          _callEvent.postValue(CallEvent.SingleCall(singleCall))
        } else {
          // its group call
          val withUser = contacts.size > 2
          val controllers = if (withUser) {
            val finalContacts = ArrayList<CallContactController>(contacts.map { CallContactController(it) })
            finalContacts.add(currentUserCall)
            finalContacts
          } else {
            ArrayList(contacts.map { CallContactController(it) })
          }

          _groupCall.postValue(CallEvent.GroupCall(controllers, withUser))
          controllers.forEach { contact ->
            contactList[contact.contactId] = contact
          }
        }
        // Stored in every case so the camera and local-video methods can find it. When withUser is
        // true the same object was already stored under this key above.
        contactList[currentUserCall.contactId] = currentUserCall
      }
    } else {
      if (call != currentCall) {
        currentCall = call
        val groupCallContacts = contactList.entries.map { it.key.chatUserId }
        val callContacts = call.participants.map { it.chatUserId }

        // The map keys include the user, so this holds whenever no new chatUserId appeared.
        // Otherwise only the missing participants are added.
        if (groupCallContacts.containsAll(callContacts)) {
          return
        } else {
          updateContactList(participantsWithoutUser(call, currentUserId = session.tinodeUserId))
        }
      }
    }

  }

  fun postMicrophoneStatus(microphoneMute: Boolean) {
    _callEvent.postValue(CallEvent.MuteMicrophone(microphoneMute))
  }

  fun postCameraStatus(isVideoEnable: Boolean) {
    val currentUserCall = contactList.values.find { it.isUserCall == true }
    // The contact is null when no user entry exists, for example before setCall or after endCall.
    _callEvent.postValue(CallEvent.EnableUserVideo(isVideoEnable, currentUserCall))
  }

  fun provideLocalSource(source: IVideoStream?) {
    val currentUserCall = contactList.values.find { it.isUserCall == true }
    currentUserCall?.showVideoStream(true, source)
    _callEvent.postValue(CallEvent.EnableUserVideo(true, currentUserCall))
  }

  fun provideCallContactVideoSource(userId: String, source: IVideoStream?) {
    // Remote participants are matched by external userId, so an entry whose userId is null never
    // matches.
    contactList.keys.find { it.userId == userId }?.let { contactId ->
      contactList[contactId]?.showVideoStream(true, source)
    }
  }

  fun removeCallContactVideoSource(userId: String) {
    contactList.keys.find { it.userId == userId }?.let { contactId ->
      contactList[contactId]?.releaseSource()
    }
  }

  fun endCall() {
    currentCall = null
    // This postValue is applied on the main thread after the direct resets below, so callEvent
    // ends holding this disable event rather than null.
    postCameraStatus(false)
    contactList.entries.forEach { it.value.releaseSource() }
    contactList.clear()
    // clear call events
    _groupCall.value = null
    _addContact.value = null
    _callEvent.value = null
  }

  fun releaseLocalSource() {
    val currentUserCall = contactList.entries.map { it.value }.find { it.isUserCall }
    currentUserCall?.releaseSource()
  }

  fun updateCallContactStatus(chatUserId: String, status: ParticipantStatus) {
    // A chatUserId not in the map is ignored.
    contactList.keys.find { it.chatUserId == chatUserId }?.let { contactId ->
      contactList[contactId]?.status = status
    }
  }

  sealed class CallEvent {
    class MuteMicrophone(val isMuted: Boolean) : CallEvent()
    class EnableUserVideo(val isEnabled: Boolean, val contact: CallContactController?) : CallEvent()
    class SingleCall(val contact: CallContactController) : CallEvent()
    class AddContact(val contact: CallContactController) : CallEvent()
    class GroupCall(val contacts: MutableList<CallContactController>, val withUser: Boolean) :
      CallEvent()
  }

  interface Listener {
    fun toggleMicrophone()
    fun endCall(needAnalytics: Boolean = true)
  }
}
