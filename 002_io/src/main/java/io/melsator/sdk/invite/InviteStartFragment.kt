/*
 * Shows the invite start screen. It locks portrait while alive, hands the invite from the
 * navigation arguments to the view model, and renders the resulting state. The organization URL
 * loads into the info icon and the invite's user fills a tour page. The auth type decides the
 * rest: logged-out users see the content and can start invite sign-in, while a logged-in user is
 * sent to the success screen. Closing releases the orientation lock before navigating up.
 */
package io.melsator.sdk.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvvm.BaseFragment
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.databinding.SlrFragmentInviteStartBinding
import io.melsator.sdk.invite.view.TourItem
import io.melsator.common.utils.NavigationUtils
import io.melsator.utils.ScreenLocker
import io.melsator.utils.ScreenLockerImpl
import io.melsator.common.extensions.bindingDelegate

class InviteStartFragment : BaseFragment(), ScreenLocker by ScreenLockerImpl() {
    private val viewModel: InviteStartViewModel by viewModels { viewModelFactory }
    private val binding: SlrFragmentInviteStartBinding by bindingDelegate(SlrFragmentInviteStartBinding::bind)

    override fun onLogout() {
        //ignore
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.slr_fragment_invite_start, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    private fun setupUI() {
        binding.startButton.setOnClickListener {
            findNavController().navigate(
                MainNavGraphDirections.actionAuthStart(AuthType.Invite),
                NavigationUtils.defaultNavOptionsBuilder().build()
            )
        }
        binding.closeIcon.setOnClickListener {
            // Unlocks before leaving so the previous screen is not held in portrait; onDestroy
            // unlocks again later.
            applyLock(requireActivity(), null)
            findNavController().navigateUp()
        }
        binding.tourView.setOnPageChanged {
            analyticsRepo.triggerInteractionEvent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before any view exists, so the view model is initialised once per
        // fragment instance rather than once per view recreation.
        viewModel.init(navArgs<InviteStartFragmentArgs>().value.inviteData)
        applyLock(requireActivity(), ScreenLocker.Mode.PORTRAIT)
    }

    /**
     * Clears the lock even when the screen closes some other way than the close icon.
     */
    override fun onDestroy() {
        applyLock(requireActivity(), null)
        super.onDestroy()
    }

    private fun bind() {
        // Observing with viewLifecycleOwner removes the observer with the view, so binding is not
        // touched after onDestroyView.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            state.organizationUrl?.let {
                binding.infoIcon.loadUrl(it)
            }
            state.inviteData?.let {
                binding.tourView.show(
                    TourItem.User(
                        it.user.name,
                        it.user.avatar,
                        getString(R.string.slr_tour_user_invite_you, it.user.name)
                    )
                )
            }

            // peekContent reads without consuming, so visibility is recomputed on every emission
            // while the navigation below is gated separately.
            binding.contentGroup.visibleIf(state.userAuthType.peekContent() == UserAuthType.LOGGED_OUT)

            // Navigation needs both the invite and a value from getContentIfNotHandled; when that
            // returns null, nothing happens.
            val userAuthType = state.userAuthType.getContentIfNotHandled()
            if (state.inviteData != null && userAuthType != null) {
                when (userAuthType) {
                    UserAuthType.LOGGED_OUT -> {
                    }
                    // Pops back to fragmentHome but keeps it, so going back from the success
                    // screen lands on home instead of this screen.
                    UserAuthType.LOGGED_IN -> findNavController().navigate(
                        InviteStartFragmentDirections.actionFragmentInviteStartToFragmentInviteSuccess(
                            state.inviteData
                        ), NavigationUtils.fadeNavOptionsBuilder()
                            .setPopUpTo(R.id.fragmentHome, false).build()
                    )
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
