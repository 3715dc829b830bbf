/*
 * Drives a dropdown panel for the current chat: a participant list, an add-people button, a
 * group-call button and a mute toggle. It reads and changes a ChatViewModel that it shares with
 * its parent fragment. setupUI attaches the adapter and the click handlers. bind then observes
 * three LiveData values: topic, participants and showCallButton. Each observer redraws its part
 * using the latest value of the others, so the screen is correct whichever value arrives first.
 * Both steps need a created view, so they run from onViewCreated in that order.
 */
package io.melsator.sdk.messaging.participants

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvvm.BaseFragment
import io.melsator.common.mvvm.ResourceStateObserver
import io.melsator.sdk.R
import io.melsator.sdk.messaging.chat.ChatViewModel
import io.melsator.sdk.messaging.chat.MessagingChatFragmentArgs
import io.melsator.sdk.messaging.chat.MessagingChatFragmentDirections
import io.melsator.sdk.model.messaging.ChatType
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.usecases.CreateChatType

class MessagingParticipantsFragment : BaseFragment() {
  /**
   * Scoped to the parent fragment rather than this one, so the topic, participant list and mute
   * state are the ones the parent chat screen already holds.
   */
  private val chatViewModel: ChatViewModel by viewModels({ requireParentFragment() }) { viewModelFactory }
  /**
   * Created once per fragment instance and reused across view recreations. onDestroyView therefore
   * detaches it from the old RecyclerView.
   */
  private val messagingParticipantsAdapter by lazy { MessagingParticipantsAdapter() }

  private fun setupUI() {
    requireView().findViewById<RecyclerView>(R.id.chatDropdownPeopleList).apply {
      adapter = messagingParticipantsAdapter.apply {
        // A call from a single row always starts with a one-element participant list holding that
        // contact's chat user id.
        onCallClickListener = { contact ->
          chatViewModel.createOrInvite(participants = listOf(contact.chatUserId),
                                       type = CreateChatType.Call)
        }
        onChatClickListener = { contact ->
          findNavController().navigate(
              R.id.fragmentMessagingChat,
              MessagingChatFragmentArgs(contact.chatUserId).toBundle())
        }
      }
    }
    // chatId and the participant id array are both null if the view model has not loaded them yet,
    // and they are passed on to the invite screen as they are.
    requireView().findViewById<Button>(R.id.chatDropdownAddPeopleButton).setOnClickListener {
      val chatId = chatViewModel.topic.value?.data?.chatId
      val participants = chatViewModel.participants.value?.data?.map { it.chatUserId }?.toTypedArray()
      findNavController().navigate(MessagingChatFragmentDirections
                                       .actionFragmentMessagingChatToFragmentMessagingInvite(
                                           participants,
                                           chatId,
                                           CreateChatType.Messaging))
    }
    requireView().findViewById<Button>(R.id.chatDropdownGroupCallButton).setOnClickListener {
      val participants = chatViewModel.participants.value?.data?.map { it.chatUserId }
      // A missing participant list counts as 0. With 9 ids, 9 > 8, so the error is shown and no
      // call is started. With 8 or fewer, createOrInvite runs, and a null list becomes an empty
      // one.
      if ((participants?.size
              ?: 0) > MAX_NUMBER_OF_GROUP_CALL_PARTICIPANTS) {
        showError(
            requireContext().getString(R.string.slr_max_count_of_participants_is_reached,
                                       (MAX_NUMBER_OF_GROUP_CALL_PARTICIPANTS + 1).toString()
                    ))
        return@setOnClickListener
      }
      chatViewModel.createOrInvite(participants = participants.orEmpty(),
                                   type = CreateChatType.Call)
    }
    // Sets the label from the current mute state before any click, so the text matches the view
    // model when the view is recreated.
    setHideAlertsButton(chatViewModel.isMuted)
    requireView().findViewById<Button>(R.id.chatDropdownHideAlertsButton).setOnClickListener {
      // Flips the flag stored on the view model and then relabels the button from the new value,
      // so the label and the stored state stay in step.
      val topicMuted = !chatViewModel.isMuted
      chatViewModel.isMuted = topicMuted
      setHideAlertsButton(topicMuted)
      analyticsRepo.triggerInteractionEvent()
    }
  }

