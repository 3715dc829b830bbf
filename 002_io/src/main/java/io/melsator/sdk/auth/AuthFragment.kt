package io.melsator.sdk.auth

import android.os.Bundle
import android.view.View
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentAuthBinding
import io.melsator.sdk.overlay.OverlayFragment

/**
 * Overlay screen shown when an action requires sign-in. It inflates slr_fragment_auth and binds it
 * with SlrFragmentAuthBinding::bind.
 */
internal class AuthFragment : OverlayFragment(
    R.layout.slr_fragment_auth,
    SlrFragmentAuthBinding::bind
) {

    /**
     * The cast holds because the constructor passes SlrFragmentAuthBinding::bind.
     */
    private val binding: SlrFragmentAuthBinding
        get() = viewBinding as SlrFragmentAuthBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.slCloseImage.setOnClickListener { findSdkHost()?.hideOverlay() }
        binding.slAuthBtn.setOnClickListener {
            // The overlay is hidden before the handler is called, so it closes even when no
            // authHandler is set.
            findSdkHost()?.hideOverlay()
            MelsaTor.authHandler?.onAuthRequired(requireActivity(), null)
        }
    }
}
