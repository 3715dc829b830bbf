/*
 * Renders WatchPartyRecentViewModel's state as one list: active parties, then recent ones, then
 * friends online, each block already headed by its title. Tapping a party opens it. The start
 * button, a friend row and the empty view's button all ask the view model for a new party: a row
 * invites that friend, and the empty view also asks for sharing. Each success arrives as a
 * NewTopic event that opens the new party, sharing its link first when asked.
 */
package io.melsator.sdk.calls.recent

import android.os.Bundle
import android.view.View
import io.melsator.common.extensions.bindingDelegate
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.ShareUtil
import io.melsator.sdk.R
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.databinding.SlrFragmentWatchPartyRecentBinding
import io.melsator.sdk.databinding.SlrLayoutStartWatchPartyBinding
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.invites.InviteTinodeContact
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The recent watch parties: join a running party, start one again, start a new one with a friend
 * who is online or alone, or share an invite link when there is nobody yet.
 */
class WatchPartyRecentFragment : OverlayFragment(R.layout.slr_fragment_watch_party_recent) {

    private val binding by bindingDelegate(SlrFragmentWatchPartyRecentBinding::bind)

    private val viewModel: WatchPartyRecentViewModel by viewModel()

    private val adapter by lazy {
        WatchPartyRecentAdapter(object : WatchPartyRecentAdapter.Listener {
            override fun onWatchPartyClick(watchParty: WatchParty) {
                // An ended party is opened with isCreating set, while a running one is joined as
                // it is.
                openWatchParty(watchParty.data.chatId, isCreating = !watchParty.isActive)
            }

            override fun onShowMoreClick() {
                viewModel.showNext()
            }

            override fun onFriendClick(contact: InviteTinodeContact) {
                viewModel.startWatchParty(listOf(contact.contact))
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarWithNavController()
        binding.slRV.adapter = adapter
        // The start button is reached by binding the start layout's views from the fragment's root
        // view.
        val startButton = SlrLayoutStartWatchPartyBinding.bind(binding.root).slrStartWatchPartyBtn
        startButton.setOnClickListener { viewModel.startWatchParty() }
        binding.slEmptyView.setOnButtonClickListener { viewModel.startWatchParty(share = true) }

        viewModel.state.collectWhenStarted { state ->
            adapter.setItems(state.activeWatchParty + state.recentWatchParty + state.friendsList)
            // Null hides the empty view. Its title, message, image and button text are set only
            // when it is shown.
            val empty = state.emptyViewData
            binding.slEmptyView.visibleIf(empty != null)
            if (empty != null) {
                binding.slEmptyView.setTitle(empty.titleId)
                binding.slEmptyView.setMessage(empty.descId)
                binding.slEmptyView.setImageResource(empty.iconId)
                binding.slEmptyView.setButtonText(empty.buttonId)
            }
            showLoader(state.isLoading)
        }
        viewModel.viewEvents.collectWhenResumed { event ->
            when (event) {
                is ErrorEvent -> showError(event.message)
                is NewTopic -> {
                    // The share is started before the party opens, and both come from the same
                    // event.
                    if (event.share) shareLink(event.topic.chatId)
                    openWatchParty(event.topic.chatId, isCreating = true)
                }
            }
        }
    }

    /**
     * Puts the topic's deep link into the invite template, the same text the invite screen shares.
     */
    private fun shareLink(topicId: String) {
        ShareUtil.inviteVia(
            requireActivity(),
            getString(R.string.slr_invite_to_watch_party_template, NavigationUtils.buildWatchPartyDeepLink(topicId).toString()),
        )
    }
}
