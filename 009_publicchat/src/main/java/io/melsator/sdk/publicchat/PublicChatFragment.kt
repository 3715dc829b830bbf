/*
 * Shows a public chat channel with Stream Chat UI views inside an SDK overlay. onViewCreated does
 * all the wiring: it starts the fragment's own PublicChatViewModel, binds the header, message list
 * and composer views to Stream view models built from one channel-scoped factory, and routes
 * message actions, thread mode and navigate-up state. Keyboard events move the composer with a
 * constraint animation. On a configuration change the fragment saves its state into a private
 * bundle. If onViewCreated later runs without a saved state, it uses that bundle once, to bring
 * the keyboard back after a delay.
 */
package io.melsator.sdk.publicchat

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.getstream.chat.android.ui.common.state.messages.Edit
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.ui.common.state.messages.Reply
import io.getstream.chat.android.ui.viewmodel.messages.MessageComposerViewModel
import io.getstream.chat.android.ui.viewmodel.messages.MessageListHeaderViewModel
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModelFactory
import io.getstream.chat.android.ui.viewmodel.messages.bindView
import io.getstream.chat.android.ui.widgets.avatar.ChannelAvatarView
import io.melsator.common.binding.getCustomLayoutTransition
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.getKeyboardHeight
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.keyboardIsVisible
import io.melsator.common.extensions.setInputKeyboardEventListener
import io.melsator.common.extensions.showKeyboard
import io.melsator.common.extensions.toast
import io.melsator.common.extensions.visible
import io.melsator.common.mvi.SLRShowError
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.slFindSdkHost
import io.melsator.sdk.publicchat.databinding.SlrFragmentPublicChatBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.ui.ChatUI
import io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView
import io.melsator.common.extensions.imageLoader
import io.melsator.common.views.SLRAcronymDrawable

/**
 * The layout id and binding factory go to the base class, which owns viewBinding. canUseBinding
 * comes from the base class and guards the code that may run when no view exists.
 */
internal class PublicChatFragment : SLRBaseFragment(R.layout.slr_fragment_public_chat, SlrFragmentPublicChatBinding::bind) {
    private val viewModel: PublicChatViewModel by viewModel()
    /**
     * Set in onViewCreated and cleared in onDestroyView, so the lambda that holds the message list
     * view model does not outlive the view.
     */
    private var onBack: (() -> Unit)? = null
    /**
     * Filled by onConfigurationChanged and cleared by getSavedInstanceState after one read.
     */
    private var configChangeStateBundle: Bundle? = null

    private val binding: SlrFragmentPublicChatBinding
        get() = viewBinding as SlrFragmentPublicChatBinding

    /**
     * INVISIBLE, not GONE, keeps the button's space in the header, so the other header views do
     * not shift when it hides.
     */
    private fun View.hideBackButton(invisible: Boolean) {
        visibility = if (invisible) View.INVISIBLE else View.VISIBLE
    }

