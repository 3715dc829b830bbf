/*
 * Shows the recent voice chats list and routes the user to onboarding, call invite, active call or
 * friend search screens. On view creation it first checks login and microphone permission, then
 * wires the list and buttons, and last subscribes to the view model's chats, contacts flag and
 * camera-permission events. Chat data drives which of the list or empty view is visible, and the
 * contacts flag picks what the empty view offers. An adapter observer registered in setup is
 * removed in onDestroyView because the adapter lives as long as the fragment, not the view.
 */
package io.melsator.sdk.calls.recent

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.melsator.common.extensions.checkSelfPermission
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvvm.BaseFragment
import io.melsator.common.mvvm.Event
import io.melsator.common.mvvm.ResourceStateObserver
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.messaging.invite.CreateChatType
import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.model.messaging.WaveMessage
import io.melsator.sdk.onboarding.OnboardingType
import io.melsator.sdk.whoswatching.WhosWatchingViewModel
import io.melsator.utils.PermissionsUtil
import io.melsator.utils.getAppName
import io.melsator.sdk.overlay.setupToolbarWithNavController

import kotlinx.android.synthetic.main.slr_fragment_calls.*

class VoiceCallsFragment : BaseFragment() {

    // Scoped to the parent fragment, so the chats state is shared with it and survives this
    // fragment's view being recreated.
    private val viewModelVoice: VoiceCallsViewModel by viewModels({ requireParentFragment() }, { viewModelFactory })

    // Scoped two levels up, to the grandparent fragment, so its nudge sending is shared across
    // sibling screens under that ancestor.
    val whosWatchingViewModel: WhosWatchingViewModel by viewModels({ requireParentFragment().requireParentFragment() }, { viewModelFactory })

    private val chatsAdapter: VoiceChatsAdapter by lazy { VoiceChatsAdapter(session) }
    // Kept so the exact instance registered in setupUi can be unregistered in onDestroyView.
    private var chatsDataObserver: RecyclerView.AdapterDataObserver? = null

    private fun preNavigate() {
        // A logged-out user goes to voice onboarding; only a logged-in user without RECORD_AUDIO
        // is sent to the microphone onboarding screen, and otherwise nothing happens.
        if (!session.isLoggedIn()) findNavController().navigate(MainNavGraphDirections.actionOnboarding(OnboardingType.Voice))
        else if (session.isLoggedIn() && !checkSelfPermission(Manifest.permission.RECORD_AUDIO))
            findNavController().navigate(VoiceCallsFragmentDirections.actionFragmentVoiceCallsToFragmentOnboardingMicrophone(false))
    }

    private fun bind() {
        viewModelVoice.voiceChats.observe(viewLifecycleOwner, ResourceStateObserver(this, { setCalls(it) }))
        viewModelVoice.userHasContacts.observe(viewLifecycleOwner, ResourceStateObserver(this, { setEmptyStatusMessage(it ?: return@ResourceStateObserver) }))
        // The Event wrapper hands its content out once, so a redelivered value after rotation does
        // not navigate a second time.
        viewModelVoice.cameraPermission.observe(viewLifecycleOwner, Observer<Event<Boolean>> { event -> event.getContentIfNotHandled()?.let(::proceedCameraPermission) })
    }

    private fun proceedCameraPermission(askedPermission: Boolean) {
        val goToCallScreen = {
            findNavController().navigate(VoiceCallsFragmentDirections.actionFragmentVoiceCallsToFragmentVoiceCallInvite(
                    inviteType = CreateChatType.Voice
            ))
        }
        // When the choice was already made, navigate straight away; otherwise the same lambda is
        // passed as both callbacks, so the invite screen opens whichever way the request ends.
        if (askedPermission)
            goToCallScreen()
        else
            PermissionsUtil.requestCameraPermission(this, goToCallScreen, goToCallScreen)
    }

    private fun setupUi() {
        setupToolbarWithNavController(iconRes = R.drawable.slr_ic_phone)
        slRecentCallsRV.adapter = chatsAdapter
        // A zero change duration stops the cross-fade when an existing row is rebound.
        slRecentCallsRV.itemAnimator = DefaultItemAnimator().apply { changeDuration = 0 }
        chatsDataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {

                // Only scroll when the new item lands at 0 and the list is already at the top:
                // inserting at 0 would otherwise keep the old first row anchored with the new one
                // just off screen, while a user scrolled down is left where they are.
                val layoutManager = slRecentCallsRV.layoutManager as LinearLayoutManager

                // If the first item was inserted, scroll to top so the user can see it immediately
                if (positionStart == 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
                    layoutManager.scrollToPosition(0)
                }
            }
        }.also { chatsAdapter.registerAdapterDataObserver(it) }

