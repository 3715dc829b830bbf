/*
 * Shows the user's contacts as text, turns a tap on that text into opening or creating a chat, and
 * then navigates to that chat. The view model comes from the fragment's own scope through the base
 * class's factory. Once the view exists, bind connects two observers: one fills the contacts text
 * and its click handler, the other waits for the chat result. setupUi and bind both run after the
 * layout is inflated, because bind looks up views with view!!.
 */
package io.melsator.sdk.messaging.newchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import io.melsator.common.mvvm.BaseFragment
import io.melsator.common.mvvm.ResourceStateObserver
import io.melsator.sdk.R

class CreateChatFragment : BaseFragment() {

    private val viewModel: CreateChatViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_create_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        bind()
    }

    private fun setupUi() {

    }

    private fun bind() {
        // The click listener is replaced on each contacts emission, so a tap always uses the
        // latest list; a null list shows blank text and the tap does nothing.
        viewModel.contacts.observe(viewLifecycleOwner, ResourceStateObserver(this) {
            view!!.findViewById<TextView>(R.id.createChatContactsTV).text = it?.joinToString("\n")
            // Tapping the list starts a chat with at most the first three contacts
            view!!.findViewById<TextView>(R.id.createChatContactsTV).setOnClickListener { _ ->
                it?.take(3)?.let { contact ->
                    viewModel.createChat(contact)
                }
            }
        })

        // Navigation happens only when the chat result has a non-null chatId, which is passed on
        // as the destination's argument.
        viewModel.createdChat.observe(viewLifecycleOwner, ResourceStateObserver(this){
            it?.chatId?.also {chatId->
                findNavController().navigate(CreateChatFragmentDirections.actionFragmentCreateChatToFragmentChat(chatId))
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
