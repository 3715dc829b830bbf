/*
 * Lists a market's selections, one row each showing its name, decimal and denominator. setItems
 * diffs the incoming list against the held one, swaps the contents and dispatches the changes, so
 * rows update in place. MarketsAdapter creates one of these per nested list and fills it through
 * setItems.
 */
package io.melsator.sdk.betting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.databinding.SlrBettingSelectionItemBinding
import io.melsator.sdk.model.betting.Selection

class SelectionsAdapter : RecyclerView.Adapter<SelectionsAdapter.SelectionVH>() {

    class SelectionVH(val binding: SlrBettingSelectionItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    private val items: MutableList<Selection> = mutableListOf()

    /**
     * The numbers are shown with their default toString, so no formatting or rounding is applied.
     */
    private fun bind(binding: SlrBettingSelectionItemBinding, item: Selection){
        binding.slNameTV?.text = item.name
        binding.slScoreTV?.text = item.decimal.toString()
        binding.slPointsTV?.text = item.denominator.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionVH {
        val binding = SlrBettingSelectionItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SelectionVH(binding)
    }

    override fun onBindViewHolder(holder: SelectionVH, position: Int) {
        val item = items[position]
        bind(holder.binding, item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The diff must be calculated before clear, since the callback's oldList is this same items
     * list and would otherwise be empty.
     */
    fun setItems(selections: List<Selection>){
        val diff = DiffUtil.calculateDiff(
            SelectionDiffUtil(items, selections)
        )

        items.clear()
        items.addAll(selections)

        diff.dispatchUpdatesTo(this)
    }

    private class SelectionDiffUtil(
        val oldList: List<Selection>,
        val newList: List<Selection>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * Both checks use equality, so an edited selection counts as one removed item and one
         * inserted item rather than a change in place.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = (oldList[oldItemPosition] ==  newList[newItemPosition])

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = (oldList[oldItemPosition] ==  newList[newItemPosition])
    }
}
