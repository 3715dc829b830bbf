/*
 * Shows the user's chats, or, when there are none, an empty-state list that can be followed by
 * phone contacts to invite. On view creation it sends logged-out users to the messaging
 * onboarding, builds the adapters and click handlers, then collects the view model flows. Chats
 * from ChatsViewModel decide which of the two RecyclerViews is visible, while
 * InviteContactsViewModel supplies paged contacts and the set of already invited ids. Every invite
 * path goes through share, which hands an InviteTemplate to ChatsViewModel, and the resulting view
 * events open the invite or share flow. The data observer registered in setupUI is removed again
 * in onDestroyViewAction.
 */
package io.melsator.sdk.messaging.chats

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.paging.insertSeparators
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.bindingDelegate
import io.melsator.common.extensions.checkSelfPermission
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.common.extensions.visible
import io.melsator.common.mvvm.BaseErrorEvent
import io.melsator.common.mvvm.BaseFragment
import io.melsator.common.permissions.PermissionManager
import io.melsator.utils.PermissionsUtil
import io.melsator.common.utils.ShareUtil
import io.melsator.common.views.LayoutAdapter
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.base.findOverlayNavigator
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentMessagingChatsBinding
import io.melsator.sdk.databinding.SlrItemChatsHeaderBinding
import io.melsator.sdk.invitecontacts.InviteContactsViewModel
import io.melsator.sdk.messaging.invite.InvitePhoneAdapter
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PermissionType
import io.melsator.sdk.model.contact.PhoneContact
import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.invites.Category
import io.melsator.sdk.onboarding.OnboardingType
import io.melsator.sdk.usecases.CreateChatType
import io.melsator.sdk.usecases.InviteTemplate

class MessagingChatsFragment : BaseFragment(R.layout.slr_fragment_messaging_chats) {

    internal val viewModel: ChatsViewModel by viewModels { viewModelFactory }
    private val inviteContactsViewModel: InviteContactsViewModel by viewModels { viewModelFactory }
    /**
     * Lazy is needed here because contactsListener is declared further down, so an eager
     * initializer would run before that field is set.
     */
    private val emptyStateAdapter by lazy { MessagingChatsEmptyAdapter(contactsListener) }
    private val chatsAdapter by lazy { MessagingChatsAdapter() }
    /**
     * Tapping a contact row goes straight to inviteContact, which picks a number and triggers the
     * share.
     */
    private val contactsAdapter = InvitePhoneAdapter { inviteContact(it) }
    /**
     * Kept in a field so onDestroyViewAction can unregister it, because chatsAdapter belongs to
     * the fragment and outlives each view.
     */
    private var chatsDataObserver: RecyclerView.AdapterDataObserver? = null
    private val permissionManager = PermissionManager.from(this)

    private val binding by bindingDelegate { SlrFragmentMessagingChatsBinding.bind(it) }

    /**
     * Handles the empty-state actions: a new chat opens the invite screen for a messaging chat,
     * and sharing sends an invite with no phone number.
     */
    private val contactsListener = object : MessagingChatsEmptyAdapter.Listener {
        override fun onNewChat() {
            findOverlayNavigator()?.navigate(
                MessagingChatsFragmentDirections.actionFragmentMessagingChatsToFragmentMessagingInvite(
                    chatType = CreateChatType.Messaging,
                ),
            )
        }

        override fun onShareInviteClick() {
            share()
        }
    }

    /**
     * Only redirects when the user is logged out; setupUI and bind still run afterwards on the
     * same view.
     */
    private fun preNavigate() {
        if (!viewModel.isLoggedIn()) {
            findOverlayNavigator()?.navigate(
                MainNavGraphDirections.actionAuthStart(AuthType.Onboarding(OnboardingType.Messaging)),
            )
        }
    }

    private fun setupUI() {
        setupToolbarWithNavController(
            iconRes = R.drawable.slr_ic_chat,
            iconUrl = findSdkHost()?.currentOverlayIconUrl,
        )

        // The header sits in front of the chats in the ConcatAdapter, so the first chat is row 1
        // of the RecyclerView but position 0 inside chatsAdapter.
        val chatsHeaderAdapter = LayoutAdapter(R.layout.slr_item_chats_header)

        binding.chatsList.apply {
            adapter = ConcatAdapter(chatsHeaderAdapter, chatsAdapter)

            itemAnimator = DefaultItemAnimator().apply {
                // A change duration of zero turns off the cross-fade, so rows that are updated in
                // place do not flash.
                changeDuration = 0L
            }
        }

        // Starts hidden; showChats makes it visible only when the chat list turns out to be empty.
        binding.chatsEmptyRV.apply {
            gone()
        }

        // Keeps the list pinned to the top when new items arrive there
        chatsDataObserver = object : RecyclerView.AdapterDataObserver() {
            // The positions here are local to chatsAdapter because the observer is registered on
            // that adapter, so 0 means the new first chat, not the header.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    scrollToTop()
                }
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                if (toPosition == 0) {
                    scrollToTop()
                }
            }