    private fun setupMessageListView(binding: SlrFragmentPublicChatBinding) {
        val slMessageListView = binding.slMessageListView
        slMessageListView.setMessageOptionItemsFactory(PublicChatMessageOptionItemFactory(requireContext()))
        slMessageListView.setMessageViewHolderFactory(PublicChatMessageListItemViewHolderFactory())
        
        // Elevation, translation, ripple and tints are all zeroed or transparent, so only the
        // custom arrow drawable is visible on the scroll button.
        with(
            slMessageListView.findViewById<FloatingActionButton>(io.getstream.chat.android.ui.R.id.scrollActionButton)
        ) {
            elevation = 0f
            compatElevation = 0f
            translationZ = 0f
            compatPressedTranslationZ = 0f
            setImageResource(io.melsator.sdk.R.drawable.slr_ic_arrow_down_bg)
            // getDp converts 38 dp to pixels, and the result is cut to an Int because maxImageSize
            // takes whole pixels.
            setMaxImageSize(getDp(38f).toInt())
            setRippleColor(ContextCompat.getColorStateList(
                context,
                android.R.color.transparent
            ))
            backgroundTintList = ContextCompat.getColorStateList(
                context,
                android.R.color.transparent
            )
            supportBackgroundTintList = ContextCompat.getColorStateList(
                context,
                android.R.color.transparent
            )
        }

        slMessageListView.findViewById<View>(io.getstream.chat.android.ui.R.id.scrollToBottomButton).apply {
            // A horizontal bias of 0.5 centres the button between its horizontal constraints. The
            // params are assigned back so the view takes the change.
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.horizontalBias = 0.5f
            layoutParams = params
        }
        
        slMessageListView.setConfirmFlagMessageHandler { msg, callback ->
            MaterialAlertDialogBuilder(slMessageListView.context)
                .setTitle(io.getstream.chat.android.ui.R.string.stream_ui_message_list_flag_confirmation_title)
                .setMessage(io.getstream.chat.android.ui.R.string.stream_ui_message_list_flag_confirmation_message)
                .setPositiveButton(io.getstream.chat.android.ui.R.string.stream_ui_message_list_flag_confirmation_positive_button) { dialog, _ ->
                    dialog.dismiss()
                    // The library's flag callback runs first. Then the message's author is passed
                    // to muteToggle with false.
                    callback()
                    viewModel.muteToggle(false, msg.user)
                }
                .setNegativeButton(io.getstream.chat.android.ui.R.string.stream_ui_message_list_flag_confirmation_negative_button) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    private fun handleMessageAction(binding: SlrFragmentPublicChatBinding, model: MessageComposerViewModel) {
        binding.slMessageListView.setCustomActionHandler { message, data ->
            if (data.keys.contains("mute_toggle")) {
                val mute = data.get("mute_toggle") as Boolean
                viewModel.muteToggle(mute, message.user)
            }
        }

        binding.slMessageListView.setMessageEditHandler { message ->
            model.performMessageAction(Edit(message))
        }

        binding.slMessageListView.setMessageReplyHandler { _, message ->
            model.performMessageAction(Reply(message))
        }

        // The listener returns false, so the list still gets every touch for scrolling and clicks.
        // It only hides the keyboard when a finger lifts.
        binding.slMessageListView.recyclerView.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                view.hideKeyboard()
            }
            false
        }
    }

    private fun onHideKeyboard() {
        animateInputView(0)
    }

    /**
     * In portrait nothing moves when the keyboard opens. Only landscape lifts the composer by the
     * keyboard height.
     */
    private fun onShowKeyboard() {
        val screenOrientationPortrait = requireContext().isScreenPortrait()
        if (!screenOrientationPortrait) {
            val height = requireActivity().getKeyboardHeight()
            animateInputView(height)
        }
    }

