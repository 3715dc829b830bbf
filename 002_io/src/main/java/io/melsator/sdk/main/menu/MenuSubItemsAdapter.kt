/*
 * Shows menu sub-items, one per overlay, each with an icon, a label and a counter badge, and
 * reports taps back through the constructor callbacks. setItems compares the incoming list with
 * the held one through MenuDiffCallback, swaps in the new contents, then sends the changes to
 * RecyclerView so only affected rows are rebound. Each bind picks a built-in icon and label from
 * the overlay type, prefers a remote icon URL when one is set, and sets the badge from the item's
 * counter.
 */
package io.melsator.sdk.main.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemMenuSubitemBinding
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType

/**
 * Read on each bind, so changing this flag affects only rows bound after the change.
 */
internal class MenuSubItemsAdapter(
    var isMenuLabelsPortraitVisible: Boolean,
    private val onItemClick: (SdkOverlay) -> Unit,
    private val onClose: () -> Unit
) : RecyclerView.Adapter<MenuSubItemsAdapter.MenuSubItemHolder>() {

    /**
     * setItems copies the caller's elements into this list, so later changes to the caller's list
     * do not alter the rows.
     */
    private val items = mutableListOf<MenuItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuSubItemHolder =
        MenuSubItemHolder(
            SlrItemMenuSubitemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: MenuSubItemHolder, position: Int) =
        holder.bind(items[holder.absoluteAdapterPosition])

    override fun getItemCount(): Int = items.size

    fun setItems(items: List<MenuItem>) {
        // The diff must run before the clear below, because the callback holds this.items itself;
        // clearing first would make the old list look empty.
        val diffResult = DiffUtil.calculateDiff(
            MenuDiffCallback(
                oldList = this.items,
                newList = items,
            )
        )
        this.items.run {
            clear()
            addAll(items)
        }
        // Dispatched after the contents are replaced, so the rows that RecyclerView rebinds read
        // the new items.
        diffResult.dispatchUpdatesTo(this)
    }

    inner class MenuSubItemHolder(val binding: SlrItemMenuSubitemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Several types share a drawable, e.g. Messaging and ChatThread both use slr_ic_chat.
         * Custom overlays use the icon id from their settings params when it is present. Any other
         * unlisted type falls back to slr_bg_menu_item.
         */
        @DrawableRes
        private fun getIconId(data: SdkOverlay) = when (data.type) {
            SdkOverlayUIType.Messaging -> R.drawable.slr_ic_chat
            SdkOverlayUIType.WatchParty -> R.drawable.slr_ic_watch_party_centered
            SdkOverlayUIType.Twitter -> R.drawable.slr_ic_twitter
            SdkOverlayUIType.Contests -> R.drawable.slr_ic_fantasy
            SdkOverlayUIType.Statistics -> R.drawable.slr_ic_statistics
            SdkOverlayUIType.Betting -> R.drawable.slr_ic_betting
            SdkOverlayUIType.Merchandise -> R.drawable.slr_ic_shopping
            SdkOverlayUIType.Tickets -> R.drawable.slr_ic_bet365
            SdkOverlayUIType.Profile -> R.drawable.slr_ic_profile_48
            SdkOverlayUIType.PublicChat -> R.drawable.slr_ic_chat_members
            SdkOverlayUIType.ChatThread -> R.drawable.slr_ic_chat
            SdkOverlayUIType.WhosWatching -> R.drawable.slr_ic_friends_arriving
            SdkOverlayUIType.PublicChatRooms -> R.drawable.slr_ic_chat_members
            SdkOverlayUIType.Polymarket -> R.drawable.slr_ic_polymarket
            SdkOverlayUIType.Leaderboard, SdkOverlayUIType.Leaderboards,
            SdkOverlayUIType.GamesOnboarding -> R.drawable.slr_ic_trivia
            SdkOverlayUIType.Custom -> data.settings?.params?.iconId ?: R.drawable.slr_bg_menu_item
            else -> R.drawable.slr_bg_menu_item
        }

        /**
         * Follows the same pattern as getIconId: Custom overlays use titleId from their settings
         * params, and unlisted types or a missing titleId give slr_unknown.
         */
        @StringRes
        private fun getLabel(data: SdkOverlay) = when (data.type) {
            SdkOverlayUIType.Messaging -> R.string.slr_chat
            SdkOverlayUIType.WatchParty -> R.string.slr_watch_party
            SdkOverlayUIType.Twitter -> R.string.slr_twitter
            SdkOverlayUIType.Contests -> R.string.slr_fantasy
            SdkOverlayUIType.Statistics -> R.string.slr_statistics
            SdkOverlayUIType.Betting -> R.string.slr_betting
            SdkOverlayUIType.Merchandise -> R.string.slr_shopping
            SdkOverlayUIType.Tickets -> R.string.slr_tickets
            SdkOverlayUIType.Profile -> R.string.slr_profile
            SdkOverlayUIType.PublicChat -> R.string.slr_public_chat
            SdkOverlayUIType.Custom -> data.settings?.params?.titleId ?: R.string.slr_unknown
            SdkOverlayUIType.Leaderboard, SdkOverlayUIType.Leaderboards,
            SdkOverlayUIType.GamesOnboarding -> R.string.slr_games
            SdkOverlayUIType.ChatThread -> R.string.slr_chat
            SdkOverlayUIType.WhosWatching -> R.string.slr_whos_watching
            SdkOverlayUIType.PublicChatRooms -> R.string.slr_public_chat
            SdkOverlayUIType.Polymarket -> R.string.slr_polymarket
            else -> R.string.slr_unknown
        }

        fun bind(item: MenuItem) {
            val data = item.overlay
            // A single local handler for the row and the icon. It captures this bind's overlay,
            // and rebinding replaces the listeners, so a reused holder reports its current item.
            fun onClick(view: View) = onItemClick(data)
            binding.slItemView.setOnClickListener(::onClick)
            binding.slMenuSubitemIcon.setOnClickListener(::onClick)
            // A tap on the outer container closes the menu instead of opening an overlay.
            binding.slContainer.setOnClickListener {
                onClose()
            }
            // The label container is nullable in the binding, so on layouts without it the
            // portrait-label flag has no effect.
            binding.slLableContainer?.apply {
                visibility = if (isMenuLabelsPortraitVisible)
                    View.VISIBLE
                else View.GONE
            }
            // Alpha and translation are reset on every bind, so a reused holder starts fully
            // opaque and without a vertical offset.
            binding.slMenuSubitemLabelTV.apply {
                setText(getLabel(data))
                alpha = 1f
                translationY = 0f
                translationY = 0f
                visible()
            }
            binding.slMenuSubitemIcon.apply {
                translationY = 0f
                alpha = 1F
                // A non-empty remote icon URL takes priority; a null or empty one uses the
                // built-in drawable for the type.
                if (!data.icon.isNullOrEmpty()) {
                    loadUrl(data.icon)
                } else {
                    // No remote icon: fall back to the built-in drawable for the overlay type
                    dispose {
                        setImageDrawable(
                            AppCompatResources.getDrawable(
                                itemView.context,
                                getIconId(data)
                            )
                        )
                    }
                }
            }
            // The badge is shown with the counter and then hidden when the counter is 0, so only
            // non-zero counts stay visible.
            binding.slMenuSubitemIconBadge.apply {
                show(item.counter)
                if (item.counter == 0) {
                    hide()
                }
            }
        }
    }
}
