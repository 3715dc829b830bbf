/*
 * Shows the outcome screen of an invite by switching one container between a loader and one of
 * three content views, chosen by the view model's state type. onCreate passes the navigation
 * argument's invite data to the view model and locks the activity to portrait, and onDestroy lifts
 * the lock. onViewCreated wires the close icon and then observes two streams: state, which picks
 * or reuses a content view and sets its texts and click handlers, and viewEvents, which carries
 * one-shot loading, error, chat-navigation and wave-confirmation events. Buttons send
 * CreateWatchParty or SendWave actions to the view model, and their outcomes return through
 * viewEvents.
 */
package io.melsator.sdk.invite

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visible
import io.melsator.common.mvvm.BaseFragment
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentInviteSuccessBinding
import io.melsator.sdk.deeplink.DeepLinkHandler
import io.melsator.sdk.deeplink.DeepLinkRoute
import io.melsator.sdk.invite.view.InviteStreamIsActiveView
import io.melsator.sdk.invite.view.InviteStreamWasEndedView
import io.melsator.sdk.invite.view.InviteWatchPartyWasEndedView
import io.melsator.sdk.model.messaging.WaveTemplate
import io.melsator.sdk.profile.loadUserAvatar
import io.melsator.common.utils.NavigationUtils
import io.melsator.utils.ScreenLocker
import io.melsator.utils.ScreenLockerImpl
import io.melsator.utils.getAppName
import io.melsator.common.extensions.bindingDelegate

internal class InviteSuccessFragment : BaseFragment(), ScreenLocker by ScreenLockerImpl() {

    /**
     * Scoped to this fragment and built with the factory inherited from BaseFragment, so it
     * survives view recreation while the fragment lives.
     */
    private val viewModel: InviteSuccessViewModel by viewModels { viewModelFactory }

