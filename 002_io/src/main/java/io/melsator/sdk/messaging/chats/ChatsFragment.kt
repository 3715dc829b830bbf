/*
 * Shows the chats list screen. A header row with buttons to start a chat or invite contacts comes
 * first, then the user's chats from the view model, joined in one ConcatAdapter. onViewCreated
 * sends a signed-out user to onboarding sign-in, but still builds the list and starts collecting.
 * Chat rows, header buttons and sign-in all navigate through the SDK host's navigator and do
 * nothing when there is no host. Each resume resets the unread message count.
 */
package io.melsator.sdk.messaging.chats

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import io.melsator.common.extensions.bindingDelegate
import io.melsator.common.mvvm.BaseErrorEvent
import io.melsator.common.utils.ShareUtil
import io.melsator.common.views.LayoutAdapter
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentMessagingChatsBinding
import io.melsator.sdk.databinding.SlrItemChatsHeaderBinding
import io.melsator.sdk.koin.injectViewModel
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.onboarding.OnboardingType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.usecases.CreateChatType

/**
 * The user's chats: a header to start a chat or invite friends, then the chats, newest first.
 * A user who is not signed in is sent to sign-in first.
 */
class ChatsFragment : OverlayFragment(R.layout.slr_fragment_messaging_chats) {

    private val binding by bindingDelegate(SlrFragmentMessagingChatsBinding::bind)

    internal val viewModel by injectViewModel<ChatsViewModel>()

    private val chatsAdapter by lazy {
        // session.tinodeUserId is read each time a row binds, not captured here. Tapping a row
        // opens that chat through the main graph's chat action.
        ChatsAdapter({ session.tinodeUserId }) { chat ->
            findSdkHost()?.navigator?.navigate(MainNavGraphDirections.actionChat(chat.chatId))
        }
    }

    private fun setupUI() {
        setupToolbarWithNavController()
        val header = LayoutAdapter(R.layout.slr_item_chats_header)
        header.setOnBind { view ->
            SlrItemChatsHeaderBinding.bind(view).apply {
                chatsCreateFab.setOnClickListener {
                    // Opens the invite screen with neither preset contacts nor a chat id, and the
                    // Messaging chat type.
                    findSdkHost()?.navigator?.navigate(
                        MainNavGraphDirections.actionMessagingInvite(null, null, CreateChatType.Messaging)
                    )
                }
                chatsInviteFab.setOnClickListener {
                    // Opens the invite contacts screen, given the chats list's destination id, the
                    // CHAT origin and null as its last argument.
                    findSdkHost()?.navigator?.navigate(
                        MainNavGraphDirections.actionInviteContacts(R.id.fragmentChats, InviteContactsFrom.CHAT, null)
                    )
                }
            }
        }
        // The header comes first, so it sits at position 0 and scrolls with the chats. Submitting
        // chats changes only the chats adapter's part of the list.
        binding.chatsList.adapter = ConcatAdapter(header, chatsAdapter)
        // The empty-list view is hidden here, and nothing in this screen shows it again.
        binding.chatsEmptyRV.isVisible = false
    }

    private fun bind() {
        // Each emission replaces the submitted list, and ListAdapter diffs it against the current
        // list before updating rows.
        collectWhenStarted(viewModel.chats) { chats -> chatsAdapter.submitList(chats) }
        collectWhenStarted(viewModel.isLoading) { showProgressCircle(it) }
        // Invite events open the text-message or share flow with the invite text, and error events
        // show their error message.
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is InviteToNumberEvent -> ShareUtil.inviteToNumber(requireContext(), event.phoneNumber, event.message)
                is InviteViaEvent -> ShareUtil.inviteVia(requireActivity(), event.message)
                is BaseErrorEvent -> showError(event.error.errorMessage)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // There is no return after this navigation, so setup and collection run for a signed-out
        // user as well.
        if (!viewModel.isLoggedIn()) {
            findSdkHost()?.navigator?.navigate(
                MainNavGraphDirections.actionAuthStart(AuthType.Onboarding(OnboardingType.Messaging))
            )
        }
        setupUI()
        bind()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when coming back from a chat.
        viewModel.resetUnreadMessageCount()
    }
}
