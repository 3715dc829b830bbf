/*
 * Tells DiffUtil how two answer lists differ: variants with the same id count as one item, and one
 * whose equals check fails is rebound in place. The constructor takes the new list first, then the
 * old.
 */
package io.melsator.sdk.predictions.view.adapters

import androidx.recyclerview.widget.DiffUtil
import io.melsator.sdk.predictions.PredictionVariant

class DiffPredictionVariant(
    private val newItems: List<PredictionVariant>,
    private val oldItems: List<PredictionVariant>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size
    override fun getNewListSize(): Int = newItems.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].id == newItems[newItemPosition].id
    }
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
