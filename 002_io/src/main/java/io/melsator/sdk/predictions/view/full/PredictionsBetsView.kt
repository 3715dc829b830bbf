/*
 * Shows the bet-placing screen for a prediction on top of PredictionsBetsBaseView. It inflates its
 * own layout, hands each view from that layout to the base class through setters and then calls
 * init(). It overrides two hooks that take a State. One sets the top margin of the answer list,
 * and the other chooses item spacing by view type and icon size.
 */
package io.melsator.sdk.predictions.view.full

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import io.melsator.common.extensions.getDp
import io.melsator.sdk.databinding.SlrPredictionsViewBetsBinding
import io.melsator.sdk.predictions.AnswerIconSize
import io.melsator.sdk.predictions.State
import io.melsator.sdk.predictions.view.PredictionsActions
import io.melsator.sdk.predictions.view.PredictionsBetsBaseView
import io.melsator.sdk.games.question.view.clearItemDecorations
import io.melsator.sdk.predictions.view.setSpaceBetHorizontal
import io.melsator.sdk.predictions.view.setSpaceBetVertical
import io.melsator.sdk.predictions.view.setSpaceRow

/**
 * Prediction placeBet view
 */
@SuppressLint("ViewConstructor")
internal class PredictionsBetsView @JvmOverloads constructor(
    predictionsActions: PredictionsActions,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PredictionsBetsBaseView(predictionsActions, context, attrs, defStyleAttr) {

    private val binding: SlrPredictionsViewBetsBinding =
        SlrPredictionsViewBetsBinding.inflate(
            LayoutInflater.from(context),
            this
        )

    init {
        setSlrBetsRecyclerView(binding.slrBetsRecyclerView)
        setSlrStakesRecyclerView(binding.slrStakesRecyclerView)
        setSlrPredictionsSubmit(binding.slrPredictionsSubmit)
        setSlrPredictionsClose(binding.slrPredictionsClose)
        setSlrWager(binding.slrWager)
        setSlrQuestionText(binding.slrQuestionText)
        setSlrToWinText(binding.slrToWinText)
        setSlrSelectedOption(binding.slrSelectedOption)
        setSlrToWin(binding.slrToWin)
        setSlrBetConfirmed(binding.slrBetConfirmed)
        setSlrCorrectIcon(binding.slrCorrectIcon)
        // Runs last, once every view from the binding has been passed to the base class.
        init()
    }

    override fun setLayoutParams(state: State) {
        // Worked values: WITH_ICON with BIG_ICON gives a 4dp top margin, WITH_ICON with SMALL_ICON
        // or another size gives 16dp, and HORIZONTAL or VERTICAL gives 16dp.
        if (state.predictionViewType == State.PredictionViewType.WITH_ICON) {
            val iconSize = state.variants.first().iconSize
            val space = when (iconSize) {
                AnswerIconSize.BIG_ICON -> getDp(4f)
                AnswerIconSize.SMALL_ICON -> getDp(16f)
                else -> getDp(16f)
            }
            // The cast holds only while the list's parent is a ConstraintLayout; the left, right
            // and bottom margins are carried over unchanged.
            val params = (binding.slrBetsRecyclerView.layoutParams as ConstraintLayout.LayoutParams)
            params.setMargins(
                /* left = */ params.leftMargin,
                /* top = */ space,
                /* right = */ params.rightMargin,
                /* bottom = */ params.bottomMargin
            )
            // Reassigning the params makes the view apply the new margin and lay out again.
            binding.slrBetsRecyclerView.layoutParams = params
        } else {
            val params = (binding.slrBetsRecyclerView.layoutParams as ConstraintLayout.LayoutParams)
            params.setMargins(
                /* left = */ params.leftMargin,
                /* top = */ getDp(16f),
                /* right = */ params.rightMargin,
                /* bottom = */ params.bottomMargin
            )
            binding.slrBetsRecyclerView.layoutParams = params
        }
    }

    override fun setRecyclerViewItemSpaces(state: State) {
        // This is read before the branch for every view type, so variants must be non-empty even
        // for HORIZONTAL and VERTICAL, where the size is unused.
        val iconSize = state.variants.first().iconSize
        binding.slrBetsRecyclerView.clearItemDecorations()
        // Spacing is added only when no decoration is left after the clear, so repeated calls do
        // not stack gaps.
        if (binding.slrBetsRecyclerView.itemDecorationCount == 0) {
            // WITH_ICON spaces rows 0dp for BIG_ICON and 12dp otherwise; HORIZONTAL and VERTICAL
            // both use 8dp through their own spacing helpers.
            when (state.predictionViewType) {
                State.PredictionViewType.WITH_ICON -> {
                    val space = when (iconSize) {
                        AnswerIconSize.BIG_ICON -> getDp(0f)
                        AnswerIconSize.SMALL_ICON -> getDp(12f)
                        else -> getDp(12f)
                    }
                    binding.slrBetsRecyclerView.setSpaceRow(space)
                }
                State.PredictionViewType.HORIZONTAL -> {
                    val space = getDp(8f)
                    binding.slrBetsRecyclerView.setSpaceBetHorizontal(space)
                }
                State.PredictionViewType.VERTICAL -> {
                    val space = getDp(8f)
                    binding.slrBetsRecyclerView.setSpaceBetVertical(space)
                }
            }
        }
    }
}
