package io.melsator.common.recyclerview

import androidx.recyclerview.widget.DiffUtil
import io.melsator.common.interfaces.SelectedItem
import io.melsator.sdk.model.invites.AnyListItem

/**
 * Diffs mixed rows: an item is the same when it is equal, contents are the same when equal.
 * Subclasses widen areItemsTheSame for rows that keep their identity while their data changes.
 */
internal open class AnyListItemDiffCallback(
    private val oldList: List<AnyListItem>,
    private val newList: List<AnyListItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}

/**
 * Diffs selectable rows: the same item means the same id; contents differ when anything else,
 * such as the selection, changed. Note the order: the new list comes first.
 */
internal class SelectableItemDiffUtils<T : SelectedItem>(
    private val newList: List<T>,
    private val oldList: List<T>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition] &&
                oldList[oldItemPosition].isSelected == newList[newItemPosition].isSelected
}
