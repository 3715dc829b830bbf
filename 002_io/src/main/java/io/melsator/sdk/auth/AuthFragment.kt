/*
 * Shows a sign-in overlay with a close button and an auth button. Both buttons hide the overlay
 * through the SDK host. The auth button then hands sign-in to the registered MelsaTor.authHandler.
 * When the arguments carry a non-zero continueActionId, it first starts a coroutine that waits for
 * the user to become authorized and then navigates there.
 */
package io.melsator.sdk.auth

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentAuthBinding
import io.melsator.sdk.overlay.OverlayFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class AuthFragment : OverlayFragment(
    R.layout.slr_fragment_auth,
    SlrFragmentAuthBinding::bind
) {

    /**
     * Casts the base class's viewBinding, created with SlrFragmentAuthBinding::bind in the
     * constructor, to this screen's binding type.
     */
    private val binding: SlrFragmentAuthBinding
        get() = viewBinding as SlrFragmentAuthBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.slCloseImage.setOnClickListener { findSdkHost()?.hideOverlay() }
        binding.slAuthBtn.setOnClickListener {
            val sdkHost = findSdkHost()
            sdkHost?.hideOverlay()
            // With no auth handler registered, the click only hides the overlay.
            val handler = MelsaTor.authHandler ?: return@setOnClickListener
            // The screen asked for (the continue action) opens once the host has signed its user in.
            val continueActionId = requireArguments().getInt("continueActionId")
            val continueActionBundle = requireArguments().getBundle("continueActionBundle")
            // An id of 0, including a missing argument read by getInt, means nothing opens after
            // sign-in. The wait runs in the activity's lifecycleScope, not this fragment's.
            if (continueActionId != 0) requireActivity().lifecycleScope.launch {
                // first { it } suspends until the authorized state emits true. The navigator is
                // then reset to the continue action, using the saved bundle.
                MelsaTor.userIsAuthorizedState().first { it }
                sdkHost?.navigator?.navigate(continueActionId, continueActionBundle, reset = true)
            }
            handler.onAuthRequired(requireActivity(), null)
        }
    }
}
