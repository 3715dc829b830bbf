/*
 * Shows the answer options of a question game in a RecyclerView and forwards a tapped option to
 * the submit callback. The host sets state, answerViewType and the flags, then passes the options
 * to setItems, which computes a DiffUtil diff and dispatches it so that only changed rows are
 * rebound. Each row is either a row or a box variant view, and bind drives it from the shared
 * state type and showingResult. When showingResult is true, clicks are ignored and results are
 * shown, with each finished result animation reported through showResultAnimationFinished.
 */
package io.melsator.sdk.games.question.view.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.sdk.games.question.AnswerIconSize
import io.melsator.sdk.games.question.PredictionVariant
import io.melsator.sdk.games.question.State
import io.melsator.sdk.games.question.State.AnswerViewType
import io.melsator.sdk.games.question.view.variants.PredictionsAnswerVariantView
import io.melsator.sdk.games.question.view.variants.PredictionsVariantBoxView
import io.melsator.sdk.games.question.view.variants.PredictionsVariantRowView
import io.melsator.sdk.games.question.view.variants.TriviaResultView
import io.melsator.sdk.predictions.view.adapters.DiffPredictionVariant

class AnswersAdapter(
    private val submit: (PredictionVariant) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list that setItems replaces wholesale; positions in onBindViewHolder index straight
     * into it.
     */
    private val answers = ArrayList<PredictionVariant>()
    /**
     * Both lateinit properties must be assigned before the first layout pass, because
     * getItemViewType and bind read them and throw UninitializedPropertyAccessException otherwise.
     */
    lateinit var state: State
    lateinit var answerViewType: AnswerViewType
    var showingResult = false
    var showPoints = true
    var showResultAnimationFinished: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both variant views are layouts that also implement PredictionsAnswerVariantView
        val view = when (AnswerViewType.values()[viewType]) {
            AnswerViewType.ROW -> PredictionsVariantRowView(parent.context)
            AnswerViewType.BOX -> PredictionsVariantBoxView(parent.context)
        }
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return AnswerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AnswerViewHolder) {
            val variant = answers[position]
            holder.bind(variant)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type, so all rows share one layout kind at a time.
        return answerViewType.ordinal
    }

    override fun getItemCount(): Int {
        return answers.size
    }

    fun setItems(variants: List<PredictionVariant>) {
        // The diff has to run before answers is cleared, because the callback is handed this same
        // list instance and would otherwise see it already emptied.
        val diffUtilCallback = DiffPredictionVariant(variants, this.answers)
        val diffResult = DiffUtil.calculateDiff(diffUtilCallback)

        answers.clear()
        answers.addAll(variants)

        diffResult.dispatchUpdatesTo(this)
    }

    inner class AnswerViewHolder(
        private val variantView: PredictionsAnswerVariantView
    ) : RecyclerView.ViewHolder(variantView.view) {

        fun bind(variant: PredictionVariant) {
            // Only portrait screens with the BOX type take this branch, which is the only one that
            // casts the row to the box view.
            val isPortraitBox = variantView.view.context.isScreenPortrait() && answerViewType == AnswerViewType.BOX
            if (isPortraitBox) {
                variantView as PredictionsVariantBoxView
                variantView.setHeightMatchParent()
            }

            val primary = state.getPrimaryColor(itemView.context)

            // Trivia rows get their selection drawn only in the not-showing-result branch further
            // down.
            if (state.type != State.Type.TRIVIA) {
                variantView.select(variant.selected, primary)
            }

            variantView.text = variant.text

            when (variant.iconSize) {
                AnswerIconSize.BIG_ICON -> variantView.icon = variant.iconId
                AnswerIconSize.SMALL_ICON -> variantView.roundedIcon = variant.iconId
                AnswerIconSize.CENTERED_ICON -> variantView.centeredIcon = variant.iconId
                else -> {}
            }

            variantView.view.setOnClickListener {
                // The flag is read at click time, so turning showingResult on also blocks rows
                // that were bound before it changed.
                if (showingResult) return@setOnClickListener
                submit.invoke(variant)
            }

            if (showingResult) {
                // On Android TV the rows are made unfocusable while results are shown, so the
                // D-pad cannot land on them.
                if (variantView.view.context.isAndroidTv()) {
                    variantView.view.isFocusable = false
                    variantView.view.isFocusableInTouchMode = false
                    variantView.view.onFocusChangeListener = null
                }
                // This call needs the row to be a TriviaResultView; without that type check it is
                // skipped silently.
                if ((state.type == State.Type.TRIVIA
                            || state.type == State.Type.PREDICTIONS_RESULT)
                    && variantView is TriviaResultView
                ) {
                    variantView.showResult(variant, primary) {
                        // Every row that shows a result forwards to this one shared callback, so
                        // it can be reached once per visible row.
                        showResultAnimationFinished?.invoke()
                    }
                }

                if (state.type == State.Type.POLLS || state.type == State.Type.PREDICTIONS) {
                    variantView.showResult(variant.percent, variant.selected, primary) {
                        showResultAnimationFinished?.invoke()
                    }
                }
            } else {
                if (state.type == State.Type.TRIVIA) {
                    variantView.select(variant.selected, primary)
                }
                variantView.hideResult()
                if (state.type == State.Type.PREDICTIONS && showPoints) {
                    // The point value is shown with a suffix, so a value of 50 displays as "50
                    // pts".
                    variantView.result = "${variant.value} pts"
                }
            }
        }
    }
}
