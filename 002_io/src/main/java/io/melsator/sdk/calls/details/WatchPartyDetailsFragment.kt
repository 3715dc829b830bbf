/*
 * Shows a watch party's stream title, a header counting its online members followed by those
 * members, and an invite button, all driven by WatchPartyParticipantsViewModel state. The view
 * model gets the topic id once, in onCreate. onViewCreated binds the list, wires the invite button
 * to the invite screen, and collects state while started and error events while resumed.
 */
package io.melsator.sdk.calls.details

import android.os.Bundle
import android.view.View
import io.melsator.common.extensions.bindingDelegate
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.ErrorEvent
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.calls.participants.WatchPartyParticipantsAdapter
import io.melsator.sdk.calls.participants.WatchPartyParticipantsViewModel
import io.melsator.sdk.databinding.SlrFragmentWatchPartyParticipantsBinding
import io.melsator.sdk.databinding.SlrLayoutStartWatchPartyBinding
import io.melsator.sdk.model.invites.Category
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A watch party's details: its title and its members online, with the invite of more friends.
 * It reads the party as the participants screen does and shares its layout.
 */
class WatchPartyDetailsFragment : OverlayFragment(R.layout.slr_fragment_watch_party_participants) {

    private val binding by bindingDelegate(SlrFragmentWatchPartyParticipantsBinding::bind)

    private val viewModel: WatchPartyParticipantsViewModel by viewModel()

    private val adapter by lazy { WatchPartyParticipantsAdapter() }

    /**
     * Read from the arguments on each access; fromBundle throws if the topic id is missing or
     * null.
     */
    private val topicId: String
        get() = WatchPartyDetailsFragmentArgs.fromBundle(requireArguments()).topicId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate so that recreating only the view does not initialise the view model
        // again.
        viewModel.init(topicId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarWithNavController()
        binding.slRV.adapter = adapter
        // The button comes from the start watch party layout inside this screen's layout; it is
        // bound from the root and retitled to invite.
        val inviteBtn = SlrLayoutStartWatchPartyBinding.bind(binding.root).slrStartWatchPartyBtn
        inviteBtn.setText(R.string.slr_invite_watch_party)
        inviteBtn.setOnClickListener {
            findSdkHost()?.navigator?.navigate(MainNavGraphDirections.actionWatchPartyInvite(topicId))
        }

        viewModel.state.collectWhenStarted { state ->
            binding.slWatchPartyGameTV.text = state.streamTitle
            binding.slWatchPartyGameCL.visibleIf(!state.streamTitle.isNullOrEmpty())
            // One Category header comes first, then the members: with 3 online, the header uses
            // the plural for 3 and the list has 4 items.
            adapter.setItems(
                listOf(
                    Category(
                        resources.getQuantityString(
                            R.plurals.slr_watch_party_participants,
                            state.onlineParticipants.size,
                            state.onlineParticipants.size,
                        )
                    )
                ) + state.onlineParticipants
            )
            // The invite button is hidden once the party is full.
            inviteBtn.visibleIf(!state.isWpFull)
            showLoader(state.isLoading)
        }
        viewModel.viewEvents.collectWhenResumed { event ->
            if (event is ErrorEvent) showError(event.message)
        }
    }
}
