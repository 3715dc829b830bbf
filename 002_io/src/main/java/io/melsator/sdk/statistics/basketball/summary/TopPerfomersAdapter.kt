/*
 * Shows basketball top performers as list rows, one row per BasketballPerformers entry, pairing
 * the away player on the left with the home player on the right under a category label.
 * GenericAdapter drives the flow: it asks getLayoutId for the row layout, wraps the view through
 * getViewHolder, then calls bind with each item.
 */
package io.melsator.sdk.statistics.basketball.summary

import android.view.View
import android.widget.TextView

import io.melsator.common.recyclerview.GenericAdapter

import de.hdodenhof.circleimageview.CircleImageView

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.model.sports.basketball.BasketballPerformerCategory
import io.melsator.sdk.model.sports.basketball.BasketballPerformers

internal class TopPerfomersAdapter : GenericAdapter<BasketballPerformers>() {

    class TopPerformerViewHolder(itemView: View) :
        GenericAdapter.GenericViewHolder<BasketballPerformers>(itemView) {

        /**
         * Every view in the row is set on each call, so a reused holder keeps nothing from the
         * item it showed before.
         */
        override fun bind(data: BasketballPerformers) {
            val awayPerformer = data.awayPerformer
            val homePerformer = data.homePerformer
            itemView.findViewById<TextView>(R.id.slTopPerfomerLeftNameTV).text = awayPerformer.name
            itemView.findViewById<TextView>(R.id.slTopPerfomerLeftScoreTV).text = awayPerformer.score
            // Both photos pass the same person placeholder drawable, so left and right images are
            // loaded the same way.
            itemView.findViewById<CircleImageView>(R.id.slTopPerformerLeftIV).loadUrl(
                awayPerformer.photo,
                false,
                R.drawable.sl_ic_person_placeholder
            )
            itemView.findViewById<TextView>(R.id.slTopPerfomerRightNameTV).text = homePerformer.name
            itemView.findViewById<TextView>(R.id.slTopPerfomerRightScoreTV).text = homePerformer.score
            itemView.findViewById<CircleImageView>(R.id.slTopPerformerRightIV).loadUrl(
                homePerformer.photo,
                false,
                R.drawable.sl_ic_person_placeholder
            )
            // Only Points, Rebounds and Assists map to a string, and any other category yields
            // null.
            val labelRes = when (data.category) {
                BasketballPerformerCategory.Points -> R.string.sl_points
                BasketballPerformerCategory.Rebounds -> R.string.sl_rebounds
                BasketballPerformerCategory.Assists -> R.string.sl_assists
                else -> null
            }
            // Both branches set visibility so that a label hidden for an earlier item shows again
            // when this item has one.
            if (labelRes != null) {
                itemView.findViewById<TextView>(R.id.slTopPerformersLabelTV).run {
                    setText(labelRes)
                    visible()
                }
            } else {
                itemView.findViewById<TextView>(R.id.slTopPerformersLabelTV).gone()
            }
        }
    }

    /**
     * viewType is ignored, so every row uses this one layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.sl_item_basketball_top_performers
    }

    /**
     * Any viewType gets a TopPerformerViewHolder, matching the single layout above.
     */
    override fun getViewHolder(view: View, viewType: Int): GenericAdapter.GenericViewHolder<BasketballPerformers> =
        TopPerformerViewHolder(view)
}
