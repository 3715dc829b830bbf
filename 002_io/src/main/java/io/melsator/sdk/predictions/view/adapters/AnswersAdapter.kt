/*
 * Shows answer variants in a RecyclerView, building a row or box view for each and binding its
 * text, icon, selection and result. setItems diffs the incoming list against the held one and
 * dispatches only the changes. Binding reads the shared state, answerViewType and showingResult
 * fields to decide what each view shows. Taps go to the submit action unless results are showing.
 */
package io.melsator.sdk.predictions.view.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.sdk.predictions.AnswerIconSize
import io.melsator.sdk.predictions.PredictionVariant
import io.melsator.sdk.predictions.State
import io.melsator.sdk.predictions.view.PredictionsActions
import io.melsator.sdk.predictions.view.variants.PredictionsAnswerVariantView
import io.melsator.sdk.predictions.view.variants.PredictionsVariantBoxView
import io.melsator.sdk.predictions.view.variants.PredictionsVariantRowView
import io.melsator.sdk.predictions.view.variants.TriviaResultView

class AnswersAdapter internal constructor(
    private val predictionsActions: PredictionsActions,
    private val updateHeight: () -> Unit
) :  RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the adapter's own list; setItems replaces its contents in place rather than swapping
     * the reference.
     */
    private val answers: ArrayList<PredictionVariant> = arrayListOf()

    /**
     * Each click listener reads this when the tap happens, so setting it blocks submits at once,
     * while the shown results change only on the next bind.
     */
    var showingResult: Boolean = false
    /**
     * Both lateinit fields must be set before the first layout, since getItemViewType and bind
     * read them and would throw otherwise.
     */
    lateinit var state: State
    lateinit var answerViewType: State.AnswerViewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // viewType is the AnswerViewType ordinal returned by getItemViewType, mapped back here to
        // a row or box view.
        val answersType = when(State.AnswerViewType.values()[viewType]) {
            State.AnswerViewType.ROW -> PredictionsVariantRowView(parent.context)
            State.AnswerViewType.BOX -> PredictionsVariantBoxView(parent.context)
        }
        answersType.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        return AnswerViewHolder(answersType)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is AnswerViewHolder)
            holder.bind(answers[position])
    }

    /**
     * Every position returns the same type, so all answers use one layout at a time.
     */
    override fun getItemViewType(position: Int): Int {
        return answerViewType.ordinal
    }

    override fun getItemCount(): Int {
        return answers.size
    }

    fun setItems(variants: List<PredictionVariant>) {
        // The diff is computed while answers still holds the old items, because the callback reads
        // them. Updates are dispatched only after the new items are in place, so rebinding sees
        // them.
        val diffResult = DiffUtil.calculateDiff(
            DiffPredictionVariant(
                variants,
                answers
            )
        )
        answers.clear()
        answers.addAll(variants)
        diffResult.dispatchUpdatesTo(this)
    }

      inner class AnswerViewHolder(private val variantView: PredictionsAnswerVariantView): RecyclerView.ViewHolder(variantView.view) {

        @SuppressLint("SetTextI18n")
        fun bind(variant: PredictionVariant) {
            // In portrait, box views are stretched to match the parent's height.
            if(variantView.view.context.isScreenPortrait() && answerViewType == State.AnswerViewType.BOX)
                (variantView as PredictionsVariantBoxView).setHeightMatchParent()

            val color = state.getPrimaryColor(itemView.context)

            // Outside trivia the selection is set up front; trivia sets it only while results are
            // hidden.
            if (state.type != State.Type.TRIVIA)
                variantView.select(variant.selected, color)
            variantView.setText(variant.text)

            // A null icon size leaves the icon untouched.
            when (variant.iconSize) {
                AnswerIconSize.BIG_ICON -> variantView.setIcon(variant.iconId)
                AnswerIconSize.SMALL_ICON -> variantView.setRoundedIcon(variant.iconId)
                AnswerIconSize.CENTERED_ICON -> variantView.setCenteredIcon(variant.iconId)
                null -> {}
            }

            variantView.view.setOnClickListener {
                val submit = predictionsActions.submit
                if (!showingResult && submit != null)
                    submit(variant)
            }

            if (showingResult) {

                // Trivia and prediction-result screens need a TriviaResultView, which gets the
                // whole variant. Polls and predictions get the percent and selection instead.
                if ((state.type == State.Type.TRIVIA || state.type == State.Type.PREDICTIONS_RESULT)  && variantView is TriviaResultView)
                    variantView.showResult(variant, color)

                if (state.type == State.Type.POLLS || state.type == State.Type.PREDICTIONS)
                    variantView.showResult(variant.percent, variant.selected, color)
            } else {
                if (state.type == State.Type.TRIVIA)
                    variantView.select(variant.selected, color)
                variantView.hideResult()
                if (state.type == State.Type.PREDICTIONS)
                    // Before results are shown, predictions display the variant's points, so a
                    // value of 10 gives "10 pts".
                    variantView.setResult("${variant.value} pts")
            }

            // Box views are given updateHeight to run when attached.
            if(variantView.view is PredictionsVariantBoxView)
                (variantView.view as PredictionsVariantBoxView).setOnAttached(updateHeight)

        }
    }
}
