package io.melsator.sdk.invite

import android.os.Bundle
import android.view.View
import io.melsator.common.utils.NavigationUtils
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentInviteSuccessBinding
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.overlay.OverlayFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Where an invite link lands (MelsaTor.handleInvite): the invite screen's frame with its loader
 * until the sign-in state is known, then the invite leads on, this screen leaving the back stack:
 * a signed-out user to the invite start screen (the tour and sign-in, which continues to the
 * success screen), a signed-in user straight to the invite success screen (the chat or party).
 */
internal class InviteFragment : OverlayFragment(R.layout.slr_fragment_invite_success, SlrFragmentInviteSuccessBinding::bind) {

    private val viewModel: InviteViewModel by viewModel()

    private val binding get() = viewBinding as SlrFragmentInviteSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The graph's argument of fragmentInvite (MainNavGraphDirections.actionInvite).
        viewModel.init(requireArguments().getSerializable("inviteData") as InviteData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.slCloseIcon.setOnClickListener { findSdkHost()?.navigator?.showOverlay(false) }
        collectWhenResumed(viewModel.state) { state ->
            val inviteData = state.inviteData
            val authType = state.userAuthType.peekContent()
            showLoader(inviteData == null || authType == UserAuthType.UNDEFINED)
            if (inviteData == null || authType == UserAuthType.UNDEFINED) return@collectWhenResumed
            // The event is taken once, so the invite leads on once.
            state.userAuthType.getContentIfNotHandled() ?: return@collectWhenResumed
            findSdkHost()?.navigator?.navigate(
                if (authType == UserAuthType.LOGGED_IN) MainNavGraphDirections.actionInviteSuccess(inviteData)
                else MainNavGraphDirections.actionInviteStart(inviteData),
                NavigationUtils.fadeNavOptionsBuilder().setPopUpTo(R.id.fragmentInvite, true).build()
            )
        }
    }
}
