/*
 * Renders a prediction State in a ConstraintLayout: the question, the bet variants, the stakes,
 * the wager and to-win figures, and a switch between the betting controls and a results view.
 * Subclasses must assign the lateinit view fields and then call init() before applyState runs.
 * Each applyState call caches the state, recolors the views, refills both adapters, toggles
 * visibility and rebuilds the layout managers. Variant taps go to predictionsActions.select,
 * Submit sends the cached selected variant to predictionsActions.submit, and Close calls close.
 * Subclasses supply item spacing and layout params for each state.
 */
package io.melsator.sdk.predictions.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.visibleIf
import io.melsator.common.extensions.visibleIfElse
import io.melsator.sdk.R
import io.melsator.sdk.predictions.AnswerIconSize
import io.melsator.sdk.predictions.State
import io.melsator.sdk.predictions.view.adapters.BetsAdapter
import io.melsator.sdk.predictions.view.adapters.StakesAdapter

abstract class PredictionsBetsBaseView @JvmOverloads internal constructor(
    private val predictionsActions: PredictionsActions,
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), PredictionStateView {

    /**
     * Built on first access, which happens in init(); each tapped variant is forwarded to the
     * optional select callback, and nothing happens when select is null.
     */
    private val adapter: BetsAdapter by lazy {
        BetsAdapter {
            predictionsActions.select?.invoke(it)
        }
    }

    private val stakesAdapter: StakesAdapter by lazy {
        StakesAdapter {

        }
    }

    /**
     * Subclasses assign these views before calling init(); reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var slrBetsRecyclerView: RecyclerView
    protected lateinit var slrStakesRecyclerView: RecyclerView
    protected lateinit var slrPredictionsSubmit: Button
    protected lateinit var slrPredictionsClose: Button
    protected lateinit var slrWager: PredictionsWagerView
    protected lateinit var slrQuestionText: TextView
    protected lateinit var slrToWinText: TextView
    protected lateinit var slrSelectedOption: PredictionsSelectedBetView
    protected lateinit var slrToWin: ConstraintLayout
    protected lateinit var slrBetConfirmed: ConstraintLayout
    protected lateinit var slrCorrectIcon: ImageView

    /**
     * Holds the last state passed to applyState, which the Submit listener reads; it is null until
     * the first call, so an early Submit only hides the keyboard.
     */
    private var currentState: State? = null

    abstract fun setRecyclerViewItemSpaces(state: State)
    abstract fun setLayoutParams(state: State)

    /**
     * Must run after the subclass has bound every view field, because it attaches adapters and
     * listeners to them.
     */
    protected fun init() {
        slrBetsRecyclerView.adapter = adapter
        slrStakesRecyclerView.adapter = stakesAdapter
        slrPredictionsSubmit.setOnClickListener {
            slrWager.hideKeyboard()
            // getOrNull turns a selected index of -1, or any index past the end, into null, so
            // nothing is submitted without a valid selection.
            currentState?.let { s ->
                s.variants.getOrNull(s.selected)?.let { predictionsActions.submit?.invoke(it) }
            }
        }
        slrPredictionsClose.setOnClickListener {
            predictionsActions.close?.invoke()
        }
    }

    /**
     * The state is cached before anything else, so Submit always acts on the latest state even if
     * a later step throws.
     */
    override fun applyState(state: State) {
        currentState = state
        applyColors(state)
        slrQuestionText.text = state.subject
        adapter.showingResult = state.result != null
        adapter.state = state
        adapter.setItems(state.variants)
        stakesAdapter.setItems(state.stakes)
        setVisibility(state)
        // For example, a wager of 5 with variant 1 selected enables Submit, while a wager of 0 or
        // a selection of -1 disables it; the tint from applyColors follows this flag.
        this.slrPredictionsSubmit.isEnabled = state.wager > 0f && state.selected != -1
        setWager(state)
        // One column per stake keeps all stakes in a single row; GridLayoutManager rejects a span
        // count below 1, so this needs at least one stake.
        slrStakesRecyclerView.layoutManager = GridLayoutManager(context, state.stakes.size)
        slrBetsRecyclerView.layoutManager = when (state.predictionViewType) {
            State.PredictionViewType.VERTICAL -> {
                GridLayoutManager(context, 2).apply {
                    // the first four variants share a row in pairs, the rest take a full row
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // With 6 variants, positions 0 to 3 fill two rows of two, and
                            // positions 4 and 5 each take a whole row.
                            return if (position < 4) {
                                1
                            } else {
                                2
                            }
                        }
                    }
                }
            }
            State.PredictionViewType.HORIZONTAL -> {
                GridLayoutManager(context, 2)
            }
            State.PredictionViewType.WITH_ICON -> {
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            }
        }
        // Layout params are applied only when there is at least one variant.
        if (state.variants.isNotEmpty()) {
            setLayoutParams(state)
        }
        setRecyclerViewItemSpaces(state)
        setStakesRecyclerViewItemSpaces(8f.dp)
    }

    /**
     * The enabled state gets the state's primary color and the disabled state gets the inactive
     * color, so toggling isEnabled recolors Submit without another call.
     */
    private fun applyColors(s: State) {
        val stateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                s.getPrimaryColor(context),
                ContextCompat.getColor(context, R.color.slr_predictions_button_inactive_bg)
            )
        )
        slrPredictionsSubmit.backgroundTintList = stateList
        slrCorrectIcon.backgroundTintList = ColorStateList.valueOf(s.getPrimaryColor(context))
        slrPredictionsClose.setTextColor(s.getPrimaryColor(context))
    }

    private fun setWager(state: State) {
        slrWager.background =
            if (state.wagerSelected) {
                createRoundRect6(state.getPrimaryColor(context))
            } else {
                ContextCompat.getDrawable(context, R.drawable.slr_shape_prediction_rect_not_selected)
            }
        // The value is written only when it differs from the wager view's current value.
        if (state.wager != slrWager.getValue()) {
            slrWager.setValue(state.wager)
        }
        slrToWinText.text = resources.getString(R.string.slr_dollar_00, state.toWin)
        // The filled text style is used only when the to-win amount is positive.
        slrToWinText.textAppearance(
            if (state.toWin > 0) R.style.MelsaTorSDK_Predictions_WagerText_Filled else R.style.MelsaTorSDK_Predictions_WagerText)
        // A selection of -1 means none; any other index must be in range, because direct list
        // access throws otherwise.
        if (state.selected != -1) {
            state.variants[state.selected].let {
                slrSelectedOption.setText(it.text)
                slrSelectedOption.setWager(state.wager)
                slrSelectedOption.setWin(state.toWin)
                // An icon size that is neither BIG_ICON nor SMALL_ICON sets no icon.
                if (it.iconSize == AnswerIconSize.BIG_ICON) {
                    slrSelectedOption.setBigIcon(it.iconId)
                }

                if (it.iconSize == AnswerIconSize.SMALL_ICON) {
                    slrSelectedOption.setSmallIcon(it.iconId)
                }
                slrSelectedOption.select(true, state.getPrimaryColor(context))
            }
        }
    }

    private fun setVisibility(s: State) {
        // A non-null result switches to the results layout: stakes, bets, Submit, wager and to-win
        // are hidden, and the confirmation and selected option are shown.
        val finalResults = s.result != null
        slrStakesRecyclerView.visibleIf(!finalResults)
        slrBetsRecyclerView.visibleIf(!finalResults)
        slrPredictionsSubmit.visibleIf(!finalResults)
        slrWager.visibleIf(!finalResults)
        slrToWin.visibleIf(!finalResults)
        slrPredictionsClose.visibleIfElse(finalResults)
        slrBetConfirmed.visibleIf(finalResults)
        slrSelectedOption.visibleIf(finalResults)
    }

    private fun setStakesRecyclerViewItemSpaces(space: Int) {
        clearItemDecorations(slrStakesRecyclerView)
        // setSpaceStakes runs only when no decoration remains after clearing, so repeated
        // applyState calls do not stack spacing.
        if (slrStakesRecyclerView.itemDecorationCount == 0) {
            setSpaceStakes(slrStakesRecyclerView, space)
        }
    }

    override fun release() {

    }
}
