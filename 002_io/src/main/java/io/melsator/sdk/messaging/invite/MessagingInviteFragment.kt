/*
 * Shows a contact picker for starting a chat or watch party, or for adding people to an existing
 * one. Chat users and phone contacts come from MessagingInviteViewModel flows and fill two
 * adapters joined in one ConcatAdapter. Tapping a chat user toggles it in the view model, and the
 * selectedContacts flow then drives the start button and its counter; tapping a phone contact
 * sends a text invite. onCreate must init the view model from the nav args before onViewCreated
 * wires the UI and the collectors. One-shot view events drive sharing, errors, navigation and the
 * report of sent invites to a WatchPartyViewModel owned by the grandparent fragment.
 */
package io.melsator.sdk.messaging.invite

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import androidx.paging.insertSeparators
import androidx.recyclerview.widget.ConcatAdapter
import io.melsator.common.extensions.bindingDelegate
import io.melsator.common.extensions.defaultActionListener
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isKeyboardVisible
import io.melsator.common.extensions.scrollHideBehavior
import io.melsator.common.extensions.setInputKeyboardEventListener
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvvm.BaseErrorEvent
import io.melsator.utils.PermissionsUtil
import io.melsator.common.utils.ShareUtil
import io.melsator.common.views.DebounceTextWatcher
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.calls.call.WatchPartyViewModel
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.databinding.SlrFragmentMessagingInviteBinding
import io.melsator.sdk.databinding.SlrLayoutSearchBinding
import io.melsator.sdk.koin.injectViewModel
import io.melsator.sdk.messaging.chat.NavigateToMessagingChatEvent
import io.melsator.sdk.messaging.chat.OpenWatchPartyEvent
import io.melsator.sdk.messaging.chats.InviteToNumberEvent
import io.melsator.sdk.messaging.chats.InviteViaEvent
import io.melsator.sdk.model.contact.PhoneContact
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.invites.Category
import io.melsator.sdk.model.invites.ShareInvite
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.usecases.CreateChatType
import io.melsator.sdk.usecases.InviteTemplate

