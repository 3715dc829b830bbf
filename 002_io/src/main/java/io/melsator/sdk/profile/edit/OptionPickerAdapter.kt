/*
 * Displays OptionPickerItem rows and reports the tapped item through onOptionClicked. setItems
 * swaps in a whole new list and redraws every row. Each row shows the item's text in the colour
 * given by its color resource.
 */
package io.melsator.sdk.profile.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.databinding.SlrBottomsheetOptionItemBinding

internal class OptionPickerAdapter(
    private val onOptionClicked: (OptionPickerItem) -> Unit
) : RecyclerView.Adapter<OptionPickerAdapter.ViewHolder>() {

    private val items = mutableListOf<OptionPickerItem>()

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * have no effect until setItems is called again.
     */
    fun setItems(listItems: List<OptionPickerItem>) {
        items.clear()
        items.addAll(listItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SlrBottomsheetOptionItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The holder is inner so its click listener can read the adapter's current items and callback.
     */
    inner class ViewHolder(
        private val binding: SlrBottomsheetOptionItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // The position is read when the click happens, not at bind time, so a recycled row
                // reports its current item; NO_POSITION clicks are ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) onOptionClicked(items[position])
            }
        }

        fun bind(data: OptionPickerItem) {
            binding.slOptionText.setText(data.text)
            binding.slOptionText.setTextColor(
                ContextCompat.getColor(binding.root.context, data.color)
            )
        }
    }

}
