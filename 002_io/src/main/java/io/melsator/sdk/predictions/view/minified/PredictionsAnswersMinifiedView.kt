/*
 * Shows a prediction's question, answers and result in a compact card. It inflates its own layout,
 * hands the child views to the fields of PredictionsAnswersBaseView, and overrides its hooks for
 * the layout manager, sizing and item spacing. Answers are shown as vertical rows or as horizontal
 * boxes. setLayoutParams first sets widths, then waits for a layout pass and limits the scroll
 * area so the toolbar, question and result banner fit in the available height. setOverlayView sets
 * a flag that this height step reads, so overlay mode affects only sizing done after it is called.
 */
package io.melsator.sdk.predictions.view.minified

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsMinifiedViewAnswersBinding
import io.melsator.sdk.predictions.AnswerIconSize
import io.melsator.sdk.predictions.State
import io.melsator.sdk.predictions.view.PredictionsActions
import io.melsator.sdk.predictions.view.PredictionsAnswersBaseView
import io.melsator.sdk.games.question.view.clearItemDecorations
import io.melsator.sdk.predictions.view.setSpaceRow
import kotlin.math.max

/**
 * Suppressed because the constructor needs a PredictionsActions first, so this view cannot be
 * built from XML attributes alone.
 */
@SuppressLint("ViewConstructor")
class PredictionsAnswersMinifiedView @JvmOverloads constructor(
    private val predictionsActions: PredictionsActions,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PredictionsAnswersBaseView(predictionsActions, context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the layout becomes this view's content.
     */
    private val binding: SlrPredictionsMinifiedViewAnswersBinding =
        SlrPredictionsMinifiedViewAnswersBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Makes sure the one-time widening of the box content in setLayoutParams runs only once for
     * this view.
     */
    private var areAllVariantsRendered = false
    /**
     * Largest main layout height seen so far, carried across setLayoutParams calls; it never
     * shrinks.
     */
    private var initialHeight: Int = 0
    /**
     * Set only by setOverlayView and read by the posted height step in setLayoutParams.
     */
    private var isOverlayView = false

    init {
        // All base class view fields are filled from the binding before init() is called, so it
        // works on this layout's views.
        slrPredictionAnswersRecyclerView = binding.slrPredictionAnswersRecyclerView
        slrCorrectText = binding.slrCorrectText
        slrCorrectText1 = binding.slrCorrectText1
        slrCorrectText2 = binding.slrCorrectText2
        slrIncorrectText = binding.slrIncorrectText
        slrIncorrectText1 = binding.slrIncorrectText1
        slrIncorrectText2 = binding.slrIncorrectText2
        slrPredictionsCorrect = binding.slrPredictionsCorrect
        slrPredictionsIncorrect = binding.slrPredictionsIncorrect
        slrQuestionText = binding.slrQuestionText
        slrToWinPointsView = binding.slrToWinPointsView
        slrCompanyLogo = binding.slrCompanyLogo
        slCheckLottieView = binding.slCheckLottieView
        slConfettiLottieView = binding.slConfettiLottieView
        slrCompanyLogoContainer = binding.slrCompanyLogoContainer
        slrResultText = binding.slrResultText
        slrIncorrectIV = binding.slrIncorrectIV
        slCloseTitle = binding.slCloseTitle
        slCloseDescription = binding.slCloseDescription
        slCloseMessage = binding.slCloseMessage
        slCloseEmoji = binding.slCloseEmoji
        slMoreToComeImage = binding.slMoreToComeImage
        slCloseButton = binding.slCloseButton
        // The toolbar's navigation button and ad space stand in for the back button and the
        // advertiser logo.
        slBackButton = binding.toolbar.toolbarNavButton
        slToolbarAdvLogo = binding.toolbar.toolbarAdSpace
        toolbar = binding.toolbar.root
        gradient = binding.slGradient.root
        slBackButton?.setImageResource(R.drawable.slr_ic_chevron_left)
        init()

        // Both close controls call the same optional action; a null close callback makes the tap
        // do nothing.
        binding.slCloseButton.setOnClickListener {
            predictionsActions.close?.invoke()
        }

        binding.toolbar.toolbarCloseImage.setOnClickListener {
            predictionsActions.close?.invoke()
        }
    }

    /**
     * The width is fixed to the parent width minus 16 dp and the height is left unspecified, so
     * the result is the view's full natural height for that width.
     */
    private fun View.measureHeight(parent: View): Int {
        measure(
            MeasureSpec.makeMeasureSpec(parent.width - getDp(16f), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(parent.height, MeasureSpec.UNSPECIFIED)
        )
        return measuredHeight
    }

    /**
     * Restores the base state before each sizing pass: a 300 dp main layout, and a recycler view
     * stretched across its parent with 8 dp side margins and no top or bottom margins.
     */
    private fun setDefaultLayoutParams() {
        binding.slrMainPredictionLayout.apply {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = getDp(300f)
            setLayoutParams(layoutParams)
        }
        binding.slrPredictionAnswersRecyclerView.apply recyclerView@ {
            // Swaps in a fresh ConstraintLayout.LayoutParams built from the current ones before
            // the constraints below are set again.
            resetLayoutParams(this@recyclerView)
            (layoutParams as ConstraintLayout.LayoutParams).apply constraint@{
                reset()
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                // A width of 0 means match constraint, so the list spans from parent start to
                // parent end.
                width = 0
                height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                setMargins(leftMargin, getDp(0f), rightMargin, getDp(0f))
                marginStart = getDp(8f)
                marginEnd = getDp(8f)
                this@recyclerView.setLayoutParams(this@constraint)
            }
        }
    }

    /**
     * The value is capped at 550 before the dp conversion; for example, four boxes ask for 588 and
     * get 550.
     */
    private fun setMainLayoutWidth(width: Int) {
        binding.slrMainPredictionLayout.apply {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = getDp(width.coerceAtMost(550).toFloat())
            setLayoutParams(layoutParams)
        }
    }

    private fun resetLayoutParams(view: View) {
        view.layoutParams = ConstraintLayout.LayoutParams(view.layoutParams)
    }

    override fun createLayoutManager(
        state: State,
        onLoaded: () -> Unit
    ): RecyclerView.LayoutManager {
        // Both managers call onLoaded after every completed layout pass, not only the first.
        return when (state.answerViewType) {
            State.AnswerViewType.ROW -> {
                object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                    override fun onLayoutCompleted(state: RecyclerView.State?) {
                        super.onLayoutCompleted(state)
                        onLoaded()
                    }
                }
            }
            State.AnswerViewType.BOX -> {
                object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                    override fun onLayoutCompleted(state: RecyclerView.State?) {
                        super.onLayoutCompleted(state)
                        onLoaded()
                    }
                }
            }
        }
    }

    /**
     * Pins the main layout to the parent's top and bottom with a landscape overlay top margin. It
     * also detaches the result banners from the bottom and points the points field at the toolbar
     * copy.
     */
    fun setOverlayView() {
        isOverlayView = true
        binding.slrMainPredictionLayout.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            params.setMargins(
                params.leftMargin,
                context.resources
                    .getDimensionPixelSize(R.dimen.slr_overlay_margin_land),
                params.rightMargin,
                params.bottomMargin
            )
            layoutParams = params
        }
        binding.slrPredictionsCorrect.apply {
            val param = layoutParams as ConstraintLayout.LayoutParams
            // Clearing the bottom constraint stops the correct and incorrect banners from being
            // pinned to the bottom edge.
            param.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            layoutParams = param
        }
        binding.slrPredictionsIncorrect.apply {
            val param = layoutParams as ConstraintLayout.LayoutParams
            param.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            layoutParams = param
        }
        // From here on the field refers to the points view in the toolbar, not the one in the
        // body.
        slrToWinPointsView = binding.slrToWinPointsViewToolbar
    }

    override fun setLayoutParams(state: State) {
        // first() throws on an empty list, so state.variants must hold at least one variant; only
        // the first variant's icon size is used.
        val iconSize = state.variants.first().iconSize
        setDefaultLayoutParams()
        // 12 dp unless rows use big icons; the same value is used again in the scroll height sum
        // below.
        var topMargin = getDp(12f)
        when (state.answerViewType) {
            State.AnswerViewType.ROW -> {
                if (state.type == State.Type.TRIVIA || state.type == State.Type.POLLS)
                    setMainLayoutWidth(300)
                // Big icons get no top margin above the scroll view.
                topMargin = if (iconSize == AnswerIconSize.BIG_ICON) getDp(0f) else getDp(12f)
                binding.slScrollView.apply {
                    val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        topMargin,
                        layoutParams.rightMargin,
                        layoutParams.bottomMargin
                    )
                    setLayoutParams(layoutParams)
                }
            }


            State.AnswerViewType.BOX -> {
                // Each box is 140 with 4 between boxes and 8 on each side; three variants give 420
                // + 8 + 16 = 444, before the 550 cap.
                val variantsCount = state.variants.size
                val width =
                    (
                        (140 * variantsCount) +
                            (4 * (variantsCount - 1)) + (8 * 2)
                        )
                setMainLayoutWidth(width)
                // On the first box layout, the scroll content is widened to the full box width for
                // one second so every variant is laid out, and then set back.
                if (!areAllVariantsRendered) {
                    areAllVariantsRendered = true
                    // Widen the scroll content once so every variant gets laid out, then restore it
                    post {
                        // Read inside the post so the value restored after 1000 ms is the width
                        // from before widening.
                        val savedWidth = binding.slScrollViewLayout.layoutParams.width
                        binding.slScrollViewLayout.apply {
                            layoutParams = layoutParams.apply {
                                this.width = getDp(width.toFloat())
                            }
                        }
                        postDelayed(
                            {
                                binding.slScrollViewLayout.apply {
                                    layoutParams = layoutParams.apply {
                                        this.width = savedWidth
                                    }
                                }
                            },
                            1000L
                        )
                    }
                }
                binding.slScrollView.apply {
                    val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        topMargin,
                        layoutParams.rightMargin,
                        layoutParams.bottomMargin
                    )
                    setLayoutParams(layoutParams)
                }
            }
        }
        binding.slrQuestionText.apply {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            // Leaves 16 dp at the end of the question when state.backToPickHistory is true.
            layoutParams.marginEnd = if (state.backToPickHistory) getDp(16f) else 0
            setLayoutParams(layoutParams)
        }

        // Posted so the heights read below come from a finished layout pass.
        binding.slrMainPredictionLayout.post {
            // In overlay mode the limit is the main layout's own height. Otherwise it is the
            // root's parent height minus 70 dp, minus the score pill height and margin when points
            // sit on the start side.
            val rootHeight = if (isOverlayView) {
                binding.slrMainPredictionLayout.height
            } else {
                (binding.root.parent as View).height - getDp(70f) -
                    if (state.pointsStartSide) {
                        val resources = context.resources
                        resources
                            .getDimensionPixelSize(R.dimen.slr_predictions_score_pill_height) +
                            resources
                                .getDimensionPixelSize(R.dimen.slr_predictions_score_pill_margin)
                    } else {
                        0
                    }
            }
            initialHeight = max(initialHeight, binding.slrMainPredictionLayout.height)
            // Heights are fixed only when the content has reached the limit or the view is an
            // overlay; shorter content keeps its current height.
            if (initialHeight >= rootHeight || isOverlayView) {
                // Space for a result banner is kept only when a result exists, the filling
                // animation has finished and the type is not PREDICTIONS. Polls always measure the
                // correct banner, even for a false result.
                val resultHeight =
                    if (state.result != null && state.fillingAnimationFinished &&
                        state.type != State.Type.PREDICTIONS
                    ) {
                        (
                            if (state.result == false && state.type != State.Type.POLLS) {
                                binding.slrPredictionsIncorrect
                            } else {
                                binding.slrPredictionsCorrect
                            }
                            ).measureHeight(binding.slrMainPredictionLayout) + getDp(4f)
                    } else {
                        0
                    }
                // What remains for answers after the toolbar, question, margins and banner. For
                // example, with pixels rootHeight 1000, toolbar 120, question 200, 12 dp = 36, 8
                // dp = 24, topMargin 36 and no banner, the result is 584.
                val scrollViewHeight = rootHeight - binding.toolbar.root.height -
                    getDp(12f) - binding.slrQuestionText.height - topMargin -
                    resultHeight - getDp(8f)
                // In overlay mode the scroll view is only ever shrunk, and only when its content
                // is taller than the space computed above.
                if (!isOverlayView || scrollViewHeight < binding.slScrollViewLayout.height) {
                    binding.slScrollView.apply {
                        val params = layoutParams
                        params.height = scrollViewHeight
                        setLayoutParams(params)
                    }
                }
                binding.slrMainPredictionLayout.apply {
                    val params = layoutParams
                    params.height = rootHeight
                    setLayoutParams(params)
                }
            }
            // When the content is shorter than its scroll view outside overlay mode, both heights
            // go back to wrap content so no empty space stays below the answers.
            if (binding.slScrollViewLayout.height < binding.slScrollView.height && !isOverlayView) {
                binding.slrMainPredictionLayout.apply {
                    val params = layoutParams
                    params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    setLayoutParams(params)
                }
                binding.slScrollView.apply {
                    val params = layoutParams
                    params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    setLayoutParams(params)
                }
            }
            // Posted again so the cap is applied after the height changes above.
            // matchConstraintMaxHeight only takes effect with a MATCH_CONSTRAINT height, as set by
            // setOverlayView.
            post {
                binding.slrMainPredictionLayout.apply {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.matchConstraintMaxHeight = rootHeight
                    setLayoutParams(params)
                }
            }
            // The card is shown only after its heights are set. The answer list below is made
            // visible at once, without waiting.
            visible()
        }
        binding.slrPredictionAnswersRecyclerView.visible()
    }

    /**
     * Existing decorations are removed before one spacing is added, so repeated calls do not stack
     * gaps. Rows get 8 dp gaps, or none with big icons. Boxes get 4 dp, which matches the 4 used
     * between boxes in the width formula.
     */
    override fun setRecyclerViewItemSpaces(state: State) {
        val iconSize = state.variants.first().iconSize
        binding.slrPredictionAnswersRecyclerView.apply {
            clearItemDecorations()
        }
        if (binding.slrPredictionAnswersRecyclerView.itemDecorationCount == 0) {
            when (state.answerViewType) {
                State.AnswerViewType.ROW -> {
                    val spacing = if (iconSize == AnswerIconSize.BIG_ICON) getDp(0f) else getDp(8f)
                    binding.slrPredictionAnswersRecyclerView.setSpaceRow(spacing)
                }
                State.AnswerViewType.BOX -> {
                    binding.slrPredictionAnswersRecyclerView.setSpaceBox(getDp(4f))
                }
            }
        }
    }
}
