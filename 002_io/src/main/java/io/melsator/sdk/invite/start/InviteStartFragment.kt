/*
 * Shows the invite start overlay. onCreate passes the invite data from the navigation arguments to
 * InviteStartViewModel, and onViewCreated sets click listeners before bind starts collecting the
 * view model's state and one-off events. Each state sets the title, icon, icon size, tour card and
 * button label by invite type, and shows the content group only while the user is logged out. The
 * start button opens phone verification, and a UserLoggedIn event opens the invite success screen.
 */
package io.melsator.sdk.invite.start

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visibleIf
import io.melsator.common.utils.NavigationUtils
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentInviteStartBinding
import io.melsator.sdk.invite.TourItem
import io.melsator.sdk.overlay.OverlayFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class InviteStartFragment :
    OverlayFragment(R.layout.slr_fragment_invite_start, SlrFragmentInviteStartBinding::bind) {

    // The owner is the fragment two levels up in the hierarchy.
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    override var ownerProducer: () -> Fragment = {
        requireParentFragment().requireParentFragment()
    }

    private val viewModel: InviteStartViewModel by viewModel()
    /**
     * Casts the base class's generic viewBinding to this screen's binding type.
     */
    private val binding get() = viewBinding as SlrFragmentInviteStartBinding

    private fun bind() {
        collectWhenResumed(viewModel.state) { state ->
            state.inviteData?.let {
                val type = it.getType()

                state.organizationName?.let { organizationName ->
                    binding.slInfoTitleTV.text = resources.getString(
                        R.string.slr_invite_start_title,
                        organizationName
                    )
                }

                // Hides the title when there is no organization name, so the unfilled layout text
                // is never shown.
                binding.slInfoTitleTV.visibleIf(state.organizationName != null)

                when (type) {
                    InviteType.WATCH_PARTY -> binding.slInfoIconIV.dispose {
                        setImageResource(R.drawable.slr_ic_watch_party)
                    }

                    InviteType.CHAT -> binding.slInfoIconIV.dispose {
                        setImageResource(R.drawable.slr_ic_chat)
                    }

                    else -> state.organizationUrl?.let {
                        binding.slInfoIconIV.loadUrl(it)
                    }
                }

                (binding.slInfoIconIV.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Width and height get the same value so the icon stays square, e.g. a CHAT
                    // invite gets getDp(32F) on both sides.
                    val size = when (type) {
                        InviteType.WATCH_PARTY -> getDp(42F)
                        InviteType.CHAT -> getDp(32F)
                        else -> getDp(62F)
                    }

                    width = size
                    height = size

                }.also(binding.slInfoIconIV::setLayoutParams)

                // Only CHAT uses the chat wording; watch parties and other types share the
                // hang-out text.
                val textComment = when (type) {
                    InviteType.CHAT -> getString(R.string.slr_is_waiting_to_chat, it.user.name)
                    else -> getString(R.string.slr_is_waiting_to_hang_out, it.user.name)
                }
                binding.slTourView.show(
                    TourItem.User(
                        name = it.user.name,
                        avatar = it.user.avatar,
                        text = textComment
                    )
                )

                binding.slStartBT.setText(
                    when (type) {
                        InviteType.WATCH_PARTY -> R.string.slr_join_watch_party
                        InviteType.CHAT -> R.string.slr_join_chat
                        else -> R.string.slr_start_now
                    }
                )
            }

            // Any auth state other than LOGGED_OUT hides the content.
            binding.slContentGroup.visibleIf(state.userAuthState == UserAuthState.LOGGED_OUT)
        }

        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is UserLoggedIn -> {
                    // setPopUpTo with inclusive false clears the back stack above fragmentHome but
                    // keeps it, so going back from the success screen lands on home.
                    findSdkHost()?.navigator?.navigate(
                        MainNavGraphDirections.actionInviteSuccess(event.inviteData),
                        NavigationUtils.fadeNavOptionsBuilder().setPopUpTo(R.id.fragmentHome, false).build()
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before any view exists, so the view model holds the invite data by the time bind
        // starts collecting its state.
        viewModel.init(navArgs<InviteStartFragmentArgs>().value.inviteData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()

        bind()
    }

    private fun setupUI() {
        binding.slStartBT.setOnClickListener {
            // Records the interaction before leaving this screen for phone verification.
            viewModel.triggerInteractionEvent()

            findSdkHost()?.navigator?.navigate(
                InviteStartFragmentDirections.actionFragmentInviteStartToFragmentAuthVerifyPhone(
                    AuthType.Invite
                ), NavigationUtils.defaultNavOptionsBuilder().build()
            )
        }

        binding.slCloseIcon.setOnClickListener {
            // The safe calls make the close button do nothing when no SDK host or navigator is
            // found.
            findSdkHost()?.navigator?.showOverlay(false)
        }

        // Swiping tour pages also counts as an interaction.
        binding.slTourView.onPageChanged = {
            viewModel.triggerInteractionEvent()
        }
    }

    override fun canHideKeyboard() = false
}
