/*
 * Shows the onboarding success screen, using the AuthViewModel shared with the parent fragment.
 * Each time the view is created, it first checks whether to send a voice user to the microphone
 * screen. It then sets up the toolbar, message and start button, binds the user's name and avatar,
 * and enqueues a contact sync. The start button leaves onboarding by popping the back stack
 * through fragmentOnboardingStart. A flag on the instance makes the microphone redirect happen at
 * most once per fragment instance.
 */
package io.melsator.sdk.onboarding

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import io.melsator.common.extensions.checkSelfPermission
import io.melsator.common.mvvm.BaseFragment
import io.melsator.common.mvvm.ResourceStateObserver
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthViewModel
import io.melsator.sdk.findfriends.SyncPhoneAndTinodeContacts
import io.melsator.sdk.model.auth.User
import io.melsator.sdk.profile.loadUserAvatar
import io.melsator.sdk.overlay.setupToolbarWithNavController
import kotlinx.android.synthetic.main.slr_fragment_onboarding_success.*

private const val TAG = "OnboardingSuccessFragment"

class OnboardingSuccessFragment : BaseFragment() {
    /**
     * Scoped to the parent fragment, so this screen shares that fragment's instance and reads the
     * same onboardingType and user.
     */
    private val viewModel by viewModels<AuthViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { viewModelFactory }
    )

    /**
     * This is a plain field and is not written to the saved-state Bundle, so a recreated fragment
     * starts again at false.
     */
    private var isMicrophonePermissionAsked: Boolean = false

    private fun preNavigate() {
        // Redirects only when all three hold: Voice onboarding, RECORD_AUDIO not granted, and no
        // redirect yet. When the view is recreated on this same instance, for example after coming
        // back from the microphone screen, the flag stops a second push.
        if (viewModel.onboardingType == OnboardingType.Voice &&
            !checkSelfPermission(Manifest.permission.RECORD_AUDIO) &&
            !isMicrophonePermissionAsked
        ) {
            isMicrophonePermissionAsked = true
            findNavController().navigate(
                OnboardingSuccessFragmentDirections.actionFragmentOnboardingSuccessToFragmentOnboardingMicrophone()
            )
        }
    }

    private fun setupUi() {
        setupToolbarWithNavController(
            iconRes = viewModel.onboardingType.navigationIconResId,
        )
        slOnboardingSuccessInfoView.setMessage(R.string.slr_onboarding_chat_success_message)
        startButton.setOnClickListener {
            // With inclusive = true, fragmentOnboardingStart is removed as well, together with
            // everything above it. If that id is not on the back stack, popBackStack returns false
            // and nothing is popped.
            findNavController().popBackStack(R.id.fragmentOnboardingStart, true)
        }
    }

    private fun bind() {
        // Tied to viewLifecycleOwner, so the observer is dropped with the view. A null user clears
        // the name and passes null to the avatar loader.
        viewModel.user.observe(
            viewLifecycleOwner,
            ResourceStateObserver(this, { user: User? ->
                userName.text = user?.name
                avatar.loadUserAvatar(user)
            })
        )
        // Runs on every view creation, so each return to this screen enqueues another sync
        // request.
        syncAddressBookContacts()
    }

    private fun syncAddressBookContacts() {
        SyncPhoneAndTinodeContacts.enqueueWork(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.slr_fragment_onboarding_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        preNavigate()
        setupUi()
        bind()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
