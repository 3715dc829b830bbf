/*
 * Connects the invite-contacts screen to InviteContactsViewModel. Typing in the search field calls
 * search. The view model's contacts, invited ids and loading flag are collected into the paged
 * adapter and the progress circle. One-shot events become an invite to a single number, a share
 * sheet or an error message. Tapping a contact and tapping the share button both call
 * viewModel.share with an InviteTemplate. Its text depends on whether a topicId was passed, and
 * its phone number decides which event the view model sends back.
 */
package io.melsator.sdk.invitecontacts

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.bindingDelegate
import io.melsator.common.mvvm.BaseErrorEvent
import io.melsator.common.utils.ShareUtil
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentInviteContactsBinding
import io.melsator.sdk.koin.injectViewModel
import io.melsator.sdk.messaging.chat.toPagedList
import io.melsator.sdk.messaging.chats.InviteToNumberEvent
import io.melsator.sdk.messaging.chats.InviteViaEvent
import io.melsator.sdk.model.contact.PhoneContact
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.usecases.InviteTemplate

/**
 * Invite friends from the address book: each contact with an invite button (a contact with several
 * numbers asks which), a share button for any app, and, when opened on the way somewhere
 * (continueActionId), a button to go on.
 */
class InviteContactsFragment : OverlayFragment(R.layout.slr_fragment_invite_contacts) {

    private val binding by bindingDelegate(SlrFragmentInviteContactsBinding::bind)

    private val args by navArgs<InviteContactsFragmentArgs>()

    internal val viewModel by injectViewModel<InviteContactsViewModel>()

    /**
     * Lazy, so the adapter is built on first use in setupUI; each row tap goes to invite with that
     * row's contact.
     */
    private val adapter by lazy { ContactsPagedAdapter { contact -> invite(contact) } }

    private fun setupUI() {
        setupToolbarWithNavController()
        binding.inviteContactsList.adapter = adapter
        // Runs on every edit, and a null Editable becomes an empty query. The view model cancels
        // the previous search job, so only the last query updates the state.
        binding.inviteContactsSearch.doAfterTextChanged { viewModel.search(it?.toString().orEmpty()) }
        binding.inviteContactsShareButton.setOnClickListener {
            viewModel.share(InviteTemplate(inviteTemplate()), args.topicId)
        }
        // A continueActionId of 0 means no onward destination was given, so the button is hidden.
        binding.inviteContactsContinueButton.visibility = if (args.continueActionId != 0) View.VISIBLE else View.GONE
        binding.inviteContactsContinueButton.setOnClickListener {
            // If no SDK host is found, the tap does nothing.
            findSdkHost()?.navigator?.navigate(args.continueActionId, null, null)
        }
    }

    private fun bind() {
        collectWhenStarted(viewModel.contacts) { contacts -> adapter.submitList(contacts.toPagedList()) }
        // The view model exposes a Set; the adapter takes it as a List.
        collectWhenStarted(viewModel.invitedContactIds) { ids -> adapter.invitedContacts = ids.toList() }
        collectWhenStarted(viewModel.isLoading) { showProgressCircle(it) }
        // Collected only while resumed, so the handlers can use requireContext and
        // requireActivity. Event types other than these three are ignored.
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is InviteToNumberEvent -> ShareUtil.inviteToNumber(requireContext(), event.phoneNumber, event.message)
                is InviteViaEvent -> ShareUtil.inviteVia(requireActivity(), event.message)
                is BaseErrorEvent -> showError(event.error.errorMessage)
            }
        }
    }

    /**
     * Exactly one number invites it directly. Any other count, including zero, opens the picker,
     * and the invite is sent with the number chosen there.
     */
    private fun invite(contact: PhoneContact) {
        if (contact.phoneNumbers.size == 1) {
            // The contact is marked as invited when it is tapped, before the invite message is
            // fetched.
            viewModel.addInvitedContact(contact)
            // A template that carries a number makes the view model answer with
            // InviteToNumberEvent instead of InviteViaEvent.
            viewModel.share(InviteTemplate(inviteTemplate(), contact.phoneNumbers.first()), args.topicId)
        } else {
            ShareUtil.showPhonePickerShareDialog(requireContext(), contact) { dialog, index ->
                dialog.dismiss()
                viewModel.addInvitedContact(contact)
                viewModel.share(InviteTemplate(inviteTemplate(), contact.phoneNumbers[index]), args.topicId)
            }
        }
    }

    /**
     * Any topicId, even an empty one, selects the watch party text.
     */
    private fun inviteTemplate(): String = getString(
        if (args.topicId != null) R.string.slr_invite_to_watch_party_template else R.string.slr_invite_template
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }
}