            private fun scrollToTop() {
                val layoutManager = binding.chatsList.layoutManager as LinearLayoutManager
                // Scrolls only when row 0, the header, is fully visible, meaning the user is
                // already at the top. If the user has scrolled so that row 5 is first, a new chat
                // at the top leaves the scroll position alone.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    layoutManager.scrollToPosition(0)
                }
            }
        }.also { chatsAdapter.registerAdapterDataObserver(it) }

        chatsAdapter.setOnChatSelectedListener { chat ->
            findOverlayNavigator()?.navigate(
                MessagingChatsFragmentDirections.actionFragmentMessagingChatsToFragmentMessagingChat(
                    chat.chatId
                )
            )
        }

        // Runs each time the header view is bound, so both click listeners are attached again on
        // every bind.
        chatsHeaderAdapter.setOnBind { view ->
            SlrItemChatsHeaderBinding.bind(view).apply {
                chatsCreateFab.setOnClickListener {
                    findOverlayNavigator()?.navigate(
                        MessagingChatsFragmentDirections.actionFragmentMessagingChatsToFragmentMessagingInvite(
                            chatType = CreateChatType.Messaging,
                        ),
                    )
                }

                chatsInviteFab.setOnClickListener {
                    fun navigate() {
                        findOverlayNavigator()?.navigate(
                            MainNavGraphDirections.actionInviteContacts(R.id.navigationMessaging),
                        )
                    }

                    // If the permission is already granted it navigates at once. Otherwise it
                    // requests the permission, records an analytics event for either outcome, and
                    // navigates only on success.
                    if (checkSelfPermission(Manifest.permission.READ_CONTACTS)) {
                        navigate()
                    } else {
                        PermissionsUtil.requestContactsPermission(
                            fragment = this@MessagingChatsFragment,
                            success = {
                                navigate()
                                viewModel.triggerPermissionEvent(
                                    permissionType = PermissionType.ADDRESS_BOOK,
                                    commonKind = CommonKind.PERMISSION_PROVIDED,
                                )
                            },
                            deny = {
                                viewModel.triggerPermissionEvent(
                                    permissionType = PermissionType.ADDRESS_BOOK,
                                    commonKind = CommonKind.PERMISSION_NOT_PROVIDED,
                                )
                            },
                        )
                    }
                }
            }
        }
    }

    private fun bind() {
        collectWhenStarted(viewModel.chats) { chats ->
            showChats(chats)
        }

        collectWhenStarted(viewModel.userHasContacts) { userHasContacts ->
            emptyStateAdapter.setData(Empty(userHasContacts || checkSelfPermission(Manifest.permission.READ_CONTACTS)))

            // When the user has no contacts, the contacts adapter is appended below the empty
            // state; with contacts, only the empty state is shown.
            binding.chatsEmptyRV.adapter =
                if (userHasContacts) emptyStateAdapter else ConcatAdapter(
                    emptyStateAdapter,
                    contactsAdapter,
                )
        }

        collectWhenStarted(viewModel.isLoading) { isLoading ->
            showLoader(isLoading)
        }

        // Collected only while resumed, so invite and share screens are never launched while the
        // fragment is in the background.
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is InviteToNumberEvent -> {
                    val phoneNumber = event.phoneNumber
                    ShareUtil.inviteToNumber(requireContext(), phoneNumber, event.message)
                }

                is InviteViaEvent -> {
                    ShareUtil.inviteVia(requireActivity(), event.message)
                }

                is BaseErrorEvent ->
                    showError(event.error.errorMessage)
            }
        }

        // collectLatest drops an unfinished submission when newer PagingData arrives, and null
        // values are skipped.
        inviteContactsViewModel.phoneContacts.collectLatestWhenStarted {
            it?.let { data ->
                contactsAdapter.submitData(
                    lifecycle,
                    data.insertSeparators { before, after ->
                        if (before == null && after != null) {
                            Category(getString(R.string.slr_category_invite_friends))
                        } else null
                    },
                )
            }
        }

        collectWhenResumed(inviteContactsViewModel.invitedContactIds) {
            // The adapter uses these ids for the contacts that were already invited.
            contactsAdapter.invitedContacts = it
        }
    }

    /**
     * When the list is empty, setItems is skipped, so chatsAdapter keeps its previous items behind
     * the now-invisible list.
     */
    private fun showChats(topics: List<Chat>) {
        if (topics.isEmpty()) {
            binding.chatsList.invisible()
            binding.chatsEmptyRV.visible()
        } else {
            binding.chatsEmptyRV.gone()
            binding.chatsList.visible()

            chatsAdapter.setItems(topics)
        }
    }

    private fun inviteContact(contact: PhoneContact) {
        // A contact with exactly one number is invited directly. Zero or several numbers go to the
        // picker dialog, whose chosen index selects the number to share.
        if (contact.phoneNumbers.size == 1) {
            viewModel.triggerInteractionEvent()
            inviteContactsViewModel.addInvitedContact(contact)

            share(contact.phoneNumbers.first())
        } else {
            ShareUtil.showPhonePickerShareDialog(
                context = requireContext(),
                contact = contact,
            ) { dialog, selectedPhoneIndex ->
                dialog.dismiss()
                inviteContactsViewModel.addInvitedContact(contact)

                share(contact.phoneNumbers[selectedPhoneIndex])
            }
        }
    }

    /**
     * With the default null, the template carries no number; this is the general invite used by
     * the empty state.
     */
    private fun share(phoneNumber: String? = null) {
        viewModel.share(
            InviteTemplate(
                template = requireContext().getString(R.string.slr_invite_template),
                phoneNumber = phoneNumber,
            ),
        )
    }

    /**
     * preNavigate runs before setupUI and bind, so navigation to onboarding starts before the
     * adapters and flows are set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preNavigate()
        setupUI()
        bind()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the list clears the unread count each time.
        viewModel.resetUnreadMessageCount()
    }

    override fun onDestroyViewAction() {
        // The next setupUI registers a fresh observer, so unregistering here stops observers from
        // piling up on the shared adapter across view recreations.
        chatsDataObserver?.let { chatsAdapter.unregisterAdapterDataObserver(it) }
        chatsDataObserver = null
    }
}
