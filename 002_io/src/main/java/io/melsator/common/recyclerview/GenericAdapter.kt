/*
 * Keeps its own copy of the rows in listItems and serves RecyclerView from it: setItems refills
 * the copy, onCreateViewHolder inflates the subclass's layout for the view type without attaching
 * it, and onBindViewHolder hands that position's item to the holder's bind.
 */
package io.melsator.common.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter where a subclass only names the row layout and its view holder; setItems
 * replaces the whole list.
 */
abstract class GenericAdapter<T> : RecyclerView.Adapter<GenericAdapter.GenericViewHolder<T>>() {

    protected val listItems: MutableList<T> = mutableListOf()

    @LayoutRes
    abstract fun getLayoutId(viewType: Int): Int

    abstract fun getViewHolder(view: View, viewType: Int): GenericViewHolder<T>

    open fun setItems(listItems: List<T>) {
        // Clearing and then adding copies the given elements, so later changes to the caller's
        // list do not reach the adapter until setItems is called again; notifyDataSetChanged then
        // redraws every row, without item animations.
        this.listItems.clear()
        this.listItems.addAll(listItems)
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until itemCount.
     */
    fun getItem(position: Int): T = listItems[position]

    override fun getItemCount(): Int = listItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder<T> =
        getViewHolder(
            LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false),
            viewType
        )

    override fun onBindViewHolder(holder: GenericViewHolder<T>, position: Int) {
        holder.bind(listItems[position])
    }

    abstract class GenericViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(data: T)
    }
}