        chatsAdapter.setInteractionListener(
            object : VoiceChatsAdapter.VoiceChatsInteractionListener {
                override fun onNudgeSendClick(item: Chat) {
                    analyticsRepo.triggerInteractionEvent()
                    // Sends one nudge per participant other than the current user, and each
                    // successful send shows its own message with that participant's chat name.
                    item.participantsWithoutUser(session.tinodeUserId).forEach { topicParticipant ->
                        whosWatchingViewModel.sendNudge(topicParticipant, WaveMessage(
                            requireContext().getAppName(), getString(R.string.slr_nudge_invite))
                        ) {
                            showShortInfo(getString(R.string.slr_lets_watch_ping_sent_to, it.chatName))
                        }
                    }
                }

                override fun onVoiceChatClick(item: Chat) {
                    // Opens the invite screen with every other participant preselected by chat
                    // user id, and with group calls shown at the top.
                    findNavController().navigate(VoiceCallsFragmentDirections.actionFragmentVoiceCallsToFragmentVoiceCallInvite(
                        preSelectedUsers = item.participantsWithoutUser(session.tinodeUserId).map { it.chatUserId }.toTypedArray(),
                        inviteType = CreateChatType.Voice,
                        showTopGroupCalls = true))
                }

                override fun onActiveCallJoinClick(item: Chat) {
                    findNavController().navigate(VoiceCallsFragmentDirections.actionFragmentVoiceCallsToFragmentVoiceCall(item.chatId))
                }

            }
        )

        slVoiceCallsInviteFab.setOnClickListener { findNavController().navigate(VoiceCallsFragmentDirections.actionFragmentVoiceCallsToFragmentFindFriends(R.id.navigationVoiceCalls)) }
        slVoiceCallsCreateFab.setOnClickListener { viewModelVoice.checkCameraPermissionChoice() }
    }

    private fun setCalls(items: List<Chat>?) {
        // A null list hides both the list and the empty view, an empty list shows only the empty
        // view, and a non-empty list shows only the list.
        slCallsCoordinatorLayout.visibleIf(items != null && items.isNotEmpty())
        slVoiceCallsEmptyView.visibleIf(items != null && items.isEmpty())

        if (items != null) {
            chatsAdapter.setItems(items)

            // The active group calls label is always hidden here, even though its text is set.
            slRecentCallsActiveGroupCallsLabelTV.visibleIf(false)
            slRecentCallsActiveGroupCallsLabelTV.setText(R.string.slr_active_group_calls)
        }
    }

    // With contacts the empty view offers a new call plus inviting friends; without contacts it
    // offers only finding friends, and each case sets its own bottom margin.
    private fun setEmptyStatusMessage(userHasContacts: Boolean) {

        slVoiceCallsEmptyView.apply {

            if (userHasContacts) {
                setImageResource(R.drawable.slr_ic_phone)
                setTitle(R.string.slr_no_calls_title)
                setMessage(R.string.slr_lets_start_talking)
                setButtonText(R.string.slr_new_call)
                setSecondButtonText(R.string.slr_messaging_invite_empty_button)
                setOnButtonClickListener {
                    findNavController().navigate(
                        VoiceCallsFragmentDirections.actionFragmentVoiceCallsToFragmentVoiceCallInvite(
                            inviteType = CreateChatType.Voice
                        )
                    )
                }
                setOnSecondButtonClickListener {
                    findNavController().navigate(
                        VoiceCallsFragmentDirections.actionFragmentVoiceCallsToFragmentFindFriends(
                            R.id.navigationVoiceCalls
                        )
                    )
                }

                (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = requireContext().resources.getDimensionPixelSize(R.dimen.slr_action_button_margin)

            } else {
                setImageResource(R.drawable.slr_ic_nofriends)
                setTitle(R.string.slr_messaging_invite_empty_title)
                setMessage(R.string.slr_messaging_invite_empty_message)
                setButtonText(R.string.slr_messaging_invite_empty_button)
                setSecondButtonText(null)
                setOnButtonClickListener {
                    findNavController().navigate(
                        VoiceCallsFragmentDirections.actionFragmentVoiceCallsToFragmentFindFriends(
                            R.id.navigationVoiceCalls
                        )
                    )
                }

                (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = requireContext().resources.getDimensionPixelSize(R.dimen.slr_empty_view_margin)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.slr_fragment_calls, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigation checks run before any view wiring; setupUi must precede bind because
        // observers can deliver cached values at once and setCalls uses the adapter and views set
        // up there.
        preNavigate()
        setupUi()

        bind()
    }

    override fun onDestroyView() {
        // Each onViewCreated registers a new observer on the fragment-lived adapter, so
        // unregistering here keeps observers from piling up and from touching a destroyed view.
        chatsDataObserver?.let { chatsAdapter.unregisterAdapterDataObserver(it) }
        chatsDataObserver = null
        super.onDestroyView()
    }

}
