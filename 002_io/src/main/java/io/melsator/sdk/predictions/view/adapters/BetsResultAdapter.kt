/*
 * Lists prediction variants as read-only result rows that show how each of the user's picks turned
 * out. setItems copies variants in and redraws everything. Each bind reads state for the primary
 * colour, so state must be set before rows are bound. Unlike the betting list, these rows take no
 * clicks and all use one view class.
 */
package io.melsator.sdk.predictions.view.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.predictions.AnswerIconSize
import io.melsator.sdk.predictions.PredictionVariant
import io.melsator.sdk.predictions.State
import io.melsator.sdk.predictions.view.PredictionsResultItemView

internal class BetsResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Private list whose contents setItems replaces.
     */
    private val results = arrayListOf<PredictionVariant>()

    /**
     * Assigned by the caller before binding; bind reads it for the colour and throws if it is
     * still unset.
     */
    lateinit var state: State

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // One row class for every position, sized to full width and content height.
        val holder =
            PredictionsResultItemView(parent.context)
        holder.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return BetsResultViewHolder(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BetsResultViewHolder -> {
                holder.bind(results[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return results.size
    }

    /**
     * Clears and refills the list, then redraws all rows.
     */
    fun setItems(variants: List<PredictionVariant>) {
        results.clear()
        results.addAll(variants)
        notifyDataSetChanged()
    }

    open inner class BetsResultViewHolder(private val betVariantView: PredictionsResultItemView) :
        RecyclerView.ViewHolder(betVariantView) {

        open fun bind(variant: PredictionVariant) {
            // Win state is null for variants the user did not pick
            betVariantView.setWin(
                if (!variant.selected) null else {
                    // For a selected variant the result follows isRight: selected and right gives
                    // true, selected and wrong gives false.
                    if (variant.isRight && variant.selected) true else false
                }, state.getPrimaryColor(betVariantView.context)
            )
            betVariantView.setText(variant.text)
            // The value column shows resultText instead of the points value used in betting rows.
            betVariantView.setValueText(variant.resultText)

            // Icon size picks which setter runs; a variant with neither size gets no icon call.
            if (variant.iconSize == AnswerIconSize.BIG_ICON) {
                betVariantView.setBigIcon(variant.iconId)
            }

            if (variant.iconSize == AnswerIconSize.SMALL_ICON) {
                betVariantView.setSmallIcon(variant.iconId)
            }

        }
    }

}
