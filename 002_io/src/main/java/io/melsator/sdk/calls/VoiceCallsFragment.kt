/*
 * Shows the user's voice chats in a list whose header slides with scrolling, and keeps the
 * header's offset across state saves. onViewCreated runs setupUi first to attach the adapter,
 * scroll and insert handling and click listeners, then bind to start observing. Chat lists from
 * the voice view model flow through setCalls into the adapter, and nudge results from the watching
 * view model become short messages. onDestroyView undoes the adapter wiring, because the adapter
 * outlives each view.
 */
package io.melsator.sdk.calls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvvm.BaseFragment
import io.melsator.common.mvvm.ResourceStateObserver
import io.melsator.sdk.R
import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.model.messaging.Chat
import io.melsator.sdk.whoswatching.WhosWatchingViewModel
import io.melsator.utils.getAppName
import io.melsator.sdk.overlay.setupToolbarWithNavController

private const val TAG = "VoiceCallsFragment"
private const val KEY_HEADER_TRANSLATION = "header_translation"

class VoiceCallsFragment : BaseFragment() {

    /**
     * Scoped to the parent fragment, so other children of that parent share the same voiceChats
     * state.
     */
    private val viewModelVoice by viewModels<VoiceCallsViewModel>({ requireParentFragment() }) { viewModelFactory }

    /**
     * Scoped two levels up, so the nudgeSent state belongs to the grandparent fragment rather than
     * this one.
     */
    private val whosWatchingViewModel by viewModels<WhosWatchingViewModel>({
        requireParentFragment().requireParentFragment()
    }) { viewModelFactory }

    /**
     * Built lazily on first use and then kept for the fragment's whole life, so the same adapter
     * is reattached each time the view is recreated.
     */
    private val chatsAdapter by lazy { VoiceChatsAdapter(session) }

    /**
     * Held so onDestroyView can unregister the exact observer that setupUi registered; without it,
     * each recreated view would leave another observer on the long-lived adapter.
     */
    private var dataObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed; null
     * results are ignored.
     */
    private fun bind(){
        viewModelVoice.voiceChats.observe(viewLifecycleOwner, ResourceStateObserver(this) { result ->
            result?.let { setCalls(it) }
        })

        whosWatchingViewModel.nudgeSent.observe(viewLifecycleOwner, ResourceStateObserver(this) { result ->
            result?.let { showShortInfo(getString(R.string.sl_lets_watch_ping_sent_to, it.chatName)) }
        })
    }

    /**
     * headerTranslation is the restored header offset, or 0 on first creation.
     */
    private fun setupUi(headerTranslation: Float) {
        this.setupToolbarWithNavController(iconRes = R.drawable.sl_ic_phone)
        requireView().findViewById<RecyclerView>(R.id.slRecentCallsRV).adapter = chatsAdapter
        requireView().findViewById<ConstraintLayout>(R.id.slCallsHeader).translationY = headerTranslation

        // A change duration of 0 makes updated rows redraw at once instead of cross-fading.
        requireView().findViewById<RecyclerView>(R.id.slRecentCallsRV).itemAnimator = DefaultItemAnimator().apply {
            changeDuration = 0
        }

        // The header moves opposite to the scroll delta: at translationY -40, a scroll with dy 30
        // gives -70, and scrolling back with dy -30 returns it to -40.
        requireView().findViewById<RecyclerView>(R.id.slRecentCallsRV).addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val headerView = requireView().findViewById<ConstraintLayout>(R.id.slCallsHeader)
                headerView.translationY = headerView.translationY - dy
            }

        })

        // When rows are inserted at the head while the first row is visible, scrolling to 0 keeps
        // the new rows in view instead of above the viewport.
        chatsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.slRecentCallsRV)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // If the recycler view is at the first position
                if (positionStart == 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
                    layoutManager.scrollToPosition(0)
                }

            }
        }.also { dataObserver = it })

        chatsAdapter.setInteractionListener(object : VoiceChatsAdapter.VoiceChatsInteractionListener {
            override fun onNudgeSendClick(item: Chat) {
                // Sends one nudge per participant other than the current user, so a chat holding
                // only the user sends none.
                for (participant in item.participantsWithoutUser(session.tinodeUserId)){
                    whosWatchingViewModel.sendNudge(participant, getString(R.string.sl_nudge_invite, requireContext().getAppName(), "Texans vs Kansas City"))
                }
            }

            override fun onVoiceChatClick(item: Chat) {
            }

            override fun onActiveCallJoinClick(item: Chat) {
            }

        })

        requireView().findViewById<ImageButton>(R.id.slVoiceCallsInviteFab).setOnClickListener{
            // Passes this screen's destination id as the argument to the find-friends screen.
            findNavController().navigate(VoiceCallsFragmentDirections.actionFragmentVoiceCallsToFragmentFindFriends(R.id.fragmentVoiceCalls))
        }
    }

    private fun setCalls(items: List<Chat>) {
        chatsAdapter.setItems(items)
        // The label is shown on every emission, including an empty list.
        requireView().findViewById<TextView>(R.id.slRecentCallsActiveGroupCallsLabelTV).visibleIf(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sl_fragment_calls, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the offset saved in onSaveInstanceState; setupUi must run before bind so the
        // adapter is attached before the first list arrives.
        setupUi(savedInstanceState?.getFloat("header_translation") ?: 0f)
        bind()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // With no view there is nothing to save, and the restore falls back to 0f.
        val headerView = view?.findViewById<ConstraintLayout>(R.id.slCallsHeader) ?: return
        outState.putFloat("header_translation", headerView.translationY)
    }

    override fun onDestroyView() {
        // Unregistering comes before detaching, since the adapter instance survives into the next
        // view.
        dataObserver?.let { chatsAdapter.unregisterAdapterDataObserver(it) }
        dataObserver = null
        requireView().findViewById<RecyclerView>(R.id.slRecentCallsRV).adapter = null
        super.onDestroyView()

    }
}
