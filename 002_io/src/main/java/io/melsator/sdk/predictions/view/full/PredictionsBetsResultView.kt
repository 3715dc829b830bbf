/*
 * Shows the outcome of a finished prediction: the question text, a list of the answer variants,
 * and a win or lose banner picked from the state's result. The layout is inflated into this view
 * once, and init connects the list adapter and the close button. Every later change arrives
 * through applyState, which recolors the view, refills the adapter, toggles the banners and then
 * resets item spacing. release has nothing to free.
 */
package io.melsator.sdk.predictions.view.full

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrPredictionsViewBetsResultBinding
import io.melsator.sdk.predictions.AnswerIconSize
import io.melsator.sdk.predictions.State
import io.melsator.sdk.predictions.view.PredictionStateView
import io.melsator.sdk.predictions.view.PredictionsActions
import io.melsator.sdk.games.question.view.clearItemDecorations
import io.melsator.sdk.predictions.view.setSpaceRow
import io.melsator.sdk.predictions.view.adapters.BetsResultAdapter

/**
 * Prediction Results view
 */
@SuppressLint("ViewConstructor")
internal class PredictionsBetsResultView @JvmOverloads constructor(
    private val predictionsActions: PredictionsActions,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    PredictionStateView {

    /**
     * Created on first access, which happens in init, so one adapter instance backs the list for
     * the whole life of the view.
     */
    private val adapter: BetsResultAdapter by lazy { BetsResultAdapter() }
    private val binding: SlrPredictionsViewBetsResultBinding =
        SlrPredictionsViewBetsResultBinding.inflate(
            LayoutInflater.from(context),
            this
        )

    init {
        binding.slrBetsResultsRecyclerView.adapter = adapter
        // close is nullable; when it is null, a tap does nothing.
        binding.slrPredictionsClose.setOnClickListener { predictionsActions.close?.invoke() }
    }

    private fun applyColors(state: State) {
        binding.slrPredictionsLostLeftDrawable.imageTintList =
            ColorStateList.valueOf(state.getPrimaryColor(context))
        binding.slrPredictionsClose.setTextColor(state.getPrimaryColor(context))
    }

    private fun setRecyclerViewItemSpaces(state: State) {
        // first() throws on an empty list, so any state passed here must carry at least one
        // variant.
        val iconSize = state.variants.first().iconSize
        binding.slrBetsResultsRecyclerView.clearItemDecorations()
        // Spacing is added only when the count reads zero after the clear call, so repeated
        // applyState calls do not stack gaps.
        if (binding.slrBetsResultsRecyclerView.itemDecorationCount == 0) {
            // BIG_ICON rows sit with 0dp between them; SMALL_ICON and any other size get 8dp.
            val space = when (iconSize) {
                AnswerIconSize.BIG_ICON -> getDp(0f)
                AnswerIconSize.SMALL_ICON -> getDp(8f)
                else -> getDp(8f)
            }
            binding.slrBetsResultsRecyclerView.setSpaceRow(space)
        }
    }

    override fun applyState(state: State) {
        with(binding) {
            applyColors(state)
            slrQuestionText.text = state.subject
            adapter.setState(state)
            adapter.setItems(state.variants)
            // result is a nullable Boolean: true shows only the win layout, false shows only the
            // lose layout, and null hides both.
            slrPredictionsWinLayout.visibleIf(state.result == true)
            slrPredictionsLooseLayout.visibleIf(state.result == false)
            slrBetsResultsRecyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        setRecyclerViewItemSpaces(state)
    }

    override fun release() {
        // nothing
    }
}
