/*
 * Shows a single chat screen. In onCreate it reads the chat id from the navigation arguments and
 * passes it to the view model. Once the view exists, it sets up the toolbar and click handlers and
 * starts observing the view model's LiveData. Messages arrive as a paged list and fill one text
 * view, one line per message with sequence, text and status separated by semicolons. The chat's
 * name fills the toolbar title, and participants are only logged. Tapping the message text sends a
 * numbered message, and tapping the title toggles the participants top sheet.
 */
package io.melsator.sdk.messaging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.paging.PagedList
import io.melsator.common.mvvm.BaseFragment
import io.melsator.common.mvvm.ResourceStateObserver
import io.melsator.sdk.R
import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.common.utils.SLRLog
import io.melsator.utils.TopSheetBehavior
import io.melsator.sdk.overlay.setupToolbarWithNavController

private const val TAG = "ChatFragment"

class ChatFragment : BaseFragment() {

    /**
     * Built through the factory supplied by BaseFragment, and initialised with the chat id in
     * onCreate, so bind observes data for that chat.
     */
    private val viewModel: ChatViewModel by viewModels { viewModelFactory }

    /**
     * Resolved from the current view on each access, so it may only be touched after
     * onViewCreated. The title click listener is its first user.
     */
    private val overlayBehavior: TopSheetBehavior<FragmentContainerView>
        get() = TopSheetBehavior.from(requireView().findViewById(R.id.chatParticipantsOverlayContainer) as FragmentContainerView)

    private var participantsOverlayFragment: MessagingParticipantsFragment? = null

    /**
     * Numbers each message sent from the click handler. Because of the post-increment, the first
     * tap sends "Sent message 0" and the next sends "Sent message 1". The count starts again from
     * zero in every new fragment instance.
     */
    private var messageNum = 0;

    private fun bind() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, and
        // onViewCreated adds a new one on the next view.
        viewModel.chatMessages.observe(viewLifecycleOwner, object :
            Observer<PagedList<ChatMessage>> {
            override fun onChanged(chatMessages: PagedList<ChatMessage>?) {
                chatMessages?.also {
                    SLRLog.d(TAG, "Messages: ${it.toString()}")

                    requireView().findViewById<TextView>(R.id.chatMessagesTV).text =
                        it.map { it?.seq.toString() + ";" + it?.text + ";" + it?.status }.joinToString("\n")

                }
            }
        })

        viewModel.chat.observe(
            viewLifecycleOwner,
            ResourceStateObserver(this, { chat: Chat? ->
                requireView().findViewById<AppCompatTextView>(R.id.toolbarTitle).text = chat?.name
        }))

        viewModel.participants.observe(
            viewLifecycleOwner,
            ResourceStateObserver(this, {
                SLRLog.d(TAG, "Participants: ${it.toString()}")
        }))
    }

    private fun setupUi() {

        setupToolbarWithNavController()

        requireView().findViewById<TextView>(R.id.chatMessagesTV).setOnClickListener {
            sendMessage("Sent message ${messageNum++}")
        }

        // Toggles the participants overlay between expanded (3) and collapsed (4)
        requireView().findViewById<AppCompatTextView>(R.id.toolbarTitle).setOnClickListener {
            // The behavior is looked up again for every read and write. Any state other than
            // expanded, including transitional ones, leads to expanding.
            if (overlayBehavior.state == 3) {
                overlayBehavior.state = 4
            } else {
                overlayBehavior.state = 3
            }
        }

    }

    private fun sendMessage(message: String) {
        viewModel.sendMessage(message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The navArgs delegate builds ChatFragmentArgs from the fragment's arguments when it is
        // first read, so a missing or null chatId throws here.
        val args: ChatFragmentArgs by navArgs()
        viewModel.init(args.chatId);
    }

    override
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // setupUi and bind both call requireView, so they can only run from onViewCreated onward.
        setupUi()
        bind()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
