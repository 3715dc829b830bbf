/*
 * Shows a dropdown overlay that lists the chat's other participants, each row with a call action
 * and a chat action, plus buttons to invite people, start a group call and toggle alerts. Every
 * action goes to the ChatViewModel owned by the parent fragment, so this overlay shares the chat
 * screen's state. onViewCreated wires the click handlers first and then collects the topic and
 * wp-button flows, and either flow rebuilds the rows from the latest state.
 */
package io.melsator.sdk.messaging.chat

import android.os.Bundle
import android.view.View
import io.melsator.common.extensions.bindingDelegate
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentMessagingParticipantsDropdownBinding
import io.melsator.sdk.koin.injectViewModel
import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.overlay.OverlayFragment

internal class MessagingParticipantsFragment : OverlayFragment(R.layout.slr_fragment_messaging_participants_dropdown) {
    private val binding by bindingDelegate(SlrFragmentMessagingParticipantsDropdownBinding::bind)
    /**
     * The parent fragment owns the view model, so requireParentFragment throws if this overlay has
     * no parent.
     */
    private val chatViewModel by injectViewModel<ChatViewModel>(owner = { requireParentFragment() })

    fun onDestroyViewAction() {}

    override fun showProgressCircle(show: Boolean) {}

    /**
     * Created once for each fragment instance, so it outlives a recreated view and is attached
     * again in setupUI.
     */
    private val messagingParticipantsAdapter by lazy {
        MessagingParticipantsAdapter()
    }

    private fun setupUI() {
        binding.chatDropdownPeopleList.setAdapter(messagingParticipantsAdapter)
        messagingParticipantsAdapter.onCallClickListener = {
            chatViewModel.createWp(listOf(it))
        }
        messagingParticipantsAdapter.onChatClickListener = {
            chatViewModel.openChat(it.chatUserId)
        }
        binding.chatDropdownAddPeopleButton.setOnClickListener {
            chatViewModel.inviteToMessaging()
        }
        binding.chatDropdownGroupCallButton.setOnClickListener {
            // Passes every topic participant, not the filtered list shown in the rows, or an empty
            // list if no topic has loaded yet.
            chatViewModel.createWp(chatViewModel.currentState.topic?.participants ?: emptyList())
        }
        // The initial label comes from the current mute flag.
        setHideAlertsButton(chatViewModel.isMuted)
        binding.chatDropdownHideAlertsButton.setOnClickListener {
            val muted = chatViewModel.isMuted
            chatViewModel.isMuted = !muted
            // The label is set from the local negation instead of reading the flag again.
            setHideAlertsButton(!muted)
        }
    }

    private fun setHideAlertsButton(topicMuted: Boolean) {
        when {
            topicMuted -> binding.chatDropdownHideAlertsButton.setText(R.string.slr_messaging_participants_unhide_alerts)
            !topicMuted -> binding.chatDropdownHideAlertsButton.setText(R.string.slr_messaging_participants_hide_alerts)
        }
    }

    private fun bind() {
        // A topic change reads the current showWpButton flag from state, and a null tinodeUserId
        // becomes an empty id for filtering.
        collectWhenStarted(chatViewModel.getTopic()) { topic ->
            val participants = topic.participantsWithoutUser(session.tinodeUserId.orEmpty())
            val showButton = chatViewModel.currentState.showWpButton
            checkGroupCallButtonVisibility(showButton)
            showParticipants(participants, showButton)
        }
        collectWhenStarted(chatViewModel.getShowWpButton()) { showButton ->
            val participants = chatViewModel.currentState.topic?.participantsWithoutUser(session.tinodeUserId.orEmpty())
            checkGroupCallButtonVisibility(showButton)
            participants?.let {
                // Rows are rebuilt with the new flag, so their call buttons follow the group one.
                showParticipants(it, showButton)
            }
        }

        // Events are handled only while the fragment is resumed.
        collectWhenResumed(chatViewModel.getParticipantsViewEvents()) {
            when (it) {
                is NavigateToMessagingInvite -> {
                    // By the action of the chat screen holding this dropdown (its destination).
                    findSdkHost()?.navigator?.navigate((requireParentFragment() as ChatFragment).inviteDirections(it.participants, it.chatId))
                }
            }
        }
    }

    private fun showParticipants(participants: List<TinodeContact>, showButton: Boolean) {
        val peopleInChat = mutableListOf<Participant>()
        participants.forEach { contact ->
            peopleInChat.add(Participant(contact, showButton, participants.size > 1))
        }
        messagingParticipantsAdapter.setItems(peopleInChat)
    }

    private fun checkGroupCallButtonVisibility(showButton: Boolean?) {
        // A null flag hides the button.
        binding.chatDropdownGroupCallButton.visibleIf(showButton == true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and listeners must be in place before bind starts collecting.
        setupUI()
        bind()
    }

}
