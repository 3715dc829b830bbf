/*
 * Shows betting markets as expandable rows, each with a nested list of its selections. setItems
 * diffs the new markets against the held list and tells RecyclerView what changed. Binding sets
 * the name, arrow rotation and nested list visibility from each MarketUI's isOpened flag. A tap
 * flips that flag, animates the arrow, fills the nested SelectionsAdapter when opening and reports
 * a TAP to interactionListener.
 */
package io.melsator.sdk.betting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.visibleIfElse
import io.melsator.sdk.databinding.SlrBettingMarketItemBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.betting.MarketUI

class MarketsAdapter(
    private val interactionListener: (InteractionActionType) -> Unit
) : RecyclerView.Adapter<MarketsAdapter.MarketsVH>() {

    inner class MarketsVH(val binding: SlrBettingMarketItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    /**
     * Backing list. setItems changes it in place, after the diff has read the old contents.
     */
    private val items: MutableList<MarketUI> = mutableListOf()

    private fun bind(binding: SlrBettingMarketItemBinding, item: MarketUI){
        binding.slMarketNameTV?.text = item.market.name
        /**
         * An open row turns the arrow to 180 degrees and a closed row to 360, which looks the same
         * as no rotation.
         */
        binding.slDropdownIV?.rotation = when(item.isOpened){
            true -> 180f
            false -> 360f
        }
        binding.slSelectionsRV?.visibleIfElse(item.isOpened, View.GONE)

        /**
         * A recycled holder may still show another market's selections, so an open row refills the
         * nested list on every bind.
         */
        if(item.isOpened){
            setSelectionAdapter(binding, item)
        }

        binding.root.setOnClickListener {
            // Rotate towards the state the item is about to switch to
            binding.slDropdownIV?.animate()
                ?.rotation(
                    when(item.isOpened){
                        true -> 360f
                        false -> 180f
                    }
                )?.start()

            // The list is filled before the flag flips, so an opening row already has its
            // selections when the list becomes visible.
            if(!item.isOpened) {
                setSelectionAdapter(binding, item)
            }

            // The flag is stored on the MarketUI object itself, so a later rebind of this position
            // keeps the row open or closed.
            item.isOpened = !item.isOpened
            binding.slSelectionsRV?.visibleIfElse(item.isOpened, View.GONE)

            interactionListener.invoke(InteractionActionType.TAP)
        }
    }

    /**
     * Creates the nested adapter on first use and reuses it afterwards. market.selections must be
     * non-null, and a null throws. The 32 top padding is in pixels.
     */
    private fun setSelectionAdapter(binding: SlrBettingMarketItemBinding, item: MarketUI){
        var adapter = binding.slSelectionsRV?.adapter
        if(adapter == null){
            adapter = SelectionsAdapter()
            binding.slSelectionsRV?.adapter = adapter
        }

        (adapter as SelectionsAdapter).setItems(item.market.selections!!)

        binding.slSelectionsRV?.setPadding(0, 32, 0, 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketsVH {
        val binding = SlrBettingMarketItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MarketsVH(binding)
    }

    override fun onBindViewHolder(holder: MarketsVH, position: Int) {
        val item = items[position]
        bind(holder.binding, item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(markets: List<MarketUI>){
        // The diff is calculated before clear because the callback's old list is this same items
        // list, and clearing first would leave it empty.
        val diff = DiffUtil.calculateDiff(
            MarketDiffUtil(items, markets)
        )

        items.clear()
        items.addAll(markets)

        diff.dispatchUpdatesTo(this)
    }

    private class MarketDiffUtil(
        val oldList: List<MarketUI>,
        val newList: List<MarketUI>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = (oldList[oldItemPosition] ==  newList[newItemPosition])

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = (oldList[oldItemPosition] ==  newList[newItemPosition])
    }

}
