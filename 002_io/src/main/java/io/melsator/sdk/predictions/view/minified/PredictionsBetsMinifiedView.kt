/*
 * Shows the compact bet panel for a prediction. It inflates its own layout, hands those views to
 * the base class fields, and then calls the base init(). For each State, setLayoutParams first
 * restores a default arrangement. In that arrangement, wager and to-win sit side by side above the
 * close view and submit is full width at the bottom. For WITH_ICON and VERTICAL, setLayoutParams
 * then moves wager, to-win and submit into a single bottom row. setRecyclerViewItemSpaces swaps
 * the bets list's spacing decoration to match the same view type.
 */
package io.melsator.sdk.predictions.view.minified

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.setMargins
import androidx.core.view.updateLayoutParams
import io.melsator.common.extensions.dp
import io.melsator.sdk.databinding.SlrPredictionsMinifiedViewBetsBinding
import io.melsator.sdk.predictions.AnswerIconSize
import io.melsator.sdk.predictions.State
import io.melsator.sdk.predictions.view.PredictionsActions
import io.melsator.sdk.predictions.view.PredictionsBetsBaseView
import io.melsator.sdk.games.question.view.clearItemDecorations
import io.melsator.sdk.predictions.view.setSpaceBetHorizontal
import io.melsator.sdk.predictions.view.setSpaceBetVertical
import io.melsator.sdk.predictions.view.setSpaceRow

/**
 * Lint is suppressed because the only constructors take PredictionsActions first, so the framework
 * cannot build this view from XML by itself.
 */
