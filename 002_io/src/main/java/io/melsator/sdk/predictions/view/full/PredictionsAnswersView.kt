/*
 * Shows a question's answers and result widgets, fitting the answer list to the state's layout.
 * The constructor inflates the layout, copies each bound view into the base-class fields, and only
 * then calls init(), so those fields are set when it runs. For each state, createLayoutManager
 * picks a list or a two-column grid, and setLayoutParams adjusts margins.
 * setRecyclerViewItemSpaces then adds spacing just before drawing. Both depend on answerViewType
 * and on the first variant's icon size.
 */
package io.melsator.sdk.predictions.view.full

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dp
import io.melsator.sdk.databinding.SlrPredictionsViewAnswersBinding
import io.melsator.sdk.predictions.AnswerIconSize
import io.melsator.sdk.predictions.State
import io.melsator.sdk.predictions.view.PredictionsActions
import io.melsator.sdk.predictions.view.PredictionsAnswersBaseView
import io.melsator.sdk.games.question.view.clearItemDecorations
import io.melsator.sdk.predictions.view.setSpaceRow

/**
 * The lint check is suppressed because every constructor takes a PredictionsActions first, so XML
 * inflation can't build this view.
 */
@SuppressLint("ViewConstructor")
class PredictionsAnswersView @JvmOverloads constructor(
    predictionsActions: PredictionsActions,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PredictionsAnswersBaseView(predictionsActions, context, attrs, defStyleAttr) {

    /**
     * Inflates the answers layout with this view as its parent, so the bound views join this
     * view's hierarchy.
     */
    private val binding = SlrPredictionsViewAnswersBinding.inflate(LayoutInflater.from(context), this)

    init {
        this.slrPredictionAnswersRecyclerView = binding.slrPredictionAnswersRecyclerView
        this.slrCorrectText = binding.slrCorrectText
        this.slrCorrectText1 = binding.slrCorrectText1
        this.slrCorrectText2 = binding.slrCorrectText2
        this.slrIncorrectText = binding.slrIncorrectText
        this.slrIncorrectText1 = binding.slrIncorrectText1
        this.slrIncorrectText2 = binding.slrIncorrectText2
        this.slrPredictionsCorrect = binding.slrPredictionsCorrect
        this.slrPredictionsIncorrect = binding.slrPredictionsIncorrect
        this.slrQuestionText = binding.slrQuestionText
        this.slrPredictionsDivider = binding.toolbarDivider
        this.slrToWinPointsView = binding.slrToWinPointsView
        this.slrCompanyLogo = binding.toolbarAdSpace
        this.slCheckLottieView = binding.slCheckLottieView
        this.slConfettiLottieView = binding.slConfettiLottieView
        this.slrResultText = binding.slrResultText
        this.slrIncorrectIV = binding.slrIncorrectIV
        this.slCloseTitle = binding.slCloseTitle
        this.slCloseDescription = binding.slCloseDescription
        this.slCloseMessage = binding.slCloseMessage
        this.slCloseEmoji = binding.slCloseEmoji
        this.slMoreToComeImage = binding.slMoreToComeImage
        this.slCloseButton = binding.toolbarCloseImage
        this.slCloseMessageBackground = binding.slCloseMessageBackground
        this.slBackButton = binding.toolbarNavButton
        this.gradient = binding.slGradient.root

        // Runs after every field above is assigned, so the bound views are already in place when
        // init() runs.
        this.init()
    }

    /**
     * Puts the list's top margin back to 16dp and keeps its other three margins. setLayoutParams
     * calls this first, so a 4dp margin left by an earlier big-icon ROW state doesn't carry over.
     */
    private fun setDefaultLayoutParams() {
        binding.slrPredictionAnswersRecyclerView.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).also {
                it.setMargins(
                    it.leftMargin,
                    16f.dp,
                    it.rightMargin,
                    it.bottomMargin
                )
            }
        }
    }

    /**
     * ROW gives a vertical list that is not reversed. BOX gives a two-column grid whose cells are
     * forced to half of the grid width minus 16dp. For example, with a 1080 px grid and 16dp equal
     * to 48 px, each child is (1080 - 48) / 2 = 516 px wide.
     */
    override fun createLayoutManager(state: State, onLoaded: () -> Unit): RecyclerView.LayoutManager {
        return when (state.answerViewType) {
            State.AnswerViewType.ROW -> {
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
            State.AnswerViewType.BOX -> {
                object : GridLayoutManager(context, 2) {
                    /**
                     * RecyclerView calls this to check a child's params. It sets the width as a
                     * side effect and always returns true, so the params are accepted as they are.
                     * A null lp is left untouched.
                     */
                    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                        lp?.width = (this.width - 16f.dp) / 2
                        return true
                    }
                }
            }
        }
    }

    /**
     * Polls move the check animation to a 28dp start margin; other types leave that margin
     * unchanged.
     */
    override fun setLayoutParams(state: State) {
        if (state.type == State.Type.POLLS) {
            binding.slCheckLottieView.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).also {
                    it.marginStart = 28f.dp
                }
            }
        }

        // Icon size comes from the first variant only. An empty variant list makes first() throw.
        val iconSize = state.variants.first().iconSize
        // This must run before the override below, which lowers the top margin to 4dp only for ROW
        // lists whose first variant uses BIG_ICON.
        setDefaultLayoutParams()

        if (state.answerViewType == State.AnswerViewType.ROW && iconSize == AnswerIconSize.BIG_ICON) {
            binding.slrPredictionAnswersRecyclerView.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).also {
                    it.setMargins(
                        it.leftMargin,
                        4f.dp,
                        it.rightMargin,
                        it.bottomMargin
                    )
                }
            }
        }
    }

    /**
     * Runs once, at the next pre-draw, after layout. Old decorations are cleared first so repeated
     * states don't stack spacing. BOX gets 16dp between columns and 12dp between rows, ROW gets
     * 12dp between rows, and ROW with BIG_ICON gets none.
     */
    override fun setRecyclerViewItemSpaces(state: State) {
        slrPredictionAnswersRecyclerView.doOnPreDraw {
            val iconSize = state.variants.first().iconSize
            binding.slrPredictionAnswersRecyclerView.clearItemDecorations()
            if (binding.slrPredictionAnswersRecyclerView.itemDecorationCount == 0) {
                when(state.answerViewType) {
                    State.AnswerViewType.ROW -> {
                        if (iconSize != AnswerIconSize.BIG_ICON) {
                            binding.slrPredictionAnswersRecyclerView.setSpaceRow(12f.dp)
                        }
                    }
                    State.AnswerViewType.BOX -> {
                        binding.slrPredictionAnswersRecyclerView.setSpaceBox(16f.dp, 12f.dp)
                    }
                }
            }
        }
    }
}