class MessagingInviteFragment : OverlayFragment(R.layout.slr_fragment_messaging_invite),
    InviteContactsListener {

    private val binding by bindingDelegate(SlrFragmentMessagingInviteBinding::bind)

    private val args by navArgs<MessagingInviteFragmentArgs>()

    internal val viewModel by injectViewModel<MessagingInviteViewModel>()

    // shared with the grandparent fragment that hosts the watch party
    private val wpViewModel by injectViewModel<WatchPartyViewModel>(owner = { ownerProducer() })
    /**
     * Resolves two levels up; requireParentFragment throws IllegalStateException if either the
     * parent or the grandparent is missing when the owner is asked for.
     */
    override var ownerProducer: () -> Fragment = { requireParentFragment().requireParentFragment() }

    /**
     * Phone rows route taps to inviteContact, which picks a number and sends the invite.
     */
    private val invitePhoneAdapter by lazy { InvitePhoneAdapter { inviteContact(it) } }
    private val inviteTinodeAdapter by lazy { InviteTinodeAdapter(this) }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupUI() {
        // Starts hidden; startChatVisibilityButton shows it only once something is selected and
        // the keyboard is down.
        binding.slInviteStartChatBtn.invisible()
        setupToolbarWithNavController()
        // The chat-user adapter comes first, so the share card and friends section sit above the
        // paged phone contacts.
        binding.slMessagingInviteRV.adapter = ConcatAdapter(inviteTinodeAdapter, invitePhoneAdapter)
        binding.slInviteStartChatBtn.setOnClickListener {
            viewModel.submit()
        }

        // Hides the button and counter while the keyboard is open, so they do not cover the list
        // during typing.
        setInputKeyboardEventListener { isKeyboardVisible ->
            startChatVisibilityButton(!isKeyboardVisible && viewModel.currentState.selectedContacts?.isNotEmpty() == true)
        }

        // The empty view's button leads to find-friends and is shown only when the session enables
        // phone-contact UI.
        binding.slEmptyView.setButtonVisibility(session.phoneContactsUiEnabled)

        binding.slEmptyView.setOnButtonClickListener {
            findSdkHost()?.navigator?.navigate(
                MessagingInviteFragmentDirections.actionFragmentMessagingInviteToFragmentFindFriends(
                    R.id.fragmentMessagingInvite
                )
            )
        }

        with(binding.slInviteStartChatBtn) {
            // The label depends on whether an existing chat id was given (adding people) and on
            // the chat type; for example, a null chatId with WatchParty gives
            // slr_start_a_watch_party and also gets the watch-party icon below.
            val resId = when {
                viewModel.currentState.chatId != null -> {
                    when (viewModel.currentState.chatType) {
                        CreateChatType.Messaging -> R.string.slr_add
                        CreateChatType.WatchParty -> R.string.slr_invite_watch_party
                    }
                }
                else -> {
                    when (viewModel.currentState.chatType) {
                        CreateChatType.Messaging -> R.string.slr_messaging_invite_start
                        CreateChatType.WatchParty -> R.string.slr_start_a_watch_party
                    }
                }
            }
            setText(resId)
            if (viewModel.currentState.chatId == null &&
                viewModel.currentState.chatType == CreateChatType.WatchParty
            ) {
                setIconResource(R.drawable.slr_ic_watch_party_centered)
            }
        }


        // Binds the search layout included in this fragment's root; setEmptyStatusMessage binds it
        // again to read the query.
        val searchBinding = SlrLayoutSearchBinding.bind(binding.root)

        with(searchBinding.slSearchET) {
            setOnTouchListener { _, _ ->
                searchBinding.slCloseButton.visible()
                // Returning false leaves the touch unconsumed, so the field still takes focus and
                // places its cursor.
                false
            }
        }
        searchBinding.slCloseButton.setOnClickListener {
            with(searchBinding.slSearchET) {
                setText(null)
                // Searches with the now-empty text at once, rather than waiting for the debounced
                // watcher to react to the cleared text.
                viewModel.searchContacts(text.toString())
                viewModel.triggerInteractionEvent()
            }
        }

        // Posted so the search block has been laid out and its measured height can serve as the
        // scroll-hide distance.
        searchBinding.slSearchET.post {
            searchBinding.slSearchET.apply {
                defaultActionListener()

                setOnFocusChangeListener { _, hasFocus ->
                    startChatVisibilityButton(
                        !hasFocus && viewModel.currentState.selectedContacts?.isNotEmpty() == true &&
                            !isKeyboardVisible(requireActivity())
                    )
                }

                binding.slMessagingInviteRV.scrollHideBehavior(
                    searchBinding.slSearchBlock,
                    searchBinding.slSearchBlock.height.toFloat(),
                    text.isNullOrEmpty(),
                    uiScope,
                    findSdkHost()?.navigator?.sheetBehavior,
                ).apply {
                    setPredicate {
                        isFirstItemVisible()
                    }
                }

                // Searches 300 ms after typing stops; null text is searched as an empty string,
                // and the close button shows only while there is text.
                addTextChangedListener(DebounceTextWatcher(300, uiScope) {
                    viewModel.searchContacts(it ?: "")
                    viewModel.triggerInteractionEvent()
                    isFocusable = true
                    searchBinding.slCloseButton.visibleIf((it?.length ?: 0) > 0)
                })
            }
        }
    }

    private fun bind() = with(viewModel) {

        collectWhenStarted(selectedContacts) {
            // Selection is keyed by chatUserId, so the adapter can mark selected rows by id.
            inviteTinodeAdapter.selectionIds = it.map { contact -> contact.chatUserId }.toSet()
            binding.slInviteSelectionIndicator.text = it.size.toString()
            startChatVisibilityButton(it.isNotEmpty() && !isKeyboardVisible(requireActivity()))
        }

        collectLatestWhenStarted(contactsLoaded) {
            // Acts only on true and passes it explicitly, so the empty view can appear once
            // loading finishes.
            if (it) {
                setEmptyStatusMessage(it)
            }
        }

        collectLatestWhenStarted(invitePhonePagingData) { items ->
            val context = requireContext()
            // Phone contacts are submitted only with contacts permission; without it this list
            // stays empty.
            if (PermissionsUtil.hasContactsPermission(context)) {

                invitePhoneAdapter.submitData(
                    viewLifecycleOwner.lifecycle,
                    items.insertSeparators { before, after ->
                        return@insertSeparators when {
                            // A separator is inserted only before the first item (before is null,
                            // after is not), giving one invite-friends heading; an empty page gets
                            // no heading.
                            before == null && after != null -> Category(getString(R.string.slr_category_invite_friends))
                            else -> null
                        }
                    }
                )
                setEmptyStatusMessage()
            }

        }

        collectWhenStarted(invitedContactIds) {
            invitePhoneAdapter.invitedContacts = it
        }

        collectWhenStarted(contacts) { contacts ->

            val context = requireContext()

            val state = viewModel.currentState

            val items = mutableListOf<AnyListItem>()
            if(!contacts.isNullOrEmpty()) {

                items.add(0, Category(context.getString(R.string.slr_category_friends)))

                // Chat users already in presetContacts are dropped, so people given as preset
                // contacts are not offered again.
                items.addAll(contacts.filter {
                    !(it is TinodeContact && state.presetContacts.contains(it.chatUserId))
                })
            }

            // True only for an existing watch party, not for one being created.
            val isWatchParty = state.chatType == CreateChatType.WatchParty && state.chatId != null

            val shareInvite = ShareInvite(
                title = context.getString(if (isWatchParty) R.string.slr_share_invite_to_watch_party_title else R.string.slr_share_invite_title),
                message = if (isWatchParty) null else context.getString(R.string.slr_share_invite_to_chat),
                cardBg = if (isWatchParty) 0 else R.color.slr_blue_bg,
                textColor = if (isWatchParty) 0 else R.color.slr_white
            )
            // For an existing watch party the share item goes last; otherwise the styled card goes
            // at index 0, above the friends heading. Either way the list always holds one share
            // item.
            if (isWatchParty)
                items.add(
                    ShareInvite(
                        title = context.getString(R.string.slr_share_invite_to_watch_party_title),
                        message = if (isWatchParty) null else context.getString(R.string.slr_share_invite_to_chat)
                    )
                ) else
                items.add(0,shareInvite)
            inviteTinodeAdapter.setItems(items.toList())
            setEmptyStatusMessage()
        }

        // Events are handled only while resumed, so navigation and dialogs never run in the
        // background.
        collectWhenResumed(viewEvents) { event ->

            when (event) {
                is InviteViaEvent -> {
                    ShareUtil.inviteVia(requireActivity(), event.message)
                }
                is InviteToNumberEvent -> {
                    ShareUtil.inviteToNumber(requireContext(), event.phoneNumber, event.message)
                }
                is BaseErrorEvent -> {
                    showError(event.error.errorMessage)
                }
                is NavigateToMessagingChatEvent -> {
                    with(findSdkHost()?.navigator) {
                        this?.navigate(
                            MessagingInviteFragmentDirections.actionFragmentCreateChatToFragmentMessagingChat(
                                event.chatId
                            ),
                            // as for a watch party below: back from the new chat skips the invite list
                            NavOptions.Builder().setPopUpTo(R.id.fragmentMessagingInvite, true).build()
                        )
                    }
                }
                is OpenWatchPartyEvent -> {
                    openWatchParty(
                        event.chatId, fromIntent = true,
                        navOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.fragmentMessagingInvite, true)
                            .build()
                    )
                }
                is NavigateUpToChat -> {
                    // Reports sent invites to the shared watch-party view model only when this
                    // screen was opened for an existing watch party.
                    if (!args.chatId.isNullOrEmpty() && args.chatType == CreateChatType.WatchParty) {
                        wpViewModel.invitesSent(args.chatId!!)
                    }
                    findSdkHost()?.navigator?.popBackStack()
                }
                is MaxCountOfParticipantIsReached -> {
                    showError(R.string.slr_max_count_of_participants_is_reached)
                }
            }

        }

        collectWhenStarted(isLoading) {
            showLoader(it)
        }

        collectWhenStarted(networkConnection) {
            // A lost connection closes the screen.
            if (!it) findSdkHost()?.navigator?.popBackStack()
        }
    }

    /**
     * Defaults to the view model's current contactsLoaded flag; the contactsLoaded collector
     * passes true explicitly.
     */
    private fun setEmptyStatusMessage(contactsLoaded: Boolean = viewModel.currentState.contactsLoaded) {

        // The chat-user adapter always holds the share item, so a count of 1 means no friends;
        // with 0 phone rows and 1 chat-user row the screen counts as empty.
        val empty = (invitePhoneAdapter.itemCount <= 0 && (inviteTinodeAdapter.itemCount <= 1))

        val isQueryEmpty = SlrLayoutSearchBinding.bind(binding.root).slSearchET.text.isNullOrEmpty()

        // An empty result during a search keeps the list shown; it hides only when empty with no
        // query.
        binding.slMessagingInviteRV.visibleIf(!(empty && isQueryEmpty))

        // The empty view also waits for contacts to load, so it does not appear before the first
        // results.
        binding.slEmptyView.visibleIf(empty && isQueryEmpty && contactsLoaded)

        startChatVisibilityButton(
            viewModel.currentState.selectedContacts?.isNotEmpty() == true && !isKeyboardVisible(
                this.requireActivity()
            )
        )

    }

    private fun startChatVisibilityButton(show: Boolean) {
        binding.slInviteStartChatBtn.visibleIf(show)
        binding.slInviteSelectionIndicator.visibleIf(show)
    }

    internal fun inviteContact(contact: PhoneContact) {
        // With exactly one number the invite goes straight out; zero or several numbers open the
        // picker dialog instead.
        if (contact.phoneNumbers.size == 1) {
            viewModel.addInvitedContact(contact)
            return inviteNumber(contact.phoneNumbers.first())
        } else
            showShareDialog(contact)
    }

    private fun showShareDialog(contact: PhoneContact) {
        ShareUtil.showPhonePickerShareDialog(requireContext(), contact) { dialog, i ->
            dialog.dismiss()
            viewModel.addInvitedContact(contact)
            // The dialog index picks which of the contact's numbers gets the invite.
            inviteNumber(contact.phoneNumbers[i])
        }
    }

    private fun inviteNumber(phoneNumber: String) {
        viewModel.share(InviteTemplate(getInviteMessage(), phoneNumber))
    }

    /**
     * The watch-party template is used only for an existing watch party; creating one uses the
     * plain invite template.
     */
    private fun getInviteMessage(): String =
        requireContext().getString(
            if (viewModel.currentState.chatType == CreateChatType.WatchParty
                && viewModel.currentState.chatId != null
            ) {
                R.string.slr_invite_to_watch_party_template
            } else {
                R.string.slr_invite_template
            }
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null presetContacts array becomes an empty list, so the filter in bind can check it
        // without null handling.
        viewModel.init(args.chatId, args.presetContacts?.toList() ?: emptyList(), args.chatType)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        bind()

    }

    /**
     * Called by InviteTinodeAdapter when a chat-user row is tapped.
     */
    override fun tinodeSelection(contact: TinodeContact) {
        viewModel.toggleSelection(contact)
    }

    override fun onShareInviteClick() {
        // Shares the same message as phone invites but without a phone number.
        viewModel.share(InviteTemplate(getInviteMessage()))
    }

}
