/*
 * The games onboarding as a games invite link opens it (fragmentGamesInvite, from a gamification
 * deep link): the same pages and join step, with the joining reported as coming from an invite.
 * The invite ("inviteData") is the deep link's; the join itself needs nothing more from it.
 */
package io.melsator.sdk.games.invite

import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingFragment
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingType

class GamesInviteFragment : PredictionsOnboardingFragment() {

    override fun onboardingType(): PredictionsOnboardingType = PredictionsOnboardingType.INVITE
}
