package io.melsator.sdk.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import io.melsator.common.recyclerview.GenericAdapter

import io.melsator.common.extensions.visibleIfElse
import io.melsator.common.views.NotificationBadge
import io.melsator.sdk.R
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlayType

/**
 * Rows are SdkOverlay items, and a tap passes the tapped item to listener.
 */
internal class MenuSubitemsAdapter(private val listener: (SdkOverlay) -> Unit) : GenericAdapter<SdkOverlay>() {

    var hasUnreadMessages: Boolean = false
        set(value) {
            // Unchanged values skip the full rebind that notifyDataSetChanged would cause for
            // every row.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    var showMenuLabels: Boolean = true
        set(value) {
            field = value
            // Only hiding labels rebinds the rows; setting true stores the value, which rows pick
            // up on their next bind.
            if (value == false) {
                notifyItemRangeChanged(0, itemCount)
            }
        }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_menu_subitem

    override fun getViewHolder(view: View, viewType: Int): GenericViewHolder<SdkOverlay> {
        return MenuSubitemHolder(view).apply {
            // layoutPosition is read at tap time because the holder is reused for different items.
            itemView.setOnClickListener { listener(this@MenuSubitemsAdapter.getItem(layoutPosition)) }
        }
    }

    inner class MenuSubitemHolder(itemView: View) : GenericViewHolder<SdkOverlay>(itemView) {

        @DrawableRes
        private fun getIconId(type: SdkOverlayType): Int {
            // Types not listed get the generic menu item drawable here and sl_unknown in getLabel;
            // Betting and Inplay share one icon and one label.
            return when (type) {
                SdkOverlayType.Messaging -> R.drawable.ic_chat
                SdkOverlayType.VoiceChat -> R.drawable.ic_call
                SdkOverlayType.Twitter -> R.drawable.ic_twitter
                SdkOverlayType.Contests -> R.drawable.ic_fantasy
                SdkOverlayType.Statistics -> R.drawable.ic_statistics

                SdkOverlayType.Betting -> R.drawable.ic_betting
                SdkOverlayType.Merchandise -> R.drawable.ic_shopping
                SdkOverlayType.Tickets -> R.drawable.ic_bet365
                SdkOverlayType.Inplay -> R.drawable.ic_betting
                SdkOverlayType.Profile -> R.drawable.ic_profile

                else -> R.drawable.sl_bg_menu_item
            }
        }

        @StringRes
        private fun getLabel(type: SdkOverlayType): Int {
            return when (type) {
                SdkOverlayType.Messaging -> R.string.sl_chat
                SdkOverlayType.VoiceChat -> R.string.sl_call
                SdkOverlayType.Twitter -> R.string.sl_twitter
                SdkOverlayType.Contests -> R.string.sl_fantasy
                SdkOverlayType.Statistics -> R.string.sl_statistics

                SdkOverlayType.Betting -> R.string.sl_betting
                SdkOverlayType.Merchandise -> R.string.sl_shopping
                SdkOverlayType.Tickets -> R.string.sl_tickets
                SdkOverlayType.Inplay -> R.string.sl_betting
                SdkOverlayType.Profile -> R.string.sl_profile

                else -> R.string.sl_unknown
            }
        }

        override fun bind(data: SdkOverlay) {
            // Alpha and translation are reset on every bind so a recycled row does not keep values
            // set on it earlier; with showMenuLabels false the label turns INVISIBLE and keeps its
            // space.
            itemView.findViewById<TextView>(R.id.slMenuSubitemLabelTV)?.apply {
                alpha = 1f
                translationY = 0f
                translationY = 0f
                visibleIfElse(showMenuLabels, View.INVISIBLE)
            }

            itemView.findViewById<ImageView>(R.id.slMenuSubitemIcon).apply {
                translationY = 0f
                alpha = 1f
            }

            itemView.findViewById<ImageView>(R.id.slMenuSubitemIcon).setImageResource(getIconId(data.type))

            itemView.findViewById<TextView>(R.id.slMenuSubitemLabelTV)?.setText(getLabel(data.type))

            // The badge is hidden explicitly on every other row so a reused holder drops a badge
            // shown for its previous item.
            if (data.type == SdkOverlayType.Messaging && hasUnreadMessages) {
                itemView.findViewById<NotificationBadge>(R.id.slMenuSubitemIconBadge).show()
            } else {
                itemView.findViewById<NotificationBadge>(R.id.slMenuSubitemIconBadge).hide()
            }
        }
    }
}
