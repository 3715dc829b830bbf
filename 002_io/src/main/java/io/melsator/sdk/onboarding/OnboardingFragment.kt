/*
 * Shows an onboarding start screen set up from an OnboardingType navigation argument and sends the
 * user on to the auth sync destination when they press start. When the view is created, it first
 * navigates up if the session is already logged in. It then reads the argument, sets the toolbar's
 * navigation icon, fills the info view and wires the start button. Back presses go through a
 * KeyboardDismissBackCallback whose action navigates to the home destination.
 */
package io.melsator.sdk.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import io.melsator.common.mvvm.BaseFragment
import io.melsator.common.views.SLRInfoView
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.common.extensions.KeyboardDismissBackCallback
import io.melsator.sdk.base.setupToolbarWithNavController

/**
 * Fragment allows to start the user onboarding process.
 * Fragment shows basic information from [OnboardingType]
 *
 * Argument: [onboardingType] - instance of [OnboardingType]
 */
class OnboardingFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.slr_fragment_onboarding, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The logged-in check runs before setupUi, but setupUi still runs afterwards in the same
        // call.
        preNavigate()
        setupUi()
    }

    override fun overrideBackPress(view: View?) {
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed, so
        // a recreated view does not stack up duplicate callbacks.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            KeyboardDismissBackCallback(view) {
                findNavController().navigate(R.id.fragmentHome)
            }
        )
    }

        override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLogout() {
        // Nothing
    }

    private fun preNavigate() {
        if (session.isLoggedIn()) {
            findNavController().navigateUp()
        }
    }

    private fun setupUi() {
        // navArgs reads the fragment's arguments Bundle lazily through
        // OnboardingFragmentArgs.fromBundle, which throws if onboardingType is missing or null.
        val args: OnboardingFragmentArgs by navArgs()
        val onboardingType =  args.onboardingType
        setupToolbarWithNavController(navIconResource = onboardingType.navigationIconResId)
        requireView().findViewById<SLRInfoView>(R.id.slOnboardingStartInfo).apply {
            setIcon(onboardingType.iconResId)
            // Title and message resource ids are nullable, and a null id skips the setter call.
            onboardingType.titleResId?.let { setTitle(it) }
            onboardingType.messageResId?.let { setMessage(it) }
        }
        requireView().findViewById<MaterialButton>(R.id.startButton).setOnClickListener {
            // Wrapping the type in AuthType.Onboarding tells the auth flow which onboarding
            // started it.
            findNavController().navigate(
                OnboardingFragmentDirections.actionOnboardingStartToAuthSync(
                    AuthType.Onboarding(
                        onboardingType
                    )
                )
            )
        }
    }

}
