/*
 * Shows sport types as clickable cards in a RecyclerView. setItems diffs the new list against the
 * current one, then replaces it. bind sets each card's title, background, icon and divider. All
 * view holders share selectedPosition: bind sets it from the item's isSelected flag, and a click
 * moves it to the clicked row and rebinds the row that held it before.
 */
package io.melsator.sdk.betting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIfElse
import io.melsator.common.recyclerview.SelectableItemDiffUtils
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrSportTypeItemBinding
import io.melsator.sdk.model.betting.SportType

internal class SportsAdapter(
    private val sportTypeClicked: (SportType) -> Unit
) : RecyclerView.Adapter<SportsAdapter.SportsVH>() {

    private val items: MutableList<SportType> = mutableListOf()

    /**
     * Shared by every view holder of this adapter and starts at 0, so the first click rebinds row
     * 0 when no item was marked selected.
     */
    private var selectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SportsVH {
        val binding = SlrSportTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SportsVH(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long  = items[position].id

    override fun onBindViewHolder(holder: SportsVH, position: Int) {
        holder.bind(items[holder.absoluteAdapterPosition])
    }

    fun setItems(sportList: List<SportType>) {
        // The diff runs before items is cleared, so it compares the incoming list with what is on
        // screen.
        val result = DiffUtil.calculateDiff(SelectableItemDiffUtils(sportList, items))
        items.clear()
        items.addAll(sportList)
        result.dispatchUpdatesTo(this)
    }

    inner class SportsVH(val binding: SlrSportTypeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SportType) {
            binding.slTitleTV.text = item.name
            binding.slItemContainer.setCardBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (item.isFavorite) R.color.slr_white else R.color.slr_gray700_a15
                )
            )

            if (item.isFavorite) {
                // A favorite with no icon URL gets the black fallback drawable, and its tag is
                // cleared.
                if (item.iconUrl.isNullOrEmpty()) {
                    binding.slIconIV.tag = null
                    binding.slIconIV.dispose {
                        it.setImageResource(R.drawable.slr_ic_betting_sport_black)
                    }
                } else {
                    // The tag holds the URL last loaded into this view, so rebinding with the same
                    // URL skips a reload.
                    if (binding.slIconIV.tag == null || binding.slIconIV.tag != item.iconUrl) {
                        binding.slIconIV.tag = item.iconUrl
                        binding.slIconIV.loadUrl(
                            item.iconUrl,
                            false
                        )
                    }
                }
            } else {
                // Non-favorites pick an icon by exact name, so "Tennis" gets the tennis icon and
                // "Hockey" gets the generic one.
                val icResource = when (item.name) {
                    "Soccer" -> R.drawable.slr_ic_soccer
                    "Tennis" -> R.drawable.slr_ic_tennis
                    "Baseball" -> R.drawable.slr_ic_baseball
                    "Basketball" -> R.drawable.slr_ic_basketball
                    "Football" -> R.drawable.slr_ic_football
                    else -> R.drawable.slr_ic_betting_sport
                }
                // Clearing the tag makes a later favorite bind with a URL load its image again.
                binding.slIconIV.tag = null
                binding.slIconIV.dispose {
                    it.setImageResource(icResource)
                }
            }

            binding.slDivider.visibleIfElse(item.isSelected)

            if (item.isSelected) {
                selectedPosition = absoluteAdapterPosition
            }

            // The divider shows at once. notifyItemChanged on the old position rebinds that row,
            // which hides its divider unless its item's isSelected is still true.
            binding.root.setOnClickListener {
                val position = selectedPosition
                selectedPosition = absoluteAdapterPosition
                binding.slDivider.visible()
                sportTypeClicked(item)
                notifyItemChanged(position)
            }
        }
    }
}
