/*
 * Shows a dropdown of chat participants and chat actions, reading state from a ChatViewModel it
 * shares with its parent fragment. onViewCreated first wires the views and buttons, then observes
 * the chat and participants LiveData through viewLifecycleOwner, so updates stop when the view is
 * destroyed. New participant data replaces the adapter's items, and chat data shows the group-call
 * button only for group chats. The add-people button navigates to the invite screen with the
 * current participant ids and chat id.
 */
package io.melsator.sdk.messaging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvvm.BaseFragment
import io.melsator.common.mvvm.ResourceStateObserver
import io.melsator.sdk.R
import io.melsator.sdk.messaging.chat.MessagingChatFragmentDirections
import io.melsator.sdk.model.messaging.ChatType

class MessagingParticipantsFragment : BaseFragment() {
    // Shared with the parent fragment so both observe the same chat state
    private val chatViewModel: ChatViewModel by viewModels({ requireParentFragment() }) { viewModelFactory }
    /**
     * Tied to the fragment instance rather than the view, so the same adapter is reused when the
     * view is recreated. onDestroyView detaches it.
     */
    private val messagingParticipantsAdapter: MessagingParticipantsAdapter by lazy { MessagingParticipantsAdapter() }

    private fun setupUI() {
        requireView().findViewById<RecyclerView>(R.id.chatDropdownPeopleList).run {
            adapter = messagingParticipantsAdapter
        }
        messagingParticipantsAdapter.setOnCallClickListener {
            Toast.makeText(requireContext(), "Not yet implemented!", Toast.LENGTH_SHORT).show()
        }
        messagingParticipantsAdapter.setOnChatClickListener {
            Toast.makeText(requireContext(), "Not yet implemented!", Toast.LENGTH_SHORT).show()
        }
        requireView().findViewById<Button>(R.id.chatDropdownAddPeopleButton).setOnClickListener {
            // Uses a chat-fragment action, so this runs from the parent's navigation destination.
            // Both arguments are null if the data has not loaded yet.
            findNavController().navigate(
                MessagingChatFragmentDirections.actionFragmentMessagingChatToFragmentMessagingInvite(
                    chatViewModel.participants.value?.data?.map { it.chatUserId }?.toTypedArray(),
                    chatViewModel.chat.value?.data?.chatId,
                )
            )
        }
        requireView().findViewById<Button>(R.id.chatDropdownGroupCallButton).setOnClickListener {
            Toast.makeText(requireContext(), "Not yet implemented!", Toast.LENGTH_SHORT).show()
        }
        requireView().findViewById<Button>(R.id.chatDropdownHideAlertsButton).setOnClickListener {
            Toast.makeText(requireContext(), "Not yet implemented!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun bind() {
        chatViewModel.chat.observe(
            viewLifecycleOwner,
            ResourceStateObserver(this, { chat ->
                chat ?: return@ResourceStateObserver
                requireView().findViewById<Button>(R.id.chatDropdownGroupCallButton).visibleIf(chat.chatType == ChatType.Group)
            })
        )
        chatViewModel.participants.observe(
            viewLifecycleOwner,
            ResourceStateObserver(this, { participants ->
                participants ?: return@ResourceStateObserver
                // Each emission replaces the whole list with the current participants.
                messagingParticipantsAdapter.setItems(participants)
            })
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.sl_fragment_messaging_participants_dropdown, container, false)

    /**
     * setupUI runs before bind so the views and adapter are ready before an observer delivers a
     * value it already holds.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    override fun onDestroyView() {
        // Uses view?. because the view may already be null. Clearing the adapter before super
        // stops the long-lived adapter from staying attached to a RecyclerView that is being
        // destroyed.
        view?.findViewById<RecyclerView>(R.id.chatDropdownPeopleList)?.adapter = null
        super.onDestroyView()
    }
}
