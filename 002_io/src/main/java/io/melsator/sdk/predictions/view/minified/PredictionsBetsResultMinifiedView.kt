/*
 * Shows the result of a prediction in a compact layout. applyState tints the lost icon and the
 * close text with the state's primary color, gives the state and its variants to a
 * BetsResultAdapter, and shows either the win or the loss layout from state.result. It then sets a
 * vertical list and a row spacing picked from the first variant's icon size. The close button
 * forwards to predictionsActions.close when that callback is set.
 */
package io.melsator.sdk.predictions.view.minified

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrPredictionsMinifiedViewBetsResultBinding
import io.melsator.sdk.predictions.AnswerIconSize
import io.melsator.sdk.predictions.State
import io.melsator.sdk.predictions.view.PredictionStateView
import io.melsator.sdk.predictions.view.PredictionsActions
import io.melsator.sdk.games.question.view.clearItemDecorations
import io.melsator.sdk.predictions.view.setSpaceRow
import io.melsator.sdk.predictions.view.adapters.BetsResultAdapter

@SuppressLint("ViewConstructor")
internal class PredictionsBetsResultMinifiedView @JvmOverloads constructor(
    private val predictionsActions: PredictionsActions,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PredictionStateView {

    private val binding =
        SlrPredictionsMinifiedViewBetsResultBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Created on first access, which happens in init when it is attached to the RecyclerView.
     */
    private val adapter by lazy {
        BetsResultAdapter()
    }

    init {
        binding.slrBetsResultsRecyclerView.adapter = adapter

        binding.slrPredictionsClose.setOnClickListener {
            // close is nullable, so a tap does nothing when no callback is set.
            predictionsActions.close?.invoke()
        }
    }

    private fun applyColors(state: State) {
        binding.slrPredictionsLostLeftDrawable.imageTintList =
            ColorStateList.valueOf(state.getPrimaryColor(context))
        binding.slrPredictionsClose.setTextColor(state.getPrimaryColor(context))
    }

    private fun setRecyclerViewItemSpaces(state: State) {
        // first() throws if state.variants is empty, so applyState needs at least one variant.
        val iconSize = state.variants.first().iconSize
        // Clearing first keeps repeated applyState calls from stacking spacing decorations; the
        // count check below then adds exactly one.
        clearItemDecorations(binding.slrBetsResultsRecyclerView)
        if (binding.slrBetsResultsRecyclerView.itemDecorationCount == 0) {
            val spaceWhenSmallikon = getDp(4F)
            val spaceWhenBigIcon = getDp(0F)
            // BIG_ICON gets 0dp between rows; SMALL_ICON and any other size get 4dp.
            val space = when (iconSize) {
                AnswerIconSize.SMALL_ICON -> {
                    spaceWhenSmallikon
                }

                AnswerIconSize.BIG_ICON -> {
                    spaceWhenBigIcon
                }

                else -> {
                    spaceWhenSmallikon
                }
            }
            binding.slrBetsResultsRecyclerView.setSpaceRow(space)
        }
    }

    override fun applyState(state: State) {
        applyColors(state)
        adapter.setState(state)
        adapter.setItems(state.variants)
        // result is a nullable Boolean: true shows the win layout, false the loss layout, and null
        // hides both.
        binding.slrPredictionsWinLayout.visibleIf(state.result == true)
        binding.slrPredictionsLooseLayout.visibleIf(state.result == false)
        // A new vertical, non-reversed LinearLayoutManager replaces the previous one on every
        // applyState.
        binding.slrBetsResultsRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        setRecyclerViewItemSpaces(state)
    }

    /**
     * The view holds nothing that needs freeing.
     */
    override fun release() {

    }
}
