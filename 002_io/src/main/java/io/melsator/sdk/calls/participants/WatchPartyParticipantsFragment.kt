/*
 * Shows the participants of a watch party for the chat whose id arrives as a navigation argument,
 * with a button to start or join that party. onCreate passes the chatId to the view model once,
 * and onViewCreated then wires the toolbar and the list adapter and calls bind. bind redraws the
 * title, the card, the list, the button and the loader from each state emission, and handles
 * one-off view events on their own. A button click is sent back to the view model, which replies
 * with either a NavigateToWatchParty or an ErrorEvent event.
 */
package io.melsator.sdk.calls.participants

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.bindingDelegate
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.ErrorEvent
import io.melsator.sdk.R
import io.melsator.sdk.base.resoleAttributeResId
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.databinding.SlrFragmentWatchPartyParticipantsBinding
import io.melsator.sdk.databinding.SlrLayoutStartWatchPartyBinding
import io.melsator.sdk.model.invites.Category
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

class WatchPartyParticipantsFragment : OverlayFragment(R.layout.slr_fragment_watch_party_participants) {

    private val binding by bindingDelegate(SlrFragmentWatchPartyParticipantsBinding::bind)

    private val viewModel: WatchPartyParticipantsViewModel by viewModel()

    /**
     * Lazily created and held by the fragment instance, so the same adapter is set on the
     * RecyclerView again if the view is recreated.
     */
    private val adapter by lazy { WatchPartyParticipantsAdapter() }

    private fun bind() {
        viewModel.state.collectWhenStarted {
            binding.slWatchPartyGameTV.text = it.streamTitle

            val watchPartyCardCL = binding.slWatchPartyGameCL
            watchPartyCardCL.visibleIf(it.isActive)
            // The start button is in the included start layout, so it is reached by binding that
            // layout against the root view.
            val startWatchPartyBtn = SlrLayoutStartWatchPartyBinding.bind(binding.root).slrStartWatchPartyBtn
            // Header with the participant count, followed by the online participants
            adapter.setItems(ArrayList<Any>().apply {
                // The whole list is rebuilt on each state: index 0 is a Category header and the
                // participants follow it; with 3 online participants the plural resource gets
                // quantity 3 and formats the number 3 into the header.
                add(
                    Category(
                        startWatchPartyBtn.context.resources.getQuantityString(
                            R.plurals.slr_watch_party_participants,
                            it.onlineParticipants.size,
                            it.onlineParticipants.size
                        )
                    )
                )
                addAll(it.onlineParticipants)
            })

            // A full party takes priority over isActive and gives a gray button with the full
            // label and icon; otherwise the colour comes from the theme attribute and the label is
            // join when active, start when not.
            if (it.isWpFull) {
                startWatchPartyBtn.setBackgroundColor(
                    ContextCompat.getColor(
                        startWatchPartyBtn.context, R.color.slr_gray700
                    )
                )
                startWatchPartyBtn.setText(R.string.slr_party_full)
                startWatchPartyBtn.setIconResource(R.drawable.slr_ic_watch_party_full)
            } else {
                startWatchPartyBtn.setBackgroundColor(
                    ContextCompat.getColor(
                        startWatchPartyBtn.context,
                        resoleAttributeResId(R.attr.slrOverlayWatchPartyStartButtonColor)
                    )
                )
                startWatchPartyBtn.setText(
                    if (it.isActive) R.string.slr_join_party else R.string.slr_start_a_watch_party
                )
                startWatchPartyBtn.setIconResource(R.drawable.slr_ic_watch_party)
            }
            startWatchPartyBtn.setOnClickListener {
                viewModel.onActionClicked()
            }
            // Hidden while nobody is online, whatever the full or active flags say.
            startWatchPartyBtn.visibleIf(it.onlineParticipants.isNotEmpty())

            showLoader(it.isLoading)
        }

        viewModel.viewEvents.collectWhenResumed {
            when (it) {
                is ErrorEvent -> {
                    showError(it.message)
                }
                is NavigateToWatchParty -> {
                    openWatchParty(it.chatId, it.isCreating)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance and before any view exists, so the view model already
        // has its chatId when bind starts collecting.
        viewModel.init(navArgs<WatchPartyParticipantsFragmentArgs>().value.chatId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarWithNavController()
        binding.slRV.adapter = adapter
        bind()
    }
}