    /**
     * Rebuilds the root's constraints from its current state and changes only the composer. The
     * width is the SDK host's overlay width when height is 0 and a host is found. In every other
     * case the width is MATCH_PARENT.
     */
    private fun animateInputView(height: Int) {
        with(binding.root) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            val sdkHost = if (height == 0) slFindSdkHost() else null
            constraintSet.constrainWidth(
                binding.slMessageComposerView.id,
                sdkHost?.overlayWidth ?: ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            val verticalMargin = resources.getDimensionPixelSize(io.melsator.sdk.R.dimen.slr_activity_vertical_margin_small)
            // Example: with a keyboard height of 800 and a margin of 16, the bottom margin is 816.
            // With height 0 the margin is just 16.
            val margin = if (height != 0) height + verticalMargin else verticalMargin
            constraintSet.connect(
                binding.slMessageComposerView.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                margin
            )
            val changeBounds = ChangeBounds()
            changeBounds.duration = 200
            // beginDelayedTransition must come before applyTo, so the 200 ms ChangeBounds animates
            // the constraint change instead of jumping.
            TransitionManager.beginDelayedTransition(
                this,
                changeBounds
            )
            constraintSet.applyTo(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shadows the parameter with the fallback from the last configuration change. Only the
        // "isKeyboardVisible" flag is read from it below.
        val savedInstanceState = getSavedInstanceState(savedInstanceState)
        val args: PublicChatFragmentArgs by navArgs()
        val channel = args.channel
        val backButton =
            binding.slMessageListHeaderView.findViewById<View>(io.getstream.chat.android.ui.R.id.backButton)
        binding.slMessageListHeaderView.findViewById<View>(R.id.toolbarCloseImage)
            ?.setOnClickListener {
                slFindSdkHost()?.hideOverlay()
            }
        backButton.hideBackButton(!args.showBackButton)
        viewModel.init(channel.id)
        // When init leaves the view model uninitialized, the user sees a toast and the overlay
        // closes, but the rest of the wiring still runs.
        if (!viewModel.isInitialized) {
            toast(getString(R.string.slr_public_chat_not_initialized_error))
            slFindSdkHost()?.hideOverlay()
        }

        slFindSdkHost()?.let { setOverlayExpandable(isExpandable = it.isOverlayExpandable) }
        // One factory serves all three Stream view models, so they are scoped to this fragment and
        // built for the same channel cid.
        val factory = MessageListViewModelFactory(
            context = requireContext(),
            cid = getChannelCid(channelId = channel.id, type = channel.type),
        )
        val messageListHeaderViewModel: MessageListHeaderViewModel by viewModels { factory }
        val messageListViewModel: MessageListViewModel by viewModels { factory }
        val messageComposerViewModel: MessageComposerViewModel by viewModels { factory }
        val avatarView = binding.slMessageListHeaderView.findViewById<ChannelAvatarView>(io.getstream.chat.android.ui.R.id.channelAvatarView)
        messageListHeaderViewModel.bind(
            avatarView,
            binding.slMessageListHeaderView,
            viewLifecycleOwner
        )
        messageListViewModel.bindView(
            binding.slMessageListView,
            viewLifecycleOwner,
        )
        messageComposerViewModel.bindView(
            binding.slMessageComposerView,
            viewLifecycleOwner
        )
        // Leaving a thread restores the back button to what the args ask for and resets the
        // composer. Entering a thread always shows the back button and points the composer at the
        // parent message.
        messageListViewModel.mode.observe(viewLifecycleOwner, { mode ->
            when (mode) {
                is MessageMode.Normal -> {
                    backButton.hideBackButton(!args.showBackButton)
                    messageComposerViewModel.leaveThread()
                }
                is MessageMode.MessageThread -> {
                    backButton.visible()
                    messageComposerViewModel.setMessageMode(MessageMode.MessageThread(mode.parentMessage))
                }
            }
        })

        setupMessageListView(binding)
        handleMessageAction(
            binding = binding,
            model = messageComposerViewModel
        )
        // The list view model emits NavigateUp after a back press it cannot handle inside a
        // thread. The fragment then pops its own back stack entry.
        messageListViewModel.state.observe(
            viewLifecycleOwner,
            { state -> if (state is MessageListViewModel.State.NavigateUp) findNavController().popBackStack() }
        )

        onBack = { messageListViewModel.onEvent(MessageListViewModel.Event.BackButtonPressed) }
        binding.slMessageListHeaderView.setBackButtonClickListener {
            // Acts only while the button is visible, so a back button that the args hide does
            // nothing.
            if (backButton.visibility == View.VISIBLE) onBack?.invoke()
        }
        binding.slMessageComposerView
            .findViewById<EditText>(io.getstream.chat.android.ui.R.id.messageEditText)
            ?.let {
                // These IME flags stop the keyboard from taking over the whole screen with an
                // extract editor, which matters in landscape.
                it.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN
                if (savedInstanceState?.getBoolean("isKeyboardVisible") == true) {
                    // The 500 ms delay gives the new view time to attach before focus is requested
                    // and the keyboard is shown.
                    it.postDelayed({
                        it.requestFocus()
                        it.showKeyboard()
                    }, 500L)
                }
            }
        binding.slMessageComposerView.setSendMessageButtonClickListener {
            messageComposerViewModel.sendMessage()
        }
        setInputKeyboardEventListener { isVisible ->
            if (isVisible) onShowKeyboard() else onHideKeyboard()
        }

        // UpdateMessages redraws the whole list adapter, and SLRShowError shows its message as a
        // toast.
        collectLatestWhenStarted(viewModel.viewEvents) { event ->
            when (event) {
                is UpdateMessages -> binding.slMessageListView.recyclerView.adapter?.notifyDataSetChanged()
                is SLRShowError -> toast(event.message)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The state is captured before super runs, so it reflects the view as it was before the
        // configuration change.
        val bundle = Bundle()
        onSaveInstanceState(bundle)
        configChangeStateBundle = bundle
        super.onConfigurationChanged(newConfig)
    }

    // Falls back to the state saved on the last configuration change, consuming it once.
    protected fun getSavedInstanceState(savedInstanceState: Bundle?): Bundle? =
        savedInstanceState ?: configChangeStateBundle.also { configChangeStateBundle = null }

    override fun onDestroyView() {
        // Dropping the lambda releases the message list view model that it holds once the view is
        // gone.
        onBack = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When no binding is usable, the flag is stored as false, so no keyboard is reopened
        // later.
        outState.putBoolean("isKeyboardVisible", if (canUseBinding) binding.root.keyboardIsVisible() else false)
    }

    /**
     * Swaps the message list's layout transition to match whether the overlay is expandable. It
     * does nothing while no view exists.
     */
    fun setOverlayExpandable(isExpandable: Boolean) {
        if (canUseBinding) {
            binding.slMessageListView.layoutTransition = getCustomLayoutTransition(isExpandable)
        }
    }
}

private fun MessageListHeaderViewModel.bind(
  channelAvatarView: ChannelAvatarView,
  headerView: MessageListHeaderView,
  lifecycleOwner: LifecycleOwner,
) {
  // The formatted channel name is used twice: as the header title and as the text for the fallback
  // acronym avatar.
  channel.observe(lifecycleOwner) { channel ->
    val channelName = ChatUI.channelNameFormatter
      .formatChannelName(channel, ChatClient.instance().getCurrentUser())
    headerView.setTitle(channelName)

    channelAvatarView.apply {
      // The avatar container is cleared on every channel update, so acronym image views added on
      // earlier updates do not pile up.
      removeAllViews()

      if (channel.image.isNotEmpty()) {
        headerView.setAvatar(channel)
      } else {
        // No channel image: show a circular acronym of the channel name instead
        val imageView = AppCompatImageView(headerView.context)
        // The image view fills the avatar container, and Coil loads the acronym drawable into it
        // with a circle crop, so it is drawn as a round avatar.
        addView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        imageView.context.imageLoader().enqueue(
          ImageRequest.Builder(imageView.context)
            .data(SLRAcronymDrawable(channelName, headerView.context, textSizeRatio = 3f))
            .target(imageView)
            .transformations(CircleCropTransformation())
            .build()
        )
      }

      // The subtitle is rebuilt on every channel update from the current watcher count, which is
      // formatted into slr_public_chat_header.
      val messageLabel = headerView.context.getString(
        io.melsator.sdk.R.string.slr_public_chat_header,
        channel.watcherCount
      )
      headerView.setOnlineStateSubtitle(messageLabel)
    }
  }

  // Each of the three connection states maps to exactly one header label, so the shown label
  // always tracks the latest state.
  online.observe(lifecycleOwner) { isOnline ->
    when (isOnline) {
      ConnectionState.Connected -> headerView.showOnlineStateSubtitle()
      ConnectionState.Connecting -> headerView.showSearchingForNetworkLabel()
      ConnectionState.Offline -> headerView.showOfflineStateLabel()
    }
  }
  typingUsers.observe(lifecycleOwner, headerView::showTypingStateLabel)
  activeThread.observe(lifecycleOwner) { activeThread ->
    if (activeThread != null) headerView.setThreadMode() else headerView.setNormalMode()
  }
}

const val ARG_KEYBOARD_VISIBLE = "isKeyboardVisible"
const val DEFAULT_ANIMATION_DURATION = 200L
