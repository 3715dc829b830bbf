/*
 * Shows three switches for the sounds of incoming calls, new messages and arriving friends, and
 * keeps them in step with a SettingsViewModel held by another fragment. onViewCreated first sets
 * up the toolbar and click listeners that send each switch's new setting to the view model. It
 * then collects the view model's three values and writes each non-null one back into its switch,
 * so what the switches show follows the view model.
 */
package io.melsator.sdk.profile

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentProfileSoundsBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileSoundsFragment : OverlayFragment(
    R.layout.slr_fragment_profile_sounds,
    SlrFragmentProfileSoundsBinding::bind
) {

    // the view model is taken from the store of the owner given by ownerProducer
    private val settingsViewModel: SettingsViewModel by viewModel(ownerProducer = { ownerProducer() })

    /**
     * By default this is the parent fragment, so the view model comes from the parent's store and
     * is shared with it. The lambda runs when settingsViewModel is first read, so tests must
     * replace this before then.
     */
    @VisibleForTesting
    override var ownerProducer: () -> Fragment = { requireParentFragment() }

    /**
     * This casts the base class's viewBinding to this layout's binding type.
     */
    private val binding: SlrFragmentProfileSoundsBinding
        get() = viewBinding as SlrFragmentProfileSoundsBinding

    private fun setupUI() = with(binding) {
        setupToolbarWithNavController()

        slSwitchIncomingCalls.setOnClickListener {
            settingsViewModel.setCallsSound(!slSwitchIncomingCalls.isChecked)
        }
        slSwitchNewMessages.setOnClickListener {
            settingsViewModel.setMessagesSound(!slSwitchNewMessages.isChecked)
        }
        slSwitchArrivingFriends.setOnClickListener {
            settingsViewModel.setFriendsSound(!slSwitchArrivingFriends.isChecked)
        }
    }

    private fun bind() {
        collectWhenStarted(settingsViewModel.callsSound) {
            // Null values are ignored, so a switch keeps whatever state it already shows until the
            // view model emits a real value. The other two collectors below behave the same way.
            it?.let {
                binding.slSwitchIncomingCalls.isChecked = it
            }
        }
        collectWhenStarted(settingsViewModel.messagesSound) {
            it?.let {
                binding.slSwitchNewMessages.isChecked = it
            }
        }
        collectWhenStarted(settingsViewModel.friendsSound) {
            it?.let {
                binding.slSwitchArrivingFriends.isChecked = it
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        bind()
    }
}
