/*
 * Shows a prediction variant's result on an answer row, then calls onEnd.
 */
package io.melsator.sdk.games.question.view.variants

import io.melsator.sdk.games.question.PredictionVariant

interface TriviaResultView {

    fun showResult(variant: PredictionVariant, primaryColor: Int, onEnd: () -> Unit)
}
