/*
 * Shows the overlay screen that follows an invite and switches its content as the view model's
 * state changes. onCreate passes the invite data from the navigation arguments to the view model.
 * onViewCreated then wires the close icon and collects state and view events while the fragment is
 * resumed. Each state type puts one content view in a single container, reusing the current child
 * when its class matches. View events control the loader, errors, a short message after a wave,
 * and a chat or watch party deep link that is started as an activity.
 */
package io.melsator.sdk.invite.success

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.mvi.ShowLoading
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.views.InviteWatchPartyWasEndedView
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentInviteSuccessBinding
import io.melsator.sdk.deeplink.DeepLinkHandler
import io.melsator.sdk.deeplink.DeepLinkRoute
import io.melsator.sdk.invite.success.view.InviteStreamIsActiveView
import io.melsator.sdk.invite.success.view.InviteStreamWasEndedView
import io.melsator.sdk.SLRDeepLink.Payload
import io.melsator.sdk.invite.InviteSuccessFragmentArgs
import io.melsator.sdk.model.messaging.WaveTemplate
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.profile.loadUserAvatar
import io.melsator.utils.getAppName
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class InviteSuccessFragment : OverlayFragment(
    R.layout.slr_fragment_invite_success, SlrFragmentInviteSuccessBinding::bind
) {

    /**
     * Resolved lazily through Koin, so the view model is created on first access in onCreate.
     */
    private val viewModel: InviteSuccessViewModel by viewModel()

    /**
     * Supplies the grandparent fragment. requireParentFragment throws if either parent is absent.
     * Tests may replace this lambda.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    override var ownerProducer: () -> Fragment = { requireParentFragment().requireParentFragment() }

    /**
     * The base class builds viewBinding from the bind reference passed to its constructor, so the
     * cast matches that binding type.
     */
    private val binding: SlrFragmentInviteSuccessBinding
        get() = viewBinding as SlrFragmentInviteSuccessBinding

    private fun setupUI() = with(binding) {
        slCloseIcon.setOnClickListener {
            // Hides the overlay. If no SDK host is found, the safe calls make the click do
            // nothing.
            findSdkHost()?.navigator?.showOverlay(false)
        }
    }

    // Reuses the single child of the container if it already has type V, otherwise replaces it with a new view
    private inline fun <reified V : View> getContentView(viewBuilder: (ContextThemeWrapper) -> V): V =
        (if (binding.slrContainerView.childCount == 1) {
            // Reuse only happens when the container has exactly one child of type V. For example,
            // moving from STREAM_IS_OVER to STREAM_IS_ACTIVE clears the ended view and builds an
            // InviteStreamIsActiveView. Because a reused view is kept, every state emission
            // reassigns its listeners and texts over the earlier ones.
            when (val child = binding.slrContainerView.getChildAt(0)) {
                is V -> child
                else -> null
            }
        } else null) ?: run {
            binding.slrContainerView.removeAllViews()
            // New views use the base class's themed context and fill the container in both
            // directions.
            viewBuilder(contextThemeWrapper).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                binding.slrContainerView.addView(this)
            }
        }

    private fun bind() = with(binding) {
        // The close icon stays hidden only while the type is UNDEFINED, so the user cannot dismiss
        // the loading screen.
        collectWhenResumed(viewModel.state) { state ->
            binding.slCloseIcon.visibleIf(state.type != State.Type.UNDEFINED)
            when (state.type) {
                // No data yet: the container is hidden and the loader is shown in its place.
                State.Type.UNDEFINED -> {
                    showLoader(true)
                    slrContainerView.gone()
                }

                State.Type.STREAM_IS_OVER -> {
                    showLoader(false)
                    slrContainerView.visible()
                    getContentView { InviteStreamWasEndedView(it) }.apply {
                        // Without a group id, the main icon is switched to the camera drawable.
                        // With a group id, the view keeps its own default icon.
                        if (state.inviteData?.groupId == null) {
                            setMainIconStyle(R.drawable.slr_ic_camera, false, -2, -2)
                        }
                        // Both buttons do the same thing: pop the navigator's back stack.
                        actionBtn.setOnClickListener {
                            findSdkHost()?.navigator?.popBackStack()
                        }
                        takeTheTourBtn.setOnClickListener {
                            findSdkHost()?.navigator?.popBackStack()
                        }
                    }
                }

                State.Type.STREAM_IS_ACTIVE -> {
                    showLoader(false)
                    slrContainerView.visible()
                    getContentView { InviteStreamIsActiveView(it) }.apply {
                        slCentralIV.apply {
                            // Icon priority: the theme's attribute first. Then the organization
                            // URL, used when it is non-null and loadUrl returns non-null.
                            // Otherwise the bundled watch party drawable. The value -1 marks an
                            // attribute the theme does not set.
                            val activeInviteIconResId = context.resoleAttributeResId(
                                R.attr.slrOverlayInviteSuccessIcon, -1
                            )
                            if (activeInviteIconResId == -1) {
                                val url = state.organizationUrl
                                if (url == null || loadUrl(url = url) == null) {
                                    dispose { setImageResource(R.drawable.slr_ic_watch_party) }
                                }
                            } else {
                                dispose { setImageResource(activeInviteIconResId) }
                            }
                        }
                        startWatchPartyBtn.apply {
                            // The create button is shown only when the session reports watch
                            // parties as enabled.
                            visibleIf(session.isWpEnabled)
                            setOnClickListener {
                                viewModel.createWatchParty()
                            }
                        }
                        userIconView.apply {
                            // let runs even when the user is null, so loadUserAvatar then receives
                            // null for both avatar and name.
                            state.inviteData?.user.let { user ->
                                loadUserAvatar(url = user?.avatar, userName = user?.name)
                            }
                        }
                        userMessageView.apply {
                            // Formats the invite message with the inviting user's name.
                            text = requireContext().getString(
                                R.string.slr_invite_send_a_message, state.inviteData?.user?.name
                            )
                        }
                        openChatBtn.setOnClickListener {
                            viewModel.openChat()
                        }
                    }
                }

                State.Type.WATCH_PARTY_IS_OVER -> {
                    showLoader(false)
                    slrContainerView.visible()
                    getContentView { InviteWatchPartyWasEndedView(it) }.apply {
                        centralIV.apply {
                            val activeInviteIconResId = context.resoleAttributeResId(
                                R.attr.slrOverlayInviteWatchPartyEndedIcon, -1
                            )
                            // Unlike the active state, there is no URL fallback here. If the theme
                            // sets no icon, the view keeps its own image.
                            if (activeInviteIconResId != -1) {
                                dispose { setImageResource(activeInviteIconResId) }
                            }
                        }
                        userIconView.apply {
                            state.inviteData?.user.let { user ->
                                loadUserAvatar(url = user?.avatar, userName = user?.name)
                            }
                        }
                        setUserMessageViewText(state.inviteData?.user?.name)
                        // The wave asks the inviting user to watch the event together again.
                        waveBtn.visibleIf(state.eventSummary != null)
                        waveBtn.setOnClickListener {
                            // The wave carries the host app's name and the localized nudge text.
                            viewModel.sendWave(WaveTemplate(requireContext().getAppName(), getString(R.string.slr_nudge_invite)))
                        }
                        // Closing only pops the back stack. It does not hide the overlay the way
                        // the close icon does.
                        closeButton.setOnClickListener {
                            findSdkHost()?.navigator?.popBackStack()
                        }
                        openChatBtn.setOnClickListener {
                            viewModel.openChat()
                        }
                    }
                }

                // Only stops the loader here. The navigation itself is driven by the
                // NavigateToChat view event.
                State.Type.NAVIGATE_TO_TOPIC -> showLoader(false)
            }
        }
        // Each event that ends some work turns the loader off before it acts.
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is ShowLoading -> showLoader(event.isLoading)
                is ErrorEvent -> {
                    showLoader(false)
                    showError(event.message)
                }

                is NavigateToChat -> {
                    showLoader(false)
                    // For a watch party, the link uses the watch party URI and a WatchParty
                    // payload that carries isCreating. Otherwise it uses the chat URI with a
                    // ResetHistory payload.
                    val intent = DeepLinkHandler.buildDeepLinkIntent(
                        context = requireContext(), deepLink = DeepLinkRoute.MAIN,
                        uri = if (event.isWatchParty) {
                            NavigationUtils.buildWatchPartyDeepLink(chatId = event.chatId)
                        } else {
                            NavigationUtils.buildChatDeepLink(chatId = event.chatId)
                        },
                        payload = if (event.isWatchParty) Payload.WatchParty(
                            isCreating = event.isCreating
                        ) else Payload.ResetHistory
                    )
                    // Finds which activity would handle the deep link, so the result can be
                    // compared with the activity hosting this fragment.
                    val potentialActivityClassName = intent.resolveActivity(
                        requireActivity().packageManager
                    ).className
                    // If another activity will open the link, the overlay is hidden first. If this
                    // same activity handles it, the overlay is left for that activity to manage.
                    if (potentialActivityClassName != requireActivity().javaClass.name) {
                        findSdkHost()?.navigator?.showOverlay(false)
                    }
                    startActivity(intent)
                }

                is WaveSent -> {
                    showLoader(false)
                    // Names the user who received the wave in a short info message.
                    val message = getString(R.string.slr_wave_sent_to, event.userName)
                    showShortInfo(message)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The invite data from the navigation arguments is handed over here, before onViewCreated
        // begins collecting state.
        viewModel.init(navArgs<InviteSuccessFragmentArgs>().value.inviteData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Click wiring comes first, then collection begins, which can deliver the current state
        // right away.
        setupUI()
        bind()
    }
}
