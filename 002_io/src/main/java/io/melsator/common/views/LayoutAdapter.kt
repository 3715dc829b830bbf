package io.melsator.common.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter of exactly one item, the given layout (a list header or footer in a ConcatAdapter).
 * onBind gets the item's view on every bind.
 */
class LayoutAdapter(@LayoutRes private val layoutId: Int) :
    RecyclerView.Adapter<LayoutAdapter.ViewHolder>() {

    @set:JvmName("assignOnBind")
    var onBind: ((View) -> Unit)? = null

    fun setOnBind(block: (View) -> Unit) {
        onBind = block
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        onBind?.invoke(holder.itemView)
    }

    override fun getItemCount(): Int = 1

    // Unique per layout, so a ConcatAdapter never mixes holders of two LayoutAdapters.
    override fun getItemViewType(position: Int): Int = layoutId

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
