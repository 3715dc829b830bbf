/*
 * Builds the navigation actions that leave the factoid screen. Each factory only forwards its
 * arguments, defaults included, to the matching action on the top-level graph, so the destinations
 * and argument keys are defined there.
 */
package io.melsator.sdk.predictions.factoid

import androidx.navigation.NavDirections
import io.melsator.sdk.TopNavGraphDirections

class FactoidFragmentDirections private constructor() {
  companion object {
    fun actionPredictions(
      id: String,
      openedFromHistory: Boolean = false,
      showStats: Boolean = false
    ): NavDirections = TopNavGraphDirections.actionQuestion(id, openedFromHistory, showStats)

    fun actionFactoid(
      id: String,
      factoid: String,
      openedFromHistory: Boolean = false
    ): NavDirections = TopNavGraphDirections.actionFactoid(id, factoid, openedFromHistory)

    /**
     * questionTitle may be null; the other strings are required.
     */
    fun actionFactoidTweet(
      questionId: String,
      questionTitle: String?,
      factoidTweet: String,
      openedFromHistory: Boolean = false
    ): NavDirections = TopNavGraphDirections.actionFactoidTweet(questionId, questionTitle,
        factoidTweet, openedFromHistory)
  }
}
