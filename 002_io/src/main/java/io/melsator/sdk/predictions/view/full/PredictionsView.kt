/*
 * Hosts one child view chosen by the state's type and passes every state on to it. The child is
 * rebuilt only when the type changes.
 */
package io.melsator.sdk.predictions.view.full

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import io.melsator.sdk.predictions.State
import io.melsator.sdk.predictions.view.PredictionsBaseView

class PredictionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PredictionsBaseView(context, attrs, defStyleAttr) {
    /**
     * When the type changes, the old child is released and removed. TRIVIA and POLLS then get an
     * answers view, PREDICTIONS a bets view, and PREDICTIONS_RESULT a bets result view, each with
     * this view as its actions. The child is then sized to fill this view and receives the state.
     */
    override fun applyState(state: State) {
        if (state.type != type) {
            predictionStateView?.release()
            this.removeAllViews()

            predictionStateView = when (state.type) {
                State.Type.TRIVIA, State.Type.POLLS -> PredictionsAnswersView(this, context)
                State.Type.PREDICTIONS -> PredictionsBetsView(this, context)
                State.Type.PREDICTIONS_RESULT -> PredictionsBetsResultView(this, context)
            }
            addView(predictionStateView as View)
        }
        (predictionStateView as View).layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        predictionStateView?.applyState(state)
        // Recorded last, so the next call compares the new state against the type now shown.
        type = state.type
    }
}
