/*
 * A base Android view that renders a single trivia, poll or prediction question: toolbar, question
 * text, answer list, result panel and an expired notice. Subclasses supply the concrete child
 * views and the result, expired and animation hooks. Each call to applyState rebuilds the texts
 * and icons from a State and passes the same state to the shared AnswersAdapter. The answer list's
 * layout manager and spacing are created only once, on the first applyState. Answer taps and the
 * close button are reported back through the public callback properties.
 */
package io.melsator.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.games.question.AnswerIconSize
import io.melsator.sdk.games.question.PredictionVariant
import io.melsator.sdk.games.question.State
import io.melsator.sdk.games.question.view.addItemDecoration
import io.melsator.sdk.games.question.view.clearItemDecorations
import io.melsator.sdk.games.question.view.adapters.AnswersAdapter
import io.melsator.sdk.model.analytics.InteractionActionType

@SuppressLint("NotifyDataSetChanged")
abstract class BaseGamesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : androidx.constraintlayout.widget.ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Child views supplied by the subclass. Because subclass properties are not yet initialized
     * while this base class's init block runs, they are only touched inside posted code or later
     * calls.
     */
    abstract val slrAnswersRV: RecyclerView
    abstract val toolbarImage: ImageView
    abstract val toolbarTitle: TextView
    abstract val toolbarCloseImage: ImageView
    abstract val slrQuestionTitleTV: TextView
    abstract val slrResultDescriptionTV: TextView
    abstract val slrResultTitleTV: TextView
    abstract val slrResultCL: ConstraintLayout
    abstract val slrResultIV: ImageView
    abstract val slrExpiredLL: ViewGroup?

    protected var successAnimationStarted = false
    var interactionListener: ((InteractionActionType) -> Unit)? = null
    var submit: ((PredictionVariant) -> Unit)? = null
    var close: (() -> Unit)? = null
    var animationFinishPlayed: (() -> Unit)? = null

    abstract fun setResult(resultTitle: String?, expiredDescription: String?, expiredTitle: String?)
    abstract fun setExpiredTitle(expiredTitle: String?, expiredDescription: String?)
    abstract fun startTriviaWinAnimation(state: State)
    open fun startTriviaLoseAnimation(state: State) {}
    open fun startOtherAnimation(state: State) {}

    /**
     * Forwards the variant chosen in the adapter to submit. If submit is unset, the tap does
     * nothing.
     */
    val adapter by lazy { AnswersAdapter { submit?.invoke(it) } }

    init {
        // Posted rather than run directly, so the subclass's abstract views exist by the time this
        // code runs.
        post {
            with(slrAnswersRV) {
                // Without an item animator, the rebinds triggered by applyState, including
                // notifyDataSetChanged, redraw without change animations.
                itemAnimator = null
                adapter = this@BaseGamesView.adapter
            }

            // The toolbar icon only marks the question type and is made non-interactive.
            toolbarImage.apply {
                isClickable = false
                isFocusable = false
                isEnabled = false
            }

            toolbarCloseImage.setOnClickListener {
                close?.invoke()
            }
        }
    }

    private fun createLayoutManager(type: State.AnswerViewType): RecyclerView.LayoutManager {
        return when (type) {
            State.AnswerViewType.ROW -> {
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            }
            State.AnswerViewType.BOX -> {
                // A two-column grid for BOX answers.
                object : GridLayoutManager(context, 2) {
                    /**
                     * Every child's width is forced to half of the list's width minus 16dp, and
                     * any params are accepted. For example, a 360dp list gives (360 - 16) / 2 =
                     * 172dp per cell.
                     */
                    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                        lp?.width = (width - 16f.dp) / 2
                        return true
                    }
                }
            }
        }
    }

    /**
     * Collects a result icon, title, description and expired texts for the state's type. It then
     * pushes them to the views and to the subclass hooks. It may be called repeatedly as the state
     * changes.
     */
    open fun applyState(state: State) {
        SLRLog.i(this::class.simpleName, "State game $state")
        toolbarImage.setImageResource(
            when (state.type) {
                State.Type.TRIVIA -> R.drawable.slr_ic_trivia_24dp
                State.Type.POLLS -> R.drawable.slr_ic_poll_24dp
                else -> R.drawable.slr_ic_prediction_24dp
            }
        )

        toolbarTitle.setText(
            when (state.type) {
                State.Type.TRIVIA -> R.string.slr_predictions_question_trivia
                State.Type.POLLS -> R.string.slr_predictions_question_poll
                else -> R.string.slr_predictions_question_prediction
            }
        )

        slrQuestionTitleTV.text = state.subject

        slrQuestionTitleTV.text = state.subject

        // These stay null unless a branch below sets them. A null value hides or clears the
        // matching view further down.
        var iconId: Int? = null
        var title: String? = null
        var description: CharSequence? = null
        var expiredTitle: String? = null
        var expiredDescription: String? = null

        when (state.type) {
            State.Type.POLLS -> {
                // A poll result is shown only once it exists, showAnswer is set and the filling
                // animation has finished.
                if (state.result != null && state.showAnswer) {
                    if (state.fillingAnimationFinished) {
                        title = resources.getString(R.string.slr_predictions_polls_result)
                        iconId = R.drawable.slr_ic_game_right_answer
                        slrExpiredLL?.gone()

                        if (!successAnimationStarted) {
                            startOtherAnimation(state)
                        }
                    }
                }
            }
            State.Type.PREDICTIONS_RESULT -> {
                // A submitted prediction with a known result gets a combined title. For example,
                // "Correct" and "desc" become "Correct desc". Anything else is treated as expired
                // and the answers are dimmed to 60% opacity.
                if (state.result != null && state.submitted) {
                    adapter.notifyDataSetChanged()
                    iconId = if (state.result == true) {
                        title = (state.answerCorrect + " " + state.answerCorrectDescription.orEmpty()).trimEnd()
                        R.drawable.slr_ic_game_right_answer
                    } else {
                        title = (state.answerIncorrect + " " + state.answerIncorrectDescription.orEmpty()).trimEnd()
                        R.drawable.slr_ic_game_wrong_answer
                    }
                } else {
                    expiredTitle = resources.getString(R.string.slr_prediction_expired_title)
                    expiredDescription = resources.getString(R.string.slr_prediction_expired_description)
                    slrAnswersRV.alpha = 0.6f
                }
            }
            State.Type.PREDICTIONS -> {
                // A submitted prediction shows the closed-market title. Its animation waits for
                // fillingAnimationFinished.
                if (state.submitted) {
                    expiredTitle = resources.getString(R.string.slr_predictions_market_closed_submitted)

                    if (!successAnimationStarted && state.fillingAnimationFinished) {
                        startOtherAnimation(state)
                    }
                } else if (state.isQuestionClosed) {
                    expiredTitle = resources.getString(R.string.slr_prediction_expired_title)
                    expiredDescription = resources.getString(R.string.slr_prediction_expired_description)
                    slrAnswersRV.alpha = 0.6f
                }
            }
            State.Type.TRIVIA -> {
                state.let {
                    if (it.result != null && it.submitted) {
                        val correct = it.result == true
                        title = if (correct) it.answerCorrect else it.answerIncorrect
                        description = if (correct) it.answerCorrectDescription else it.answerIncorrectDescription
                        iconId = if (correct) R.drawable.slr_ic_game_right_answer else R.drawable.slr_ic_game_wrong_answer

                        // The win or lose animation starts at most once, after the filling
                        // animation and only for non-expired trivia. The flag is set before the
                        // start call.
                        if (state.fillingAnimationFinished && !state.expiredTrivia && !successAnimationStarted) {
                            successAnimationStarted = true
                            if (correct) startTriviaWinAnimation(state) else startTriviaLoseAnimation(state)
                        }
                    }

                    // Expired trivia gets a title only when there is no result. The description is
                    // the expired text when there is no result, and the answered-after-expiry text
                    // when showVoteAfterExpired is set. Otherwise there is none.
                    if (it.expiredTrivia) {
                        if (it.result == null) {
                            expiredTitle = resources.getString(R.string.slr_trivia_expired_title)
                        }

                        val expiredDescriptionRes = when {
                            it.result == null -> R.string.slr_trivia_expired_description
                            it.showVoteAfterExpired -> R.string.slr_trivia_answered_after_expired_description
                            else -> null
                        }
                        expiredDescriptionRes?.let { descriptionRes ->
                            expiredDescription = resources.getString(descriptionRes)
                        }
                    }
                }
            }
        }

        slrResultTitleTV.text = title
        // setResult and setExpiredTitle are the subclass hooks that receive the same values the
        // base views get.
        setResult(title, expiredDescription, expiredTitle)
        slrResultDescriptionTV.text = description
        slrResultDescriptionTV.isVisible = !description.isNullOrEmpty()
        setExpiredTitle(expiredTitle, expiredDescription)
        // The expired block is shown when either the expired title or the expired description has
        // text.
        slrExpiredLL?.isVisible = expiredDescription.isNullOrEmpty().not() || expiredTitle.isNullOrEmpty().not()
        // Only applied when a branch chose an icon. Otherwise the previous image stays.
        iconId?.let(slrResultIV::setImageResource)


        // The adapter shows result styling as soon as any of these hold: a result exists, the
        // answer was submitted, or the question is closed.
        adapter.showingResult = state.result != null || state.submitted || state.isQuestionClosed
        adapter.answerViewType = state.answerViewType
        adapter.state = state
        adapter.setItems(state.variants)

        // The layout manager and spacing are set once, on the first call. Later states with a
        // different answerViewType keep the original layout.
        slrAnswersRV.post {
            if (slrAnswersRV.layoutManager == null) {
                slrAnswersRV.layoutManager = createLayoutManager(state.answerViewType)
                setRecyclerViewItemSpaces(state)
            }
        }
    }

    /**
     * Portrait ROW gets 8dp gaps unless the first variant has a big icon, in which case it gets
     * none. Landscape ROW gets 0dp with big icons and 8dp otherwise. BOX gets 8dp in both
     * orientations. Nothing is added if decorations already exist.
     */
    private fun setRecyclerViewItemSpaces(state: State) {
        if (slrAnswersRV.itemDecorationCount == 0) {
            // Only the first variant's icon size decides the spacing for the whole list.
            val iconSize = state.variants.firstOrNull()?.iconSize
            slrAnswersRV.clearItemDecorations()
            if (slrAnswersRV.context.isScreenPortrait()) {
                if (slrAnswersRV.itemDecorationCount == 0) {
                    if (state.answerViewType == State.AnswerViewType.ROW) {
                        if (iconSize != AnswerIconSize.BIG_ICON) {
                            slrAnswersRV.setSpaceRow(8f.dp)
                        }
                    } else if (state.answerViewType == State.AnswerViewType.BOX) {
                        slrAnswersRV.setSpaceBox(8f.dp)
                    }
                }
            } else {
                if (state.answerViewType == State.AnswerViewType.BOX) {
                    slrAnswersRV.setSpaceBox(8f.dp)
                } else if (state.answerViewType == State.AnswerViewType.ROW) {
                    slrAnswersRV.setSpaceRow(if (iconSize == AnswerIconSize.BIG_ICON) 0f.dp else 8f.dp)
                }
            }
        }
    }

    /**
     * Splits the space into halves on inner edges. With 8dp, items in the left column get 4dp on
     * the right and items in the right column get 4dp on the left.
     */
    private fun RecyclerView.setSpaceBox(horizontalSpace: Int) {
        this.addItemDecoration { outRect, view, parent, _ ->
            val dataSize: Int? = parent.adapter?.itemCount
            val position: Int = parent.getChildAdapterPosition(view)
            // If the list has no adapter, no offsets are set.
            dataSize?.let {
                if (position % 2 == 1) {
                    outRect.left = horizontalSpace / 2
                }
                if (position % 2 == 0) {
                    outRect.right = horizontalSpace / 2
                }
            }
        }
    }

    /**
     * Adds bottom space by pairs of positions.
     */
    private fun RecyclerView.setSpaceRow(verticalSpace: Int) {
        this.addItemDecoration { outRect, view, parent, _ ->
            val dataSize: Int? = parent.adapter?.itemCount
            val position: Int = parent.getChildAdapterPosition(view)
            dataSize?.let {
                // With five items, dataSize / 2 = 2. Positions 0 to 3 give position / 2 values of
                // 0 or 1, so they get bottom space. Position 4 gives 2 and gets none.
                if (position / 2 < dataSize / 2) {
                    outRect.bottom = verticalSpace
                }
            }
        }
    }
}
