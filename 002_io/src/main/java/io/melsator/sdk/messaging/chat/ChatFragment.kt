package io.melsator.sdk.messaging.chat

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.bindingDelegate
import io.melsator.common.mvi.ErrorEvent
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.databinding.SlrFragmentChatBinding
import io.melsator.sdk.koin.injectViewModel
import io.melsator.sdk.messaging.displayName
import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.messaging.ChatType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController

/**
 * A chat: its messages (newest at the bottom, older ones loaded on scrolling up), the input and
 * send button, and the members dropdown (MessagingParticipantsFragment, sharing this view model).
 */
open class ChatFragment : OverlayFragment(R.layout.slr_fragment_chat) {

    private val binding by bindingDelegate(SlrFragmentChatBinding::bind)

    private val args by navArgs<ChatFragmentArgs>()

    internal val viewModel by injectViewModel<ChatViewModel>()

    /** The chat this screen shows. */
    protected open val chatId: String get() = args.chatId

    /** Whether the members dropdown (add people, watch party, mute) is offered. */
    protected open val showsParticipants: Boolean = true

    private val adapter by lazy {
        MessagingAdapter(viewModel.userId) { failed -> viewModel.resendMessage(failed) }
    }

    private fun setupUI() {
        setupToolbarWithNavController()
        binding.chatMessagesList.layoutManager = LinearLayoutManager(requireContext()).apply { reverseLayout = true }
        binding.chatMessagesList.adapter = adapter
        binding.chatMessagesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // The list is reversed: the oldest loaded message is at the last position.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - LOAD_MORE_THRESHOLD) {
                    viewModel.loadMore()
                }
            }
        })
        binding.chatSendButton.setOnClickListener {
            val text = binding.chatMessageInput.text?.toString().orEmpty()
            if (text.isNotBlank()) {
                viewModel.sendMessage(text)
                binding.chatMessageInput.text = null
            }
        }
        binding.chatParticipantsButton.isVisible = showsParticipants
        binding.chatParticipantsButton.setOnClickListener { toggleParticipants() }
    }

    private fun toggleParticipants() {
        val container = binding.chatParticipantsContainer
        // A dropdown restored with the view (back from the invite screen) sits in a container
        // that starts gone: it counts as shown only while its container is.
        val shown = childFragmentManager.findFragmentByTag(PARTICIPANTS_TAG)?.takeIf { container.isVisible }
        if (shown != null) {
            childFragmentManager.beginTransaction().remove(shown).commit()
            container.isVisible = false
        } else {
            childFragmentManager.beginTransaction()
                .replace(container.id, MessagingParticipantsFragment(), PARTICIPANTS_TAG)
                .commit()
            container.isVisible = true
        }
    }

    private fun bind() {
        collectWhenStarted(viewModel.messages) { messages ->
            val atBottom = (binding.chatMessagesList.layoutManager as LinearLayoutManager)
                .findFirstVisibleItemPosition() <= 0
            adapter.submitList(messages.toPagedList()) {
                if (atBottom) binding.chatMessagesList.scrollToPosition(0)
            }
        }
        collectWhenStarted(viewModel.getTopic()) { chat -> showTopic(chat) }
        collectWhenStarted(viewModel.isLoading) { showProgressCircle(it) }
        collectWhenStarted(viewModel.networkConnection) { connected ->
            binding.chatSendButton.isEnabled = connected
        }
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is ErrorEvent -> showError(event.message)
                is NavigateToMessagingChatEvent ->
                    findSdkHost()?.navigator?.navigate(ChatFragmentDirections.actionChat(event.chatId))
                is OpenWatchPartyEvent -> openWatchParty(event.chatId, fromIntent = true)
            }
        }
    }

    /**
     * The invite screen for this chat by the action of this screen's destination (fragmentChat);
     * the members dropdown, the one collector of the view model's participant events, navigates by it.
     */
    internal open fun inviteDirections(participants: Array<String>?, chatId: String): NavDirections =
        ChatFragmentDirections.actionFragmentChatToFragmentMessagingInvite(participants, chatId)

    private fun showTopic(chat: Chat) {
        val others = chat.participantsWithoutUser(viewModel.userId)
        adapter.mode = if (chat.getChatType() == ChatType.Group) Mode.Group else Mode.P2P
        // The overlay toolbar draws its title in its own title view.
        binding.toolbar.findViewById<TextView>(R.id.toolbarTitle)?.text = chat.displayName(viewModel.userId)
        binding.toolbar.subtitle = when {
            chat.getChatType() == ChatType.Group -> others.joinToString(", ") { it.chatName.orEmpty() }
            others.firstOrNull()?.online == true -> getString(R.string.slr_status_online)
            else -> getString(R.string.slr_status_offline)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.init(chatId)
        setupUI()
        bind()
    }

    override fun onResume() {
        super.onResume()
        viewModel.markAsRead()
    }

    private companion object {
        const val PARTICIPANTS_TAG = "chatParticipants"
        const val LOAD_MORE_THRESHOLD = 5
    }
}
