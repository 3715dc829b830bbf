/*
 * Profile alerts screen with two actions, messages and friends. Clicks go to a SettingsViewModel
 * shared with the parent fragment, which emits events that this fragment collects and turns into
 * navigation to the matching screen. onViewCreated wires the clicks first, then starts collecting.
 * Navigation is skipped when no SDK host or navigator is found.
 */
package io.melsator.sdk.profile

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentProfileAlertsBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ProfileAlertsFragment : OverlayFragment(R.layout.slr_fragment_profile_alerts, SlrFragmentProfileAlertsBinding::bind) {

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    override var ownerProducer: () -> Fragment = { requireParentFragment() }

    // Shared with the parent fragment through ownerProducer
    private val settingsViewModel: SettingsViewModel by viewModel(ownerProducer = { this.ownerProducer() })

    private val binding: SlrFragmentProfileAlertsBinding
        get() = viewBinding as SlrFragmentProfileAlertsBinding

    private fun setupUI() {
        setupToolbarWithNavController()
        binding.slMessagesAction.setOnClickListener { settingsViewModel.selectMessages() }
        binding.slFriendsAction.setOnClickListener { settingsViewModel.selectFriends() }
    }

    private fun bind() {
        settingsViewModel.viewEvents.collectWhenResumed {
            when (it) {
                is SelectMessagesEvent -> findSdkHost()?.navigator?.navigate(ProfileAlertsFragmentDirections.actionFragmentProfileAlertsToFragmentProfileMessages())
                is SelectFriendsEvent -> findSdkHost()?.navigator?.navigate(ProfileAlertsFragmentDirections.actionFragmentProfileAlertsToFragmentProfileFriends())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }
}
