/*
 * Hosts the invite screen: onCreate passes the topic id and the preset chat ids from the arguments
 * to WatchPartyInviteViewModel.init, then the view renders each state and handles each view event.
 * Row taps reach toggleSelection through the adapter callback, and the invite, share and unlock
 * buttons call the matching view model methods. Errors and the participant cap become error
 * messages, and NavigateUpToWatchParty pops back to the running party. NavigateToWatchParty opens
 * a party, and ShareWatchPartyInviteLink passes the prepared text to ShareUtil.inviteVia.
 */
package io.melsator.sdk.calls.invite

import android.os.Bundle
import android.view.View
import io.melsator.common.extensions.bindingDelegate
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.utils.ShareUtil
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.calls.participants.MAX_WATCH_PARTY_PARTICIPANTS
import io.melsator.sdk.calls.participants.NavigateToWatchParty
import io.melsator.sdk.databinding.SlrFragmentWatchPartyInviteBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Invites friends to a watch party (or to a new one), shares the party's link, and lets its owner
 * make it public.
 */
class WatchPartyInviteFragment : OverlayFragment(R.layout.slr_fragment_watch_party_invite) {

    private val binding by bindingDelegate(SlrFragmentWatchPartyInviteBinding::bind)

    private val viewModel: WatchPartyInviteViewModel by viewModel()

    private val adapter by lazy { InviteFriendsAdapter { viewModel.toggleSelection(it) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = WatchPartyInviteFragmentArgs.fromBundle(requireArguments())
        viewModel.init(args.topicId, args.presetContacts)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarWithNavController()
        binding.slRV.adapter = adapter
        binding.slInviteBtn.setOnClickListener { viewModel.invite() }
        binding.slHeader.slShareLink.setOnClickListener { viewModel.shareLink() }
        binding.slHeader.slUnlock.setOnClickListener { viewModel.unlock() }

        viewModel.state.collectWhenStarted { state ->
            adapter.selectionIds = state.selectedIds
            adapter.setItems(state.contacts)
            binding.slHeader.slFriendsText.visibleIf(state.contacts.isNotEmpty())
            binding.slHeader.slNoFriendsText.visibleIf(state.contacts.isEmpty())
            // The empty view is hidden in every state, and the no-friends text stands in for an
            // empty list.
            binding.slHeader.slEmptyView.visibleIf(false)
            // Sharing needs a running party, so the link is hidden while inviting into a new one.
            binding.slHeader.slShareLink.visibleIf(state.topicId != null)
            // Shown only while the party is locked and the view model allows unlocking, which
            // needs the user to own the party and public parties to be enabled in the session.
            binding.slHeader.slUnlock.visibleIf(state.canUnlock && state.isLocked)
            // Disabled when nothing is picked and while a request runs, so the button cannot start
            // a second invite in the meantime.
            binding.slInviteBtn.isEnabled = state.selectedIds.isNotEmpty() && !state.isLoading
            showLoader(state.isLoading)
        }
        viewModel.viewEvents.collectWhenResumed { event ->
            when (event) {
                is ErrorEvent -> showError(event.message)
                is MaxCountOfParticipantIsReached -> showError(
                    getString(R.string.slr_max_count_of_participants_is_reached, MAX_WATCH_PARTY_PARTICIPANTS.toString())
                )
                is NavigateUpToWatchParty -> findSdkHost()?.navigator?.popBackStack()
                is NavigateToWatchParty -> openWatchParty(event.chatId, event.isCreating)
                is ShareWatchPartyInviteLink -> ShareUtil.inviteVia(requireActivity(), event.message.message)
            }
        }
    }
}
