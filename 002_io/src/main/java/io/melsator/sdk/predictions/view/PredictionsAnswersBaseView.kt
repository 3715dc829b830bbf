/*
 * Renders the answers screen for trivia, predictions, polls and prediction results from successive
 * State snapshots. A subclass binds the lateinit views, calls init() to attach the adapter and
 * listeners, and then calls applyState for every new state. Each applyState pass runs in a fixed
 * order: header and logo visibility, result texts, adapter state, view visibility, list layout
 * when the variants change, one-time success animations, the points/timer view, and finally the
 * close popup. Private flags persist across calls so that layout params and animations are applied
 * only once. Subclasses supply the layout manager, the layout params and the item spacing for each
 * orientation.
 */
package io.melsator.sdk.predictions.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.predictions.PredictionVariant
import io.melsator.sdk.predictions.State
import io.melsator.sdk.predictions.view.adapters.AnswersAdapter
import io.melsator.sdk.predictions.view.variants.PredictionsVariantBoxView

@SuppressLint("ViewConstructor", "MissingPermission")
internal abstract class PredictionsAnswersBaseView @JvmOverloads constructor(
    private val predictionsActions: PredictionsActions,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), PredictionStateView {

    /**
     * Created on first use, which happens in init(); it receives updateHeights so the adapter can
     * ask for box heights to be equalised after it binds items.
     */
    private val adapter: AnswersAdapter by lazy {
        AnswersAdapter(
            predictionsActions,
            ::updateHeights
        )
    }

    /**
     * Every lateinit view must be assigned by the subclass before init() or applyState runs,
     * otherwise Kotlin throws UninitializedPropertyAccessException; the nullable views are
     * optional and are skipped with ?. when absent.
     */
    protected lateinit var slrPredictionAnswersRecyclerView: RecyclerView
    protected lateinit var slrCorrectText: TextView
    protected lateinit var slrCorrectText1: TextView
    protected lateinit var slrCorrectText2: TextView
    protected lateinit var slrIncorrectText: TextView
    protected lateinit var slrIncorrectText1: TextView
    protected lateinit var slrIncorrectText2: TextView
    protected lateinit var slrPredictionsCorrect: ConstraintLayout
    protected lateinit var slrPredictionsIncorrect: ConstraintLayout
    protected lateinit var slrQuestionText: TextView
    protected lateinit var slrPredictionsDivider: View
    protected lateinit var slrToWinPointsView: PredictionsToWinPointsView
    protected lateinit var slrCompanyLogo: ImageView
    protected lateinit var slCheckLottieView: LottieAnimationView
    protected lateinit var slConfettiLottieView: LottieAnimationView
    protected lateinit var slrIncorrectIV: ImageView
    protected var slrCompanyLogoContainer: ConstraintLayout? = null
    protected lateinit var slrResultText: TextView
    protected lateinit var slCloseTitle: TextView
    protected lateinit var slCloseDescription: TextView
    protected lateinit var slCloseMessage: View
    protected var slCloseMessageBackground: View? = null
    protected lateinit var slCloseEmoji: ImageView
    protected lateinit var slMoreToComeImage: ImageView
    protected var slCloseButton: View? = null
    protected var slBackButton: AppCompatImageButton? = null
    protected var slToolbarAdvLogo: ImageView? = null
    protected var toolbar: View? = null
    protected lateinit var gradient: View

    /**
     * Set once the check (and, for trivia, confetti) animation has started; it is never reset, so
     * these animations play at most once for the life of this view.
     */
    private var successAnimationStarted = false
    /**
     * True only for BOX answers in landscape, recomputed whenever the variants list changes;
     * updateHeights does nothing while it is false.
     */
    private var shouldUpdateVariantsHeight = false
    /**
     * Guards the layout manager's onLoaded callback so setLayoutParams is posted at most once per
     * change of the variants list.
     */
    private var layoutParamsUpdated = false
    /**
     * Lets the landscape setLayoutParams call on fillingAnimationFinished run only the first time
     * filling is reported finished.
     */
    private var isAnswerShown = false

    /**
     * Last variants list applied; compared with != (list equality), so an equal list in a new
     * state skips all layout work.
     */
    private var variants: List<PredictionVariant> = emptyList()

    /**
     * The layout manager is created once and reused for later variant changes, so the state passed
     * to its first creation decides its kind.
     */
    private var layoutManagerInitialized = false

    fun init() {
        // With no item animator, adapter updates redraw items in place without change animations.
        slrPredictionAnswersRecyclerView.itemAnimator = null
        slrPredictionAnswersRecyclerView.adapter = adapter
        slCloseButton?.setOnClickListener { predictionsActions.close?.invoke() }
        // Any relayout of the list re-runs updateHeights, so boxes are equalised after children
        // have been measured, not only when the adapter asks.
        slrPredictionAnswersRecyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateHeights()
        }
        slBackButton?.setOnClickListener { predictionsActions.close?.invoke() }
    }

    abstract fun setLayoutParams(state: State)

    /**
     * onLoaded is invoked by the subclass's layout manager; the callback passed here posts
     * setLayoutParams once using the adapter's latest state.
     */
    abstract fun createLayoutManager(state: State,
                                     onLoaded: () -> Unit): RecyclerView.LayoutManager

    abstract fun setRecyclerViewItemSpaces(state: State)

    @SuppressLint("SetTextI18n")
    override fun applyState(state: State) {
        applyColors(state)

        slBackButton?.visibleIf(state.backToPickHistory)

        // In landscape with the back button shown, the company logo is shown in the toolbar
        // instead of the regular company logo view
        val showCompanyLogoToolbar = !context.isScreenPortrait() && state.backToPickHistory
        val showCompanyLogo = !showCompanyLogoToolbar && !state.backToPickHistory
        slrCompanyLogo.visibleIf(showCompanyLogo)

        // Company Logo for the landscape orientation
        if (!context.isScreenPortrait()) {
            toolbar?.visibleIf(showCompanyLogoToolbar)
            // The landscape logo container also stays hidden when there is no logo URL.
            slrCompanyLogoContainer?.visibleIf(!showCompanyLogoToolbar && !state.logo.isNullOrEmpty())
        }

        // The close button is hidden exactly when the toolbar logo takes its place.
        slCloseButton?.visibility = if (!showCompanyLogoToolbar) View.VISIBLE else View.GONE

        // Only loads while the image view has no drawable, so later states do not reload the logo,
        // and a changed logo URL is not applied.
        if (!state.logo.isNullOrEmpty() && slrCompanyLogo.drawable == null) {
            slrCompanyLogo.loadUrl(state.logo)
        }

        slrQuestionText.text = state.subject

        state.settingsPrimaryColor?.let {
            gradient.backgroundTintList = ColorStateList.valueOf(it.toInt())
        }

        // In landscape the gradient appears only together with the toolbar logo.
        gradient.visibleIf(context.isScreenPortrait() || showCompanyLogoToolbar)

        // View that shows correct/incorrect result
        if (state.result != null) {
            // Uses the two-line layout when in portrait or showing prediction results and a
            // description exists; otherwise it uses one combined line. With a null description the
            // trailing space left by the template is removed by trimEnd.
            if ((context.isScreenPortrait() || state.type == State.Type.PREDICTIONS_RESULT) &&
                !state.answerCorrectDescription.isNullOrEmpty()
            ) {
                slrCorrectText1.text = state.answerCorrect
                slrCorrectText2.text = state.answerCorrectDescription
            } else {
                slrCorrectText.text = "${state.answerCorrect} ${state.answerCorrectDescription.orEmpty()}".trimEnd()
            }
            if ((context.isScreenPortrait() || state.type == State.Type.PREDICTIONS_RESULT) &&
                !state.answerIncorrectDescription.isNullOrEmpty()
            ) {
                slrIncorrectText1.text = state.answerIncorrect
                slrIncorrectText2.text = state.answerIncorrectDescription
            } else {
                slrIncorrectText.text = "${state.answerIncorrect} ${state.answerIncorrectDescription.orEmpty()}".trimEnd()
            }
        }

        // showingResult and answerViewType are set before state, so the adapter has both when it
        // receives the new state.
        adapter.showingResult = state.result != null
        adapter.answerViewType = state.answerViewType
        adapter.state = state

        setVisibility(state)

        // Set layout manager
        if (variants != state.variants) {
            // A new variants list allows the onLoaded callback to post setLayoutParams again.
            layoutParamsUpdated = false

            shouldUpdateVariantsHeight = state.answerViewType == State.AnswerViewType.BOX
                    && !context.isScreenPortrait()
            adapter.items = state.variants

            if (!layoutManagerInitialized) {
                // The callback reads adapter.state when the posted block runs, not the state
                // captured here, so it lays out with whatever state is newest at that moment.
                slrPredictionAnswersRecyclerView.layoutManager = createLayoutManager(state) {
                    if (!layoutParamsUpdated) {
                        layoutParamsUpdated = true

                        // Posting defers setLayoutParams until after the current layout pass has
                        // finished.
                        post {
                            setLayoutParams(adapter.state!!)
                        }
                    }
                }
                layoutManagerInitialized = true
            }

            // An empty variants list skips layout params and item spacing entirely.
            if (state.variants.isNotEmpty()) {
                if (context.isScreenPortrait()) {
                    // Portrait applies layout params at once; landscape waits for the onLoaded
                    // callback or for fillingAnimationFinished below.
                    setLayoutParams(state)
                }
                setRecyclerViewItemSpaces(state)
            }
        }

        variants = state.variants

        // Show success animations after the filling animation is finished(e.g. progress bar of
        // the correct prediction the user has chosen)
        if (state.fillingAnimationFinished && (state.type == State.Type.TRIVIA && state.result == true
            || state.type == State.Type.POLLS && state.result != null)
        ) {
            // Reached when filling has finished and either trivia was answered correctly or a poll
            // has any result.
            if (!successAnimationStarted) {
                if (state.type == State.Type.TRIVIA) {
                    // Confetti is trivia-only and plays only the 0.2 to 0.9 portion of the
                    // animation, starting from progress 0.
                    slConfettiLottieView.setAnimation("lottie/predictions_result_confetti.json")
                    slConfettiLottieView.progress = 0.0f
                    slConfettiLottieView.setMinProgress(0.2f)
                    slConfettiLottieView.setMaxProgress(0.9f)

                    slConfettiLottieView.visible()
                    slConfettiLottieView.playAnimation()

                    // The listener is added only once thanks to successAnimationStarted, and it
                    // uses the state captured at that moment, so the points animation shows that
                    // state's toWin.
                    slConfettiLottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            if (state.type == State.Type.TRIVIA && state.result == true
                                && !state.expiredTrivia
                            ) {
                                slrToWinPointsView.animateResult(true, state.toWin)
                            }
                        }
                    })
                }

                // The check animation plays for both correct trivia and polls with a result.
                slCheckLottieView.setAnimation("lottie/predictions_check.json")
                slCheckLottieView.progress = 0.0f
                slCheckLottieView.visible()
                slCheckLottieView.playAnimation()

                successAnimationStarted = true
            }
        } else {
            // A wrong, unexpired trivia answer animates zero points; no flag limits this, so it
            // runs on every call that matches.
            if (state.fillingAnimationFinished
                && state.type == State.Type.TRIVIA && state.result == false
                && !state.expiredTrivia
            ) {
                slrToWinPointsView.animateResult(false, 0)
            }
            // Confetti is hidden in every case that is not a success.
            slConfettiLottieView.gone()
        }

        if (state.fillingAnimationFinished
            && !isAnswerShown
        ) {
            // In landscape the final layout params are applied once filling is first reported
            // finished; portrait already applied them when the variants changed.
            if (!context.isScreenPortrait()) {
                setLayoutParams(state)
            }

            isAnswerShown = true
        }

        // Runs before applyCloseMessageState, so the popup can still hide the points view for
        // predictions afterwards.
        slrToWinPointsView.update(state)

        applyCloseMessageState(state)
    }

    /**
     * Update all the Prediction Box items to have the same height.
     */
    private fun updateHeights() {
        // Example: child heights 120, 150 and 0 give a maximum of 150. The 120 box is raised to
        // 150, while the zero-height box, not yet laid out, is left alone.
        if (shouldUpdateVariantsHeight) {
            // The maximum is taken over every attached child, including ones that are not box
            // views.
            val height: Int? = slrPredictionAnswersRecyclerView.children.map { it.height }.maxOrNull()
            if (height != null) {
                slrPredictionAnswersRecyclerView.children.forEach { view ->
                    if (view is PredictionsVariantBoxView
                        && view.height() != 0
                        && view.height() < height
                    ) {
                        view.height(height)
                    }
                }
            }
        }
    }

    private fun applyCloseMessageState(state: State) {
        if (state.showPopup) {
            // The expired-timer text applies to any state type and replaces the emoji with the
            // more-to-come image.
            if (state.timerExpired) {
                slCloseTitle.text = context.getString(R.string.slr_predictions_timer_expired_title)
                slCloseDescription.text =
                    context.getString(R.string.slr_predictions_timer_expired_description)
                slCloseEmoji.gone()
                slMoreToComeImage.visible()
            } else {
                // Only trivia and predictions set closed-market text; other types keep whatever
                // text the popup already had.
                if (state.type == State.Type.TRIVIA || state.type == State.Type.PREDICTIONS) {
                    // The title changes only for initially closed markets; otherwise the title
                    // from an earlier state or the layout remains.
                    if (state.initiallyClosed) {
                        slCloseTitle.text =
                            context.getString(R.string.slr_predictions_market_closed_title)
                    }
                    slCloseDescription.text = if (state.initiallyClosed) {
                        context.getString(R.string.slr_predictions_market_initially_closed_description)
                    } else {
                        context.getString(R.string.slr_predictions_market_closed_description)
                    }
                    slCloseEmoji.visible()
                    slMoreToComeImage.gone()
                    if (state.type == State.Type.PREDICTIONS) {
                        // Overrides the visibility that update() set just before, because this
                        // method runs last in applyState.
                        slrToWinPointsView.gone()
                    }
                }
            }
        }
        // The popup and its optional background are shown or hidden together on every call,
        // whatever the type.
        slCloseMessage.visibleIf(state.showPopup)
        slCloseMessageBackground?.visibleIf(state.showPopup)
    }

    /**
     * Changes set after the full filling of the progress bar for variants
     */
    private fun setVisibility(state: State) {
        // Each call starts by hiding these six result views, then shows the ones the current state
        // needs; the incorrect text views are not reset here.
        slrPredictionsCorrect.gone()
        slrPredictionsIncorrect.gone()
        slrCorrectText.gone()
        slrCorrectText1.gone()
        slrCorrectText2.gone()
        slrResultText.gone()

        // Trivia and prediction results show the correct or incorrect container that matches the
        // result, but only after filling finishes.
        if ((state.type == State.Type.TRIVIA || state.type == State.Type.PREDICTIONS_RESULT)
            && state.result != null
            && state.fillingAnimationFinished
        ) {
            // Show correct answer view after filling the progress bar
            slrPredictionsCorrect.visibleIf(state.result == true)
            // Show incorrect answer view after filling the progress bar
            slrPredictionsIncorrect.visibleIf(state.result == false)
            slrCorrectText.visible()
            slrCorrectText1.visible()
            slrCorrectText2.visible()
        }

        // Polls show the result text inside the correct container only, and only when showAnswer
        // is set.
        if (state.type == State.Type.POLLS && state.result != null
            && state.showAnswer
            && state.fillingAnimationFinished
        ) {
            slrResultText.visible()
            slrPredictionsCorrect.visible()
        }

        // A non-transparent popup hides the question, the answers and the result views
        if (state.showPopup && !state.isPopupTransparent) {
            // Later calls in this method never make these views visible again; other code would
            // have to restore them.
            slrQuestionText.gone()
            slrPredictionAnswersRecyclerView.gone()

            slrPredictionsCorrect.gone()
            slrPredictionsIncorrect.gone()
        }
    }

    /**
     * Tints the result backgrounds for polls and for non-result states in landscape
     */
    private fun applyColors(state: State) {
        // Example: landscape trivia gets the translucent white tint, as does any poll, while
        // portrait or landscape prediction results keep their existing tint, which is never reset
        // here.
        val portrait = context.isScreenPortrait()

        if (state.type == State.Type.POLLS
            || !portrait && state.type != State.Type.PREDICTIONS_RESULT
        ) {
            slrPredictionsCorrect.backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.slr_white_alpha_10)
            slrPredictionsIncorrect.backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.slr_white_alpha_10)
        }
    }

    private fun PredictionsToWinPointsView.update(state: State) {
        // The timer is hidden when there is no countdown maximum, unless the trivia has expired.
        if (state.countDownMax <= 0 && !state.expiredTrivia) {
            timerVisible = false
        } else {
            timerVisible = true
            // An expired trivia forces the circle to zero and uses the zero-points text colour.
            circleNumber = state.countDown
            if (state.expiredTrivia) {
                circleNumber = 0
                pointsTextColor = ContextCompat.getColor(context, R.color.slr_predictions_zero_points)
            }
            val percent = if (state.expiredTrivia) {
                0
            } else {
                // Integer percent, e.g. countDown 30 of countDownMax 60 gives 50. Since this
                // branch is only reached with countDownMax <= 0 when expiredTrivia is set, which
                // returns 0 first, there is no division by zero.
                state.countDown * 100 / state.countDownMax
            }
            // At 15 or fewer remaining, the circle switches to the finish colour; the attribute
            // falls back to the given colour resource.
            val color = if (state.countDown <= 15) {
                context.colorByAttribute(R.attr.slrPredictionsTimerFinishColor, R.color.slr_predictions_result_loose)
            } else {
                context.colorByAttribute(R.attr.slrPredictionsTimerColor, R.color.slr_predictions_selected_blue)
            }
            setCirclePrc(percent, color)
        }

        when (state.type) {
            State.Type.TRIVIA -> {
                // For trivia, toWin is shown when points are positive and there is a countdown, or
                // always once the trivia has expired.
                toWinVisible = state.toWin > 0 && state.countDownMax > 0 || state.expiredTrivia
                toWinText = resources.getString(R.string.slr_predictions_to_win)
                pointsText = resources.getString(R.string.slr_predictions_to_win_points, state.toWin)
            }
            State.Type.PREDICTIONS -> {
                toWinVisible = true
                // A selected value of -1 hides toWin and leaves the earlier texts unchanged.
                if (state.selected == -1) {
                    toWinVisible = false
                } else {
                    toWinText = resources.getString(R.string.slr_predictions_to_win)
                    pointsText =
                        resources.getString(R.string.slr_predictions_to_win_points, state.toWin)
                }
            }
            else -> {
                toWinVisible = false
            }
        }

        // The whole points view is visible when either the toWin part or the timer is visible.
        visibleIf(toWinVisible == true || timerVisible == true)
    }

    /**
     * Nothing is released here; the view holds no resources of its own to free.
     */
    override fun release() {
    }
}
