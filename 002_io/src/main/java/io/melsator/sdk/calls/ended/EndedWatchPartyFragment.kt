/*
 * Shows the notice for one ended party: onCreate passes the owner id from the arguments to
 * EndedWatchPartyViewModel.init, and each state fills in the owner's name, the avatar and the
 * loader. Close pops the back stack, and the chat button opens the chat with the owner. The invite
 * text asks the view model for a new party, and its NavigateToWatchParty event then opens that
 * party as being created.
 */
package io.melsator.sdk.calls.ended

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.mvi.ErrorEvent
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.calls.call.openWatchParty
import io.melsator.sdk.databinding.SlrInviteWatchPartyEndedViewMastersBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.profile.loadUserAvatar
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Tells the user that the owner has ended the watch party, with a chat to the owner and a new
 * party with them.
 */
class EndedWatchPartyFragment : OverlayFragment(0) {

    private val viewModel: EndedWatchPartyViewModel by viewModel()

    private var binding: SlrInviteWatchPartyEndedViewMastersBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // fromBundle throws here if ownerId is missing or null, and init ignores a repeat call for
        // the owner it already has.
        viewModel.init(EndedWatchPartyFragmentArgs.fromBundle(requireArguments()).ownerId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout id given to OverlayFragment is 0, so the root is built here and the binding
        // is inflated into it.
        val root = ConstraintLayout(inflater.context)
        binding = SlrInviteWatchPartyEndedViewMastersBinding.inflate(inflater, root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.slrCloseBtn.setOnClickListener { findSdkHost()?.navigator?.popBackStack() }
        binding.slrOpenChatBtn.setOnClickListener {
            // The owner id is read from the arguments at click time, not from the view model
            // state.
            val ownerId = EndedWatchPartyFragmentArgs.fromBundle(requireArguments()).ownerId
            findSdkHost()?.navigator?.navigate(MainNavGraphDirections.actionChat(ownerId))
        }
        binding.inviteTextView.setOnClickListener { viewModel.startWatchPartyWithOwner() }

        viewModel.state.collectWhenStarted { state ->
            binding.slrInfoTitle.setText(R.string.slr_watch_party_ended)
            // Until the owner is found the name is null, and the message shows it as empty text.
            binding.slrUserMessageView.text = getString(R.string.slr_watch_party_ended_by, state.ownerName.orEmpty())
            binding.slUserIconView.loadUserAvatar(state.ownerAvatar, state.ownerName)
            showLoader(state.isLoading)
        }
        viewModel.viewEvents.collectWhenResumed { event ->
            when (event) {
                is ErrorEvent -> showError(event.message)
                is NavigateToWatchParty -> openWatchParty(event.topicId, isCreating = true)
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
