/*
 * Shows the public chat channels given in the navigation arguments, or goes straight to the single
 * chat when exactly one channel was passed. onViewCreated calls navigate, which either leaves for
 * the chat screen or runs setupUI. The channel list view model is created lazily, so its filter is
 * built from the arguments only when setupUI first binds it. setupUI styles the toolbar and the
 * list, binds the Stream list view, and opens a tapped channel with isMultipleChannelList set to
 * true.
 */
package io.melsator.sdk.publicchat

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import coil.load
import com.google.android.material.textview.MaterialTextView
import io.getstream.chat.android.models.Filters
import io.getstream.chat.android.ui.viewmodel.channels.ChannelListViewModel
import io.getstream.chat.android.ui.viewmodel.channels.ChannelListViewModelFactory
import io.getstream.chat.android.ui.viewmodel.channels.bindView
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.imageLoader
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.slFindSdkHost
import io.melsator.sdk.publicchat.databinding.SlrFragmentPublicChatsBinding
import io.getstream.chat.android.models.Channel
import io.melsator.sdk.model.sdksettings.GetStreamChannel
import io.melsator.sdk.model.sdksettings.GetStreamChannelType

class PublicChatsFragment :
    SLRBaseFragment(
        R.layout.slr_fragment_public_chats,
        SlrFragmentPublicChatsBinding::bind
    ) {

    private val binding: SlrFragmentPublicChatsBinding
        get() = viewBinding as SlrFragmentPublicChatsBinding

    /**
     * A null or empty channel list gives the factory a null filter. Otherwise only the listed ids
     * are queried: two channels with ids a and b give Filters.in("id", [a, b]).
     */
    private val channelListViewModel: ChannelListViewModel by viewModels {
        val channels = arg.channels?.map { it.id } ?: emptyList()
        ChannelListViewModelFactory(
            filter = if (channels.isNotEmpty()) Filters.`in`("id", channels) else null,
            sort = ChannelListViewModel.DEFAULT_SORT
        )
    }
    private val arg: PublicChatsFragmentArgs by lazy { navArgs<PublicChatsFragmentArgs>().value }

    private fun navigate() {
        // A size of exactly 1 skips the list. A null list, or zero or several channels, falls
        // through to setupUI.
        if (arg.channels?.size == 1) {
            findNavController().navigate(
                PublicChatsFragmentDirections.actionFragmentPublicChatsToFragmentPublicChat(
                    channel = arg.channels!![0],
                    showBackButton = false
                )
            )
        } else {
            setupUI()
        }
    }

    private fun setupUI() {
        binding.toolbar.toolbarNavButton.apply {
            // The icon URL is loaded at 18dp, and the chat members drawable is shown if loading
            // fails.
            load(arg.iconUrl, context.imageLoader()) {
                size(18f.dp)
                error(io.melsator.sdk.R.drawable.slr_ic_chat_members)
            }
        }
        // The nav button only displays the icon and does not react to taps.
        binding.toolbar.toolbarNavButton.isClickable = false
        binding.toolbar.toolbarCloseImage.setOnClickListener { slFindSdkHost()?.hideOverlay() }
        // The title uses the theme's slrToolbarTitle attribute when it resolves to a resource,
        // otherwise the default public chat string.
        binding.toolbar.toolbar.title = getString(
            binding.root.context.resoleAttributeResId(
                io.melsator.sdk.R.attr.slrToolbarTitle,
                io.melsator.sdk.R.string.slr_public_chat
            )
        )
        binding.slChannelListView.setEmptyStateView(
            MaterialTextView(binding.root.context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                setText(io.getstream.chat.android.ui.R.string.stream_ui_channel_list_empty)
            })
        binding.slChannelListView.recyclerView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                io.melsator.sdk.R.color.slr_white_transparent
            )
        )
        binding.slChannelListView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                io.melsator.sdk.R.color.slr_white_transparent
            )
        )
        // Binding uses viewLifecycleOwner rather than the fragment itself, so the list follows the
        // view's lifecycle and not the fragment's.
        channelListViewModel.bindView(binding.slChannelListView, viewLifecycleOwner)
        binding.slChannelListView.setChannelItemClickListener {
            it.toDomain()?.apply {
                findNavController().navigate(
                    PublicChatsFragmentDirections.actionFragmentPublicChatsToFragmentPublicChat(
                        channel = this,
                        showBackButton = true
                    )
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigate()
    }

    // Resolves a theme attribute to its resource id, falling back to defRes when unset
    internal fun Context.resoleAttributeResId(attrRes: Int, defRes: Int): Int {
        val value = TypedValue()
        theme.resolveAttribute(attrRes, value, true)
        // resolveAttribute is called with resolveRefs true, so a resourceId of 0 means the
        // attribute gave no resource and defRes is returned.
        return if (value.resourceId != 0) value.resourceId else defRes
    }

}

fun getChannelCid(channelId : String, type: GetStreamChannelType) : String {
    // For example, a type constant named FOO with id "abc" gives "foo:abc".
    return "${type.name.lowercase()}:${channelId}"
}

fun Channel.toDomain() : GetStreamChannel? {
    // The result is null when the channel's type matches no enum name in lowercase.
    return GetStreamChannelType.values().firstOrNull {
        it.name.lowercase() == type
    }?.let { GetStreamChannel(id, it) }
}
