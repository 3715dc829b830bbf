/*
 * Renders one trivia, poll or prediction question from a State snapshot and lets the user pick an
 * answer. The constructor inflates the layout, attaches the answers adapter and wires the toolbar.
 * After that, applyState is called for each new State. It first collects the result and expired
 * texts in local variables, then sets every view's text and visibility from them in one pass.
 * Adapter clicks are forwarded to submit and the close image to close. The layout manager and item
 * spacing are chosen only once, from the state seen on the first posted layout, and
 * successAnimationStarted persists across applyState calls.
 */
package io.melsator.sdk.predictions.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrGameViewBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.predictions.AnswerIconSize
import io.melsator.sdk.predictions.PredictionVariant
import io.melsator.sdk.predictions.State
import io.melsator.sdk.predictions.view.adapters.AnswersAdapter

internal class GameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrGameViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The click lambda reads submit when the click happens, so submit can be assigned after
     * construction; while it is null, clicks do nothing.
     */
    private val adapter by lazy { AnswersAdapter { submit?.invoke(it) } }
    /**
     * Set to true the first time the success animation starts and never reset here, so the points
     * animation and confetti run at most once per GameView.
     */
    private var successAnimationStarted = false
    private fun createLayoutManager(type: State.AnswerViewType) = when (type) {
        State.AnswerViewType.ROW -> LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // Example: if the list is 700 px wide and getDp(16f) returns 32, each cell is (700 - 32) /
        // 2 = 334 px wide; the method always returns true after overwriting the width.
        State.AnswerViewType.BOX -> object : GridLayoutManager(context, 2) {
            // Each cell takes half of the layout manager width minus the spacing.
            override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean =
                lp?.let { it.width = (width - getDp(16f)) / 2 }.let { true }
        }
    }


    /**
     * Assumes the two-column grid from createLayoutManager, so position parity identifies the
     * column.
     */
    private fun setSpaceBox(spaceBoxRecyclerView: RecyclerView, horizontalSpace: Int) {
        spaceBoxRecyclerView.addItemDecoration { outRect, view, parent, _ ->
            parent.adapter?.let {
                // For a view that has no adapter position this is -1, and -1 % 2 is -1 in Kotlin,
                // so neither branch below applies and the view gets no offset.
                val itemPosition = parent.getChildAdapterPosition(view)
                // Items in the right column get half the space on their left, and items in the
                // left column get half on their right. Two neighbours therefore sum to the full
                // horizontalSpace, for example 4 + 4 for 8.
                if (itemPosition % 2 == 1) {
                    outRect.left = horizontalSpace / 2
                }
                if (itemPosition % 2 == 0) {
                    outRect.right = horizontalSpace / 2
                }
            }
        }
    }

    /**
     * Adds a bottom gap under items whose pair index (position / 2) is below itemCount / 2.
     */
    private fun setSpaceRow(spaceRowRecyclerView: RecyclerView, verticalSpace: Int) {
        spaceRowRecyclerView.addItemDecoration { outRect, view, parent, _ ->

            parent.adapter?.let {
                val itemPosition = parent.getChildAdapterPosition(view)

                // Example: with 5 items, 5 / 2 = 2, so positions 0 to 3 get the gap and position 4
                // does not. With 4 items, all four positions have a pair index below 2 and all get
                // it.
                if (itemPosition.div(2) < it.itemCount.div(2)) {
                    outRect.bottom = verticalSpace
                }
            }
        }
    }

    /**
     * Runs only while the list has no decorations, so spacing is decided once, from orientation,
     * answer view type and the first variant's icon size.
     */
    private fun setRecyclerViewItemSpaces(
        state: State
    ) = binding.slrAnswersRV.apply {

        when (itemDecorationCount) {
            0 -> {
                // first() throws NoSuchElementException when variants is empty, so the state must
                // carry at least one variant here.
                val variant = state.variants.first()
                val variantIconSize = variant.iconSize

                clearItemDecorations(this)

                if (context.isScreenPortrait()) {

                    when (itemDecorationCount) {
                        0 -> {
                            when (state.answerViewType) {
                                State.AnswerViewType.ROW -> {
                                    // In portrait, rows with big icons get no decoration at all;
                                    // other rows get an 8 dp bottom gap.
                                    if (variantIconSize != AnswerIconSize.BIG_ICON) {
                                        setSpaceRow(
                                            binding.slrAnswersRV,
                                            getDp(8f)
                                        )
                                    }
                                }
                                State.AnswerViewType.BOX -> {
                                    setSpaceBox(
                                        binding.slrAnswersRV,
                                        getDp(8f)
                                    )
                                }
                                else -> {}
                            }
                        }
                    }

                } else {
                    when (state.answerViewType) {
                        State.AnswerViewType.ROW -> {
                            // In landscape, big-icon rows still receive a decoration, but with a 0
                            // dp gap.
                            if (variantIconSize == AnswerIconSize.BIG_ICON) {
                                setSpaceRow(
                                    binding.slrAnswersRV,
                                    getDp(0f)
                                )
                            } else {
                                setSpaceRow(
                                    binding.slrAnswersRV,
                                    getDp(8f)
                                )
                            }
                        }
                        State.AnswerViewType.BOX -> {
                            setSpaceBox(
                                binding.slrAnswersRV,
                                getDp(8f)
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    var submit: ((PredictionVariant) -> Unit)? = null

    var close: (() -> Unit)? = null

    var interactionListener: ((InteractionActionType) -> Unit)? = null

    init {
        binding.slrAnswersRV.apply {
            // With no item animator, rebinding rows on each applyState shows no default change
            // animation.
            itemAnimator = null
            adapter = this@GameView.adapter
        }

        binding.toolbar.apply {
            with(toolbarNavButton) {
                // The nav button only shows the game type icon set in applyState and is made fully
                // non-interactive.
                isClickable = false
                isFocusable = false
                isEnabled = false

            }
        }

        // The theme attribute is resolved to a resource id, with -1 as the default. That resource
        // is then read as a float and used as the title's horizontal bias: 0 is start, 1 is end.
        val toolbarAttr = context.resoleAttributeResId(R.attr.slrToolbarTitlePosition, -1)
        with(binding.toolbar.toolbarTitle) {
            (layoutParams as LayoutParams).let { lp ->
                lp.horizontalBias =
                    ResourcesCompat.getFloat(context.resources, toolbarAttr)
                // Assigning layoutParams again makes the view request a new layout, so the changed
                // bias takes effect.
                layoutParams = lp
            }
        }

        binding.toolbar.toolbarCloseImage.setOnClickListener {
            close?.invoke()
        }
    }

    /**
     * Can be called repeatedly. Every text and visibility below is recomputed from the state,
     * except successAnimationStarted, the answers alpha and the layout manager, which keep earlier
     * values.
     */
    fun applyState(state: State) {

        // Any type other than TRIVIA or POLLS, including both prediction types, uses the
        // prediction icon and title.
        binding.toolbar.toolbarNavButton.setImageResource(
            when (state.type) {
                State.Type.TRIVIA -> R.drawable.slr_ic_trivia_24dp

                State.Type.POLLS -> R.drawable.slr_ic_poll_24dp

                else ->  R.drawable.slr_ic_prediction_24dp

            }
        )

        binding.toolbar.toolbarTitle.setText(
            when (state.type) {
                State.Type.TRIVIA -> R.string.slr_predictions_question_trivia

                State.Type.POLLS -> R.string.slr_predictions_question_poll

                else -> R.string.slr_predictions_question_prediction
            }
        )

        binding.slrQuestionTitleTV.setText(state.subject)

        // Filled by the when below. A value left null or empty hides the view it feeds.
        var resultIconResId: Int? = null
        var resultDescription: CharSequence? = null
        var resultTitle: CharSequence? = null
        var expiredTitle: String? = null
        var expiredDescription: String? = null
        // Shared by PREDICTIONS when closed and unsubmitted, and by PREDICTIONS_RESULT without a
        // submitted result. It sets both expired texts and dims the answers to 60% opacity.
        val predictionClosed: () -> Unit = {
            expiredTitle = resources.getString(R.string.slr_prediction_expired_title)
            expiredDescription = resources.getString(R.string.slr_prediction_expired_description)
            binding.slrAnswersRV.alpha = 0.6F
        }

        when (state.type) {
            State.Type.TRIVIA -> {
                // A trivia outcome is shown only once the user has submitted and a result exists;
                // isCorrect is true only when result equals true.
                if (state.result != null && state.submitted) {
                    state.result.let { result ->
                        val isCorrect = result == true
                        resultTitle =
                            if (isCorrect) state.answerCorrect else state.answerIncorrect
                        resultDescription =
                            if (isCorrect) state.answerCorrectDescription else state.answerIncorrectDescription
                        resultIconResId = if (isCorrect)
                            R.drawable.slr_ic_game_right_answer
                        else
                            R.drawable.slr_ic_game_wrong_answer
                        // Confetti requires a correct answer, a finished filling animation and a
                        // trivia that has not expired, and it must not have started before.
                        if (isCorrect && state.fillingAnimationFinished && !state.expiredTrivia && !successAnimationStarted) {
                            successAnimationStarted = true
                            binding.slrToWinPointsView.animateResult(state.result, state.toWin)
                            binding.slConfettiLottieView.run {
                                // The Lottie asset is reset to progress 0 and then played only
                                // between 20% and 90% of its length.
                                setAnimation("lottie/predictions_result_confetti.json")
                                progress = 0.0F
                                setMinProgress(0.2F)
                                setMaxProgress(0.9F)
                                binding.slConfettiLottieView.visible()
                                playAnimation()
                            }
                        }
                    }
                }

                // Example: expired with no result gives both the expired title and the expired
                // description. Expired with a result and showVoteAfterExpired gives only the
                // answered-after-expired description. Otherwise no expired text is set.
                if (state.expiredTrivia) {
                    if (state.result == null) {
                        expiredTitle =
                            resources.getString(R.string.slr_trivia_expired_title)
                    }
                    val expiredResTextId: Int? = when {
                        state.result == null -> R.string.slr_trivia_expired_description
                        state.showVoteAfterExpired -> R.string.slr_trivia_answered_after_expired_description
                        else -> null
                    }
                    expiredResTextId?.let { expiredDescription = resources.getString(it) }
                }
            }

            State.Type.POLLS -> {
                // A poll shows its result title only when a result exists, showAnswer is set and
                // the filling animation is done. Expired texts stay null, so slrExpiredLL also
                // ends up GONE further down.
                if (state.result != null && state.showAnswer && state.fillingAnimationFinished) {
                    resultTitle =
                        resources.getString(R.string.slr_predictions_polls_result)

                    resultIconResId = R.drawable.slr_ic_game_right_answer
                    binding.slrExpiredLL.gone()

                }
            }

            State.Type.PREDICTIONS -> {
                // A submitted prediction shows only the submitted title, without dimming; a
                // closed, unsubmitted one goes through predictionClosed.
                if (state.submitted) {
                    expiredTitle = resources.getString(R.string.slr_predictions_market_closed_submitted)
                } else if (state.isQuestionClosed) {
                    predictionClosed.invoke()
                }
            }
            State.Type.PREDICTIONS_RESULT -> {
                if (state.result != null && state.submitted) {
                    // Rebinds every answer row so the adapter redraws them with the result.
                    adapter.notifyDataSetChanged()
                    state.result.let { result ->
                        val isCorrect = result == true

                        // Title and description are joined in one line. Example: "Correct" with a
                        // null description gives "Correct " and then "Correct". resultDescription
                        // stays null, so the description view is hidden.
                        resultTitle = if (isCorrect) {
                            "${state.answerCorrect} ${state.answerCorrectDescription.orEmpty()}".trimEnd()
                        } else {
                            "${state.answerIncorrect} ${state.answerIncorrectDescription.orEmpty()}".trimEnd()
                        }

                        resultIconResId = if (isCorrect)
                            R.drawable.slr_ic_game_right_answer
                        else
                            R.drawable.slr_ic_game_wrong_answer
                    }
                } else {
                    predictionClosed.invoke()
                }
            }
        }

        // The container shows when any title or expired text is non-empty; a result description
        // alone does not make it visible.
        binding.slResultInfoLL.visibility =
            if (!resultTitle.isNullOrEmpty() || !expiredDescription.isNullOrEmpty() || !expiredTitle.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        with(binding.slrResultDescriptionTV) {
            setText(resultDescription)
            visibility =
                if (!resultDescription.isNullOrEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        with(binding.slrExpiredTitleTV) {
            setText(expiredTitle)
            visibility = if (!expiredTitle.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        with(binding.slrExpiredDescriptionTV) {
            setText(expiredDescription)
            visibility = if (!expiredDescription.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        binding.slrExpiredLL.apply {

            visibility = if (
                !expiredDescription.isNullOrEmpty() || !expiredTitle.isNullOrEmpty()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // When no icon was chosen, the image is left as it was; slrResultCL is hidden in that case
        // anyway, because the title is then empty.
        resultIconResId?.let { binding.slrResultIV.setImageResource(it) }
        binding.slrResultTitleTV.setText(resultTitle)
        // setText(null) leaves the TextView with empty text, so this check also covers a null
        // resultTitle.
        binding.slrResultCL.apply {
            visibility =
                if (binding.slrResultTitleTV.text.isNotEmpty()) View.VISIBLE else View.GONE
        }

        // Rows switch to result mode as soon as there is a result, a submission or a closed
        // question. These three properties are assigned before items.
        adapter.showingResult = state.result != null
                || state.submitted
                || state.isQuestionClosed
        adapter.answerViewType = state.answerViewType
        adapter.state = state
        // Each call posts a new pair of runnables. After 300 ms the view is shown. In landscape,
        // 300 ms later, if the scroll view can scroll either way, the list gets bottom padding of
        // half the first row's height. children.first() needs at least one laid-out row.
        postDelayed( {
            this@GameView.visible()
            binding.slrScrollView.visible()
            if(!context.isScreenPortrait()){
                binding.slrAnswersRV.postDelayed({
                    if(binding.slrScrollView.canScrollVertically(1) || binding.slrScrollView.canScrollVertically(-1)){
                        binding.slrAnswersRV.setPadding(0,0,0,binding.slrAnswersRV.children.first().height / 2)
                    }
                },300)

            }
        },300)
        adapter.items = state.variants

        binding.slrToWinPointsView.update(state)
        // Posted so the first layout pass has run. Because of the null check, a later state with a
        // different answerViewType keeps the first layout manager and spacing.
        binding.slrAnswersRV.post {
            if (binding.slrAnswersRV.layoutManager == null) {
                binding.slrAnswersRV.layoutManager = createLayoutManager(state.answerViewType)

                setRecyclerViewItemSpaces(
                    state
                )
            }
        }


    }

}
