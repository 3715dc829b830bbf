/*
 * Supplies DiffUtil with how to match menu items between two snapshots: rows match by overlay type
 * and position, and a match counts as unchanged only if the item, its counter and its overlay are
 * all equal.
 */
package io.melsator.sdk.main.menu

import androidx.recyclerview.widget.DiffUtil

internal class MenuDiffCallback(
    private val oldList: List<MenuItem>,
    private val newList: List<MenuItem>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Identity includes position, so an overlay that changes position counts as one row removed
     * and another inserted, not as the same row.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].let { old ->
            newList[newItemPosition].let { new ->
                old.overlay.type == new.overlay.type && old.overlay.position == new.overlay.position
            }
        }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].let { old ->
            newList[newItemPosition].let { new ->
                (old == new) && (old.counter == new.counter) && (old.overlay == new.overlay)
            }
        }
}