@SuppressLint("ViewConstructor")
class PredictionsBetsMinifiedView @JvmOverloads constructor(
    predictionsActions: PredictionsActions,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PredictionsBetsBaseView(
    predictionsActions = predictionsActions,
    context = context, attrs = attrs, defStyleAttr = defStyleAttr
) {

    /**
     * This is inflated with this view as parent, and it must stay declared above the margin fields
     * because they read its layout params during construction.
     */
    private val binding = SlrPredictionsMinifiedViewBetsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * These are the XML top margins, captured once before any state changes them, so
     * setDefaultLayoutParams can put them back after WITH_ICON has overwritten them.
     */
    private val defaultBetsTopMargin =
        (binding.slrBetsRecyclerView.layoutParams as ViewGroup.MarginLayoutParams).topMargin
    private val defaultSelectedOptionTopMargin =
        (binding.slrSelectedOption.layoutParams as ViewGroup.MarginLayoutParams).topMargin

    /**
     * The base fields are assigned before init() is called, so init() runs against the views
     * inflated here.
     */
    init {
        slrBetsRecyclerView = binding.slrBetsRecyclerView
        slrStakesRecyclerView = binding.slrStakesRecyclerView
        slrPredictionsSubmit = binding.slrPredictionsSubmit
        slrPredictionsClose = binding.slrPredictionsClose
        slrWager = binding.slrWager
        slrQuestionText = binding.slrQuestionText
        slrToWinText = binding.slrToWinText
        slrSelectedOption = binding.slrSelectedOption
        slrToWin = binding.slrToWin
        slrBetConfirmed = binding.slrBetConfirmed
        slrCorrectIcon = binding.slrCorrectIcon

        init()
    }

    /**
     * Rebuilds the default arrangement. Wager spans parent start to slrGuideline and to-win spans
     * slrGuideline to parent end, both anchored above the close view. Their 4dp inner margins add
     * up to an 8dp gap between them. Submit is 40dp high with 8dp on every side, pinned to the
     * parent bottom.
     */
    private fun setDefaultLayoutParams() {
        binding.slrBetsRecyclerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            setMargins(leftMargin, defaultBetsTopMargin, rightMargin, bottomMargin)
        }
        binding.slrSelectedOption.updateLayoutParams<ConstraintLayout.LayoutParams> {
            setMargins(leftMargin, defaultSelectedOptionTopMargin, rightMargin, bottomMargin)
        }
        // Fresh params are set before each update so that anchors from the row arrangement, such
        // as bottomToBottom, are not kept. Each block then sets every constraint it needs.
        resetLayoutParams(binding.slrWager)
        binding.slrWager.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = 0
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            bottomToTop = binding.slrPredictionsClose.id
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = binding.slrGuideline.id
            // marginStart and marginEnd are set after setMargins, so on layout they take over the
            // horizontal sides from the left and right values.
            setMargins(this.leftMargin, 8f.dp, this.rightMargin, 12f.dp)
            marginStart = 8f.dp
            marginEnd = 4f.dp
        }
        resetLayoutParams(binding.slrToWin)
        binding.slrToWin.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = 0
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            bottomToTop = binding.slrPredictionsClose.id
            startToStart = binding.slrGuideline.id
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            setMargins(this.leftMargin, 8f.dp, this.rightMargin, 12f.dp)
            marginStart = 4f.dp
            marginEnd = 8f.dp
        }
        resetLayoutParams(binding.slrPredictionsSubmit)
        binding.slrPredictionsSubmit.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = 0
            height = 40f.dp
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            val margin: Int = 8f.dp
            setMargins(margin)
        }
    }

    /**
     * Lays out one 44dp row at the parent bottom. From start to end it holds wager up to
     * slrGuidelineLeft, to-win between the two guidelines, and submit from slrGuidelineRight
     * onward. Outer margins are 8dp and inner margins 4dp, which gives 8dp gaps.
     */
    private fun submitToRow() {
        resetLayoutParams(binding.slrWager)
        binding.slrWager.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = 0
            height = 44f.dp
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = binding.slrGuidelineLeft.id
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            setMargins(this.leftMargin, 8f.dp, this.rightMargin, 8f.dp)
            marginStart = 8f.dp
            marginEnd = 4f.dp
        }
        resetLayoutParams(binding.slrToWin)
        binding.slrToWin.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = 0
            height = 44f.dp
            startToStart = binding.slrGuidelineLeft.id
            endToEnd = binding.slrGuidelineRight.id
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            setMargins(this.leftMargin, 8f.dp, this.rightMargin, 8f.dp)
            marginStart = 4f.dp
            marginEnd = 4f.dp
        }
        resetLayoutParams(binding.slrPredictionsSubmit)
        binding.slrPredictionsSubmit.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = 0
            height = 44f.dp
            startToStart = binding.slrGuidelineRight.id
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            setMargins(this.leftMargin, 8f.dp, this.rightMargin, 8f.dp)
            marginStart = 4f.dp
            marginEnd = 8f.dp
        }
    }

    // replaces the view's params with fresh ConstraintLayout params built from the current ones
    private fun resetLayoutParams(view: View) {
        view.layoutParams = ConstraintLayout.LayoutParams(view.layoutParams)
    }

    /**
     * Defaults are applied first on every call, so switching from a row state to any other type
     * falls back to the stacked arrangement instead of keeping the old constraints.
     */
    override fun setLayoutParams(state: State) {
        setDefaultLayoutParams()
        when (state.predictionViewType) {
            State.PredictionViewType.WITH_ICON -> {
                // State.variants must not be empty, because first() throws on an empty list. For
                // example, BIG_ICON gives -4dp, which pulls both the list and the selected option
                // 4dp upward, while SMALL_ICON or any other size gives 8dp.
                val topMargin = when (state.variants.first().iconSize) {
                    AnswerIconSize.BIG_ICON -> (-4f).dp
                    AnswerIconSize.SMALL_ICON -> 8f.dp
                    else -> 8f.dp
                }
                binding.slrBetsRecyclerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
                }
                binding.slrSelectedOption.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
                }
                submitToRow()
            }
            // Only the list's top margin changes here, to 8dp; the selected option keeps its XML
            // margin.
            State.PredictionViewType.VERTICAL -> {
                binding.slrBetsRecyclerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setMargins(this.leftMargin, 8f.dp, this.rightMargin, this.bottomMargin)
                }
                submitToRow()
            }
            else -> {
                // blank on purpose
            }
        }
    }

    /**
     * Existing decorations are removed before adding one, so repeated state updates do not stack
     * spacing.
     */
    override fun setRecyclerViewItemSpaces(state: State) {
        binding.slrBetsRecyclerView.clearItemDecorations()
        // A decoration is added only if clearing actually left the list with none.
        if (binding.slrBetsRecyclerView.itemDecorationCount == 0) {
            when (state.predictionViewType) {
                State.PredictionViewType.WITH_ICON -> {
                    // Unlike the -4dp margin in setLayoutParams, BIG_ICON gets 0dp of row spacing
                    // here.
                    val topMargin = when (state.variants.first().iconSize) {
                        AnswerIconSize.BIG_ICON -> 0f.dp
                        AnswerIconSize.SMALL_ICON -> 8f.dp
                        else -> 8f.dp
                    }
                    binding.slrBetsRecyclerView.setSpaceRow(topMargin)
                }
                State.PredictionViewType.VERTICAL -> {
                    binding.slrBetsRecyclerView.setSpaceBetVertical(8f.dp)
                }
                // HORIZONTAL gets 8dp spacing here even though setLayoutParams leaves it in the
                // default arrangement.
                State.PredictionViewType.HORIZONTAL -> {
                    binding.slrBetsRecyclerView.setSpaceBetHorizontal(8f.dp)
                }
                else -> {
                    // blank on purpose
                }
            }
        }
    }
}
