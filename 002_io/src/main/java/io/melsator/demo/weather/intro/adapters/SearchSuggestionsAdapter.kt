/*
 * Supplies the row layout and view holder that GenericAdapter uses to show SearchSuggestion items.
 * Each holder writes the item's suggestion text into a single TextView.
 */
package io.melsator.demo.weather.intro.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.melsator.common.recyclerview.GenericAdapter

import io.melsator.demo.weather.model.SearchSuggestion
import io.melsator.sdk.R

class SearchSuggestionsAdapter : GenericAdapter<SearchSuggestion>() {

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.slr_search_suggestion_item
    }

    override fun getViewHolder(view: View, viewType: Int): GenericAdapter.GenericViewHolder<SearchSuggestion> {

        // The listener is set once per holder at creation, so it is not reattached on each rebind.
        val holder = SearchSuggestionViewHolder(view)

        holder.itemView.setOnClickListener {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
        }
        return holder
    }

    inner class SearchSuggestionViewHolder(itemView: View) : GenericAdapter.GenericViewHolder<SearchSuggestion>(itemView) {
        override fun bind(data: SearchSuggestion) {
            // Each bind overwrites the text, so recycled rows never show a previous item's
            // suggestion.
            itemView.findViewById<TextView>(R.id.searchSuggestionTV).text = data.suggestion
        }
    }
}
