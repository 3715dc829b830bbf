package io.melsator.common.mvvm.pagination

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A paged list adapter where a subclass only names the row layout and its view holder. Rows whose
 * item is not loaded yet (placeholders) are not bound.
 */
abstract class GenericPagedListAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    PagedListAdapter<T, GenericPagedListAdapter.GenericViewHolder<T>>(diffCallback) {

    @LayoutRes
    abstract fun getLayoutId(viewType: Int): Int

    abstract fun getViewHolder(view: View, viewType: Int): GenericViewHolder<T>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder<T> =
        getViewHolder(
            LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false),
            viewType
        )

    override fun onBindViewHolder(holder: GenericViewHolder<T>, position: Int) {
        getItem(position)?.let(holder::bind)
    }

    abstract class GenericViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(data: T)
    }
}
