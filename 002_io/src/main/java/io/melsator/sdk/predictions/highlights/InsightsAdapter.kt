/*
 * Shows insight rows in a RecyclerView, each with an optional tint, an image chosen by type, text,
 * and a click that hands the row's id and text to openItem. setItems replaces the whole backing
 * list and refreshes every row, and onBindViewHolder reads that list by position.
 */
package io.melsator.sdk.predictions.highlights

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemHighlightsInsightBinding
import io.melsator.sdk.model.predictions.InsightItem
import io.melsator.sdk.model.games.QuestionImages
import coil.load
import io.melsator.sdk.games.question.view.setRoundedCorners

internal class InsightsAdapter(
    private val primaryColor: Int?,
    private val openItem: (id: String, text: String) -> Unit
) :
    RecyclerView.Adapter<InsightsAdapter.InsightViewHolder>() {
    /**
     * The adapter owns this list, and setItems copies the given elements into it rather than
     * keeping the caller's list.
     */
    private val _items = mutableListOf<InsightItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsightViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return InsightViewHolder(
            SlrItemHighlightsInsightBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        )
    }

    fun setItems(items: List<InsightItem>) {
        _items.clear()
        _items.addAll(items)
        // Any part of the list may have changed, so every row is redrawn instead of reporting
        // item-level changes.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: InsightViewHolder, position: Int) {
        holder.bind(_items[position])
    }

    override fun getItemCount() = _items.size

    inner class InsightViewHolder(private val viewBinding: SlrItemHighlightsInsightBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        fun bind(item: InsightItem) {
            // The tint is applied only when a primary colour was given; with a null colour the
            // background keeps whatever state it had.
            primaryColor?.let {
                (viewBinding.slLeftGroup.background as ColorDrawable).setTint(it)
            }

            val slIcon = viewBinding.slIcon
            // Both icons are hidden first because holders are reused, and otherwise a previous
            // row's icon would stay visible for an item with no image or a different type.
            slIcon.gone()
            val slSmallIcon = viewBinding.slSmallIcon
            slSmallIcon.gone()
            // TRANSPARENT shows the large icon, CENTERED and ROUNDED show the small one, and
            // ROUNDED also gets rounded corners; any other type shows no image.
            if (!item.image.isNullOrEmpty()) {
                if (item.imageType == QuestionImages.TRANSPARENT) {
                    slIcon.visible()
                    slIcon.load(item.image)
                }
                if (item.imageType == QuestionImages.ROUNDED) {
                    slSmallIcon.setRoundedCorners()
                }
                if (item.imageType == QuestionImages.CENTERED || item.imageType == QuestionImages.ROUNDED) {
                    slSmallIcon.visible()
                    slSmallIcon.load(item.image)
                }
            }

            viewBinding.slText.text = item.text
            viewBinding.root.setOnClickListener {
                openItem(item.id, item.text)
            }
        }
    }
}
