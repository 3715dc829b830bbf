/*
 * Shows TourItem pages through GenericAdapter. Every view type uses one layout, and each item
 * binds only its text.
 */
package io.melsator.sdk.invite

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import io.melsator.common.recyclerview.GenericAdapter
import io.melsator.sdk.R

internal class TourAdapter : GenericAdapter<TourItem>() {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.slr_item_tour_info
    }

    override fun getViewHolder(view: View, viewType: Int): GenericViewHolder<TourItem> {
        return InfoViewHolder(view)
    }

    inner class InfoViewHolder(itemView: View) : GenericViewHolder<TourItem>(itemView) {

        /**
         * The text view is looked up again on every bind. User name and avatar are not shown in
         * the item itself.
         */
        override fun bind(data: TourItem) {
            itemView.findViewById<AppCompatTextView>(R.id.slrTextView).apply {
                text = data.text
            }
        }
    }
}
