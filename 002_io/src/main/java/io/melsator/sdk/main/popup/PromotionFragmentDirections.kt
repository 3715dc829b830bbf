/*
 * Gives navigation actions for the promotion screen, each one forwarding its arguments unchanged
 * to the matching TopNavGraphDirections action. The private constructor leaves the companion
 * functions as the only entry points.
 */
package io.melsator.sdk.main.popup

import androidx.navigation.NavDirections
import io.melsator.sdk.TopNavGraphDirections

class PromotionFragmentDirections private constructor() {
  companion object {
    /**
     * When the flags are not given, they default to false.
     */
    public fun actionQuestion(
      id: String,
      openedFromHistory: Boolean = false,
      showStats: Boolean = false,
    ): NavDirections = TopNavGraphDirections.actionQuestion(id, openedFromHistory, showStats)

    public fun actionFactoid(
      id: String,
      factoid: String,
      openedFromHistory: Boolean = false,
    ): NavDirections = TopNavGraphDirections.actionFactoid(id, factoid, openedFromHistory)

    public fun actionFactoidTweet(
      questionId: String,
      questionTitle: String?,
      factoidTweet: String,
      openedFromHistory: Boolean = false,
    ): NavDirections = TopNavGraphDirections.actionFactoidTweet(questionId, questionTitle,
        factoidTweet, openedFromHistory)

    public fun actionPromotion(): NavDirections = TopNavGraphDirections.actionPromotion()
  }
}
