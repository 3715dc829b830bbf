/*
 * Builds the profile screen. It puts the profile editor into its container as a child fragment and
 * wires the alerts, sounds and status buttons to the SDK host's navigator. onViewCreated checks
 * the login state first, then builds the UI, then calls attachSettings. Each button reports an
 * interaction through the AuthViewModel before it navigates.
 */
package io.melsator.sdk.profile

import android.os.Bundle
import android.view.View
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.auth.AuthViewModel
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.databinding.SlrFragmentProfileBinding
import io.melsator.sdk.onboarding.OnboardingType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.profile.edit.ProfileEditFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The user's profile: the editor (avatar, name, logout) as a child screen sharing this fragment's
 * AuthViewModel, and the ways to the alerts, sounds and presence settings. A user who is not signed
 * in is sent to sign-in first; the editor handles logout.
 */
class ProfileFragment : OverlayFragment(R.layout.slr_fragment_profile, SlrFragmentProfileBinding::bind) {

    internal val authViewModel: AuthViewModel by viewModel()

    private val binding: SlrFragmentProfileBinding
        get() = viewBinding as SlrFragmentProfileBinding

    private fun setupUI() {
        // The editor is added only when the container is empty. After a configuration change the
        // fragment manager restores the existing child, and replacing it again would create a
        // second editor and drop its state.
        if (childFragmentManager.findFragmentById(binding.profileEditContainer.id) == null) {
            childFragmentManager.beginTransaction()
                .replace(binding.profileEditContainer.id, ProfileEditFragment())
                .commit()
        }
        binding.profileAlertsButton.setOnClickListener {
            authViewModel.triggerInteractionEvent()
            // findSdkHost() may give null. In that case the tap only records the interaction and
            // does not navigate.
            findSdkHost()?.navigator?.navigate(R.id.fragmentProfileAlerts)
        }
        binding.profileSoundsButton.setOnClickListener {
            authViewModel.triggerInteractionEvent()
            findSdkHost()?.navigator?.navigate(R.id.fragmentProfileSounds)
        }
        binding.profileStatusButton.setOnClickListener {
            authViewModel.triggerInteractionEvent()
            findSdkHost()?.navigator?.navigate(R.id.fragmentProfileStatus)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The redirect to sign-in does not return early, so setupUI and attachSettings still run
        // on this view behind the sign-in screen.
        if (!authViewModel.isLoggedIn()) {
            findSdkHost()?.navigator?.navigate(
                MainNavGraphDirections.actionAuthStart(AuthType.Onboarding(OnboardingType.Profile))
            )
        }
        setupUI()
        attachSettings()
    }
}
