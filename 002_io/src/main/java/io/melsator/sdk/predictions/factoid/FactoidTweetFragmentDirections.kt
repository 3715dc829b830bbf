/*
 * Builds navigation actions that lead away from the factoid tweet screen. Each function forwards
 * its arguments unchanged to the matching TopNavGraphDirections action. The private constructor
 * leaves the companion functions as the only entry points.
 */
package io.melsator.sdk.predictions.factoid

import androidx.navigation.NavDirections

class FactoidTweetFragmentDirections private constructor() {
  companion object {
    public fun actionPredictions(
      id: String,
      openedFromHistory: Boolean = false,
      showStats: Boolean = false,
    ): NavDirections = io.melsator.sdk.TopNavGraphDirections.actionQuestion(id,
        openedFromHistory, showStats)

    public fun actionFactoid(
      id: String,
      factoid: String,
      openedFromHistory: Boolean = false,
    ): NavDirections = io.melsator.sdk.TopNavGraphDirections.actionFactoid(id, factoid,
        openedFromHistory)

    /**
     * Takes the same four values as FactoidTweetFragmentArgs, with the same false default for
     * openedFromHistory.
     */
    public fun actionFactoidTweet(
      questionId: String,
      questionTitle: String?,
      factoidTweet: String,
      openedFromHistory: Boolean = false,
    ): NavDirections = io.melsator.sdk.TopNavGraphDirections.actionFactoidTweet(questionId,
        questionTitle, factoidTweet, openedFromHistory)
  }
}