    /**
     * Bound with the generated bind function, so it depends on the layout inflated in onCreateView
     * and is only used from view-lifecycle code.
     */
    private val binding: SlrFragmentInviteSuccessBinding by bindingDelegate(SlrFragmentInviteSuccessBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.slr_fragment_invite_success, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so init happens once per fragment instance rather than on every view
        // recreation; navArgs throws if the fragment has no arguments.
        viewModel.init(navArgs<InviteSuccessFragmentArgs>().value.inviteData)

        applyLock(requireActivity(), ScreenLocker.Mode.PORTRAIT)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    override fun onDestroy() {
        // Passing null as the mode releases the portrait lock; this runs before super.onDestroy,
        // while requireActivity still returns the host.
        applyLock(requireActivity(), null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupUI() {
        binding.slrCloseIcon.setOnClickListener { findNavController().navigateUp() }
    }

    private fun bind() {
        // Tied to viewLifecycleOwner, so the observer is removed with the view and re-registered
        // on a new view, and each emission sets every handler again.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state.type) {
                // Undefined is the loading state: the container is hidden until a concrete type
                // arrives.
                Type.Undefined -> {
                    showLoader(true)
                    binding.slrContainerView.gone()
                }

                Type.StreamIsOver -> {
                    showLoader(false)
                    binding.slrContainerView.visible()
                    with(getContentView { InviteStreamWasEndedView(it) }) {
                        // Without a group id the main icon is replaced with the camera drawable at
                        // wrap-content size; otherwise the view keeps its own icon.
                        if (state.inviteData?.groupId == null) {
                            setMainIconStyle(R.drawable.slr_ic_camera, false, WRAP_CONTENT, WRAP_CONTENT)
                        }
                        actionBtn.setOnClickListener { findNavController().navigateUp() }
                        takeTheTourBtn.setOnClickListener { findNavController().navigateUp() }
                    }
                }

                is Type.StreamIsActive -> {
                    showLoader(false)
                    binding.slrContainerView.visible()
                    with(getContentView { InviteStreamIsActiveView(it) }) {
                        // Uses the organization image when a URL is present and falls back to the
                        // watch-party drawable when it is null.
                        state.organizationUrl?.let { slCentralIV.loadUrl(it) }
                            ?: slCentralIV.setImageResource(R.drawable.slr_ic_watch_party)

                        takeTheTourBtn.setOnClickListener { findNavController().navigateUp() }
                        startWatchPartyBtn.setOnClickListener { viewModel.processAction(CreateWatchParty) }
                        userIconView.loadUserAvatar(state.inviteData?.user?.avatar, state.inviteData?.user?.name)
                        userMessageView.text = requireContext().getString(
                            R.string.slr_invite_let_user_know,
                            state.inviteData?.user?.name,
                        )

                        waveBtn.setOnClickListener {
                            // Each tap records an interaction event and vibrates for 100 ms before
                            // the wave is sent.
                            analyticsRepo.triggerInteractionEvent()
                            (requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100L)
                            with(viewModel) {
                                // The event summary is read back from the current state type, and
                                // the template pairs the app name with the nudge text; the outcome
                                // arrives later as a viewEvents event.
                                processAction(
                                    SendWave(
                                        (state.type as Type.StreamIsActive).eventSummary,
                                        WaveTemplate(requireContext().getAppName(), getString(R.string.slr_nudge_invite)),
                                    ),
                                )
                            }
                        }
                    }
                }

                is Type.WatchPartyIsOver -> {
                    showLoader(false)
                    binding.slrContainerView.visible()
                    // Same user avatar, message and buttons as the active-stream branch, but
                    // without the organization image.
                    with(getContentView { InviteWatchPartyWasEndedView(it) }) {
                        userIconView.loadUserAvatar(state.inviteData?.user?.avatar, state.inviteData?.user?.name)
                        userMessageView.text = requireContext().getString(
                            R.string.slr_invite_let_user_know,
                            state.inviteData?.user?.name,
                        )
                        takeTheTourBtn.setOnClickListener { findNavController().navigateUp() }
                        startWatchPartyBtn.setOnClickListener { viewModel.processAction(CreateWatchParty) }
                        waveBtn.setOnClickListener {
                            analyticsRepo.triggerInteractionEvent()
                            (requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100L)
                            with(viewModel) {
                                processAction(
                                    SendWave(
                                        (state.type as Type.WatchPartyIsOver).eventSummary,
                                        WaveTemplate(requireContext().getAppName(), getString(R.string.slr_nudge_invite)),
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }

        viewModel.viewEvents.observe(viewLifecycleOwner) {
            // getContentIfNotHandled yields the content only once, so a re-attached observer does
            // not replay old events; a null result matches no branch and is ignored.
            when (val event = it.getContentIfNotHandled()) {
                is ShowLoading -> showLoader(event.isLoading)
                is ShowError -> {
                    showLoader(false)
                    showError(event.message)
                }
                is NavigateToChat -> {
                    showLoader(false)
                    // Opens the MAIN route with a watch-party deep link when isWatchParty is true
                    // and a chat-message deep link otherwise, both keyed by the same chatId.
                    val intent =
                        DeepLinkHandler.buildDeepLinkIntent(
                            requireContext(),
                            DeepLinkRoute.MAIN,
                            if (event.isWatchParty) {
                                NavigationUtils.buildWatchPartyDeepLink(event.chatId)
                            } else {
                                NavigationUtils.buildChatMessageDeepLink(event.chatId)
                            },
                            null,
                        )

                    startActivity(intent)
                }
                is WaveSent -> {
                    showLoader(false)
                    // The confirmation names the user the wave went to, taken from the event.
                    showShortInfo(getString(R.string.slr_lets_watch_ping_sent_to, event.userName))
                }
            }
        }
    }

    // Reuses the container's single child if it already has the requested type, otherwise replaces the content.
    private inline fun <reified V : View> getContentView(noinline viewBuilder: (ContextThemeWrapper) -> V): V {
        // Clears the container first so it never holds more than one child, then builds the view
        // with the fragment's theme wrapper and makes it fill the container.
        val composeView = {
            binding.slrContainerView.removeAllViews()
            viewBuilder(contextThemeWrapper).apply {
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                binding.slrContainerView.addView(this)
            }
        }

        // Because V is reified, the as? check tests the real type: a second StreamIsActive
        // emission reuses the existing InviteStreamIsActiveView, while a switch to
        // WatchPartyIsOver, or a child count of 0 or 2, rebuilds the content.
        return if (binding.slrContainerView.childCount == 1) {
            binding.slrContainerView.getChildAt(0)
                ?.let { it as? V ?: composeView() } ?: composeView()
        } else composeView()
    }
}
