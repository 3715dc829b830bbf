/*
 * Shows the online friends through a ConcatAdapter, with an empty-state block above the contact
 * rows. The view model's state fills both. A tap on a row asks the view model to nudge that
 * friend, and each sent nudge and each error come back as a short message.
 */
package io.melsator.sdk.whoswatching

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import io.melsator.common.extensions.bindingDelegate
import io.melsator.common.mvi.ErrorEvent
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentWhosWatchingBinding
import io.melsator.sdk.model.messaging.WaveTemplate
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Who's watching: the friends online now, to nudge to watch together; with nobody online, the
 * empty view offers to invite friends or add them from the phone's contacts.
 */
class WhosWatchingFragment : OverlayFragment(R.layout.slr_fragment_whos_watching) {

    private val binding by bindingDelegate(SlrFragmentWhosWatchingBinding::bind)

    private val viewModel: WhosWatchingViewModel by viewModel()

    private val emptyAdapter by lazy {
        WhosWatchingEmptyAdapter(object : WhosWatchingEmptyAdapter.Listener {
            override fun onShareInviteClick() {
                // Each navigation is skipped when the fragment has no SDK host or the host has no
                // navigator.
                findSdkHost()?.navigator?.navigate(MainNavGraphDirections.actionInviteContacts())
            }

            override fun onAddFromContactsClick() {
                findSdkHost()?.navigator?.navigate(MainNavGraphDirections.actionFindFriends())
            }
        })
    }

    private val contactsAdapter by lazy {
        WhosWatchingAdapter { contact ->
            val appName = requireContext().applicationInfo.loadLabel(requireContext().packageManager).toString()
            viewModel.sendNudge(contact, WaveTemplate(appName, getString(R.string.slr_nudge_invite)))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarWithNavController(title = R.string.slr_whos_watching)
        binding.slRV.adapter = ConcatAdapter(emptyAdapter, contactsAdapter)

        viewModel.state.collectWhenStarted { state ->
            contactsAdapter.setItems(state.watching)
            emptyAdapter.isAddFromContactsEnabled = state.isAddFromContactsEnabled
            // The empty block waits for the first list, so it stays hidden while contacts load,
            // and it hides as soon as anyone is online.
            emptyAdapter.isShown = state.isLoaded && state.watching.isEmpty()
        }
        viewModel.nudgeSent.collectWhenStarted { contact ->
            showShortInfo(getString(R.string.slr_lets_watch_ping_sent_to, contact.chatName))
        }
        // Errors are shown only while resumed, unlike the state and nudge collectors, which run
        // while started.
        viewModel.viewEvents.collectWhenResumed { event ->
            if (event is ErrorEvent) showError(event.message)
        }
    }
}
