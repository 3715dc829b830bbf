/*
 * Shows prediction variants as tappable rows whose layout comes from the shared state. The caller
 * assigns state, then passes variants through setItems. Every row gets the same view type, the
 * ordinal of state.predictionViewType, and onCreateViewHolder turns it back into one of three row
 * views. Binding sets colour, label, points and icons, and passes taps to select unless
 * showingResult is true.
 */
package io.melsator.sdk.predictions.view.adapters

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.predictions.AnswerIconSize
import io.melsator.sdk.predictions.PredictionVariant
import io.melsator.sdk.predictions.State
import io.melsator.sdk.predictions.view.variants.BigSmallIconView
import io.melsator.sdk.predictions.view.variants.PredictionsBetVariantView
import io.melsator.sdk.predictions.view.variants.PredictionsVariantBetHorizontalView
import io.melsator.sdk.predictions.view.variants.PredictionsVariantBetVerticalView
import io.melsator.sdk.predictions.view.variants.PredictionsVariantBetWithIconView

internal class BetsAdapter(
    private val select: (PredictionVariant) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Private list whose contents setItems replaces, so later edits to the caller's list do not
     * reach the adapter.
     */
    private val bets = arrayListOf<PredictionVariant>()

    /**
     * Must be assigned before the first layout pass, because getItemViewType and every bind read
     * it and reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var state: State

    /**
     * Read when a row is tapped, not when it is bound, so toggling it takes effect without
     * rebinding.
     */
    var showingResult:Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: ConstraintLayout =
            when (State.PredictionViewType.values()[viewType]) {
                State.PredictionViewType.HORIZONTAL -> {
                    PredictionsVariantBetHorizontalView(parent.context)
                }
                State.PredictionViewType.VERTICAL -> {
                    PredictionsVariantBetVerticalView(parent.context)
                }
                State.PredictionViewType.WITH_ICON -> {
                    PredictionsVariantBetWithIconView(parent.context)
                }
            }
        // Rows fill the list width and take their height from their content.
        holder.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Each of the three row classes is cast to PredictionsBetVariantView so the holder can
        // drive them through one interface.
        return BetsViewHolder(holder as PredictionsBetVariantView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BetsViewHolder -> {
                holder.bind(bets[position])
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // All positions return the same value, and a different predictionViewType gives a
        // different view type, so RecyclerView builds new rows instead of reusing rows of the old
        // layout.
        return state.predictionViewType.ordinal
    }

    override fun getItemCount(): Int {
        return bets.size
    }

    /**
     * Replaces the whole list and redraws every row; an empty list clears the display.
     */
    fun setItems(variants: List<PredictionVariant>) {
        bets.clear()
        bets.addAll(variants)
        notifyDataSetChanged()
    }

    open inner class BetsViewHolder(private val betVariantView: PredictionsBetVariantView) :
        RecyclerView.ViewHolder(betVariantView.view) {

        open fun bind(variant: PredictionVariant) {
            // The primary colour from state is used for both the selection look and the points.
            val color = state.getPrimaryColor(itemView.context)

            betVariantView.select(variant.selected, color)

            betVariantView.setText(variant.text)

            betVariantView.setPoints(variant.value,color)

            // Selection is ignored while results are shown
            betVariantView.view.setOnClickListener {
                if(!showingResult)
                    select.invoke(variant)
            }

            // Only row views that implement BigSmallIconView show icons; iconSize picks the big or
            // small setter, and any other size makes neither call.
            if (betVariantView is BigSmallIconView) {
                if (variant.iconSize == AnswerIconSize.BIG_ICON) {
                    betVariantView.setBigIcon(variant.iconId)
                }

                if (variant.iconSize == AnswerIconSize.SMALL_ICON) {
                    betVariantView.setIcon(variant.iconId)
                }
            }
        }
    }


}