  /**
   * The label names the action a tap will perform: a muted topic shows the unhide text, an unmuted
   * one shows the hide text.
   */
  private fun setHideAlertsButton(topicMuted: Boolean) {
    when (topicMuted) {
      true -> requireView().findViewById<Button>(R.id.chatDropdownHideAlertsButton)
          .setText(R.string.slr_messaging_participants_unhide_alerts)
      false -> requireView().findViewById<Button>(R.id.chatDropdownHideAlertsButton)
          .setText(R.string.slr_messaging_participants_hide_alerts)
    }
  }

  /**
   * The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and are
   * registered again with the next view.
   */
  private fun bind() = with(chatViewModel) {
    topic.observe(viewLifecycleOwner, ResourceStateObserver(this@MessagingParticipantsFragment,
                                                            onSuccess = {
                                                              it?.let {
                                                                checkGroupCallButtonVisibility(it,
                                                                                               showCallButton.value?.data)
                                                              }
                                                            }))
    // If showCallButton has no data yet, call buttons default to visible. The showCallButton
    // observer below rebuilds the list once the real value arrives.
    participants.observe(viewLifecycleOwner, ResourceStateObserver(this@MessagingParticipantsFragment,
                                                                   onSuccess = {
                                                                     it?.let {
                                                                       showParticipants(
                                                                           it,
                                                                           showCallButton.value?.data
                                                                               ?: true)
                                                                     }
                                                                   }))
    showCallButton.observe(viewLifecycleOwner,
                           ResourceStateObserver(this@MessagingParticipantsFragment,
                                                 onSuccess = { showCall ->
                                                   showCall?.let {
                                                     // Refreshes the group-call button from whatever
                                                     // topic is currently loaded, which may still be null
                                                     // and then hides the button.
                                                     checkGroupCallButtonVisibility(
                                                         topic.value?.data,
                                                         showCall)
                                                     // The list is rebuilt whenever call availability
                                                     // changes, so the call buttons follow the latest value.
                                                     participants.value?.data?.let { participants ->
                                                       showParticipants(participants, showCall)
                                                     }
                                                   }
                                                 }))
  }

  private fun showParticipants(contacts: List<TinodeContact>,
                               showCall: Boolean) {
    // Every row gets the same showCall value. The third argument is true only when the list holds
    // more than one contact, so a single participant gets false.
    messagingParticipantsAdapter.setItems(contacts.map { Participant(it, showCall, contacts.size > 1) })
  }

  private fun checkGroupCallButtonVisibility(topic: Topic?,
                                             showCall: Boolean?) {
    // Elvis binds tighter than == and &&, so this reads as "chat type is Group and showCall is
    // true". A null topic or a null showCall gives false.
    val visible = topic?.chatType == ChatType.Group && showCall ?: false
    requireView().findViewById<Button>(R.id.chatDropdownGroupCallButton).visibleIf(visible)
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.slr_fragment_messaging_participants_dropdown,
                            container,
                            false)
  }

  override fun onViewCreated(view: View,
                             savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupUI()
    bind()
  }

  override fun onDestroyView() {
    // Detaching the adapter from the view being destroyed stops the longer-lived adapter and the
    // old RecyclerView from staying linked to each other.
    view?.findViewById<RecyclerView>(R.id.chatDropdownPeopleList)?.adapter = null
    super.onDestroyView()
  }

  override fun showProgressCircle(show: Boolean) {
  }

  companion object {
    /**
     * The error message is formatted with this value plus one, so the string receives "9".
     */
    private const val MAX_NUMBER_OF_GROUP_CALL_PARTICIPANTS = 8
  }
}
