/*
 * The games onboarding as a games invite link opens it (fragmentGamesInvite, from a gamification
 * deep link): the same pages and join step, with the joining reported as coming from an invite.
 * The invite itself ("inviteData") travels as a Serializable.
 */
package io.melsator.sdk.games.invite

import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingFragment
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingType

class GamesInviteFragment : PredictionsOnboardingFragment() {

    /** The invite that opened this screen. */
    @Suppress("DEPRECATION")
    val inviteData: InviteData?
        get() = arguments?.getSerializable("inviteData") as? InviteData

    override fun onboardingType(): PredictionsOnboardingType = PredictionsOnboardingType.INVITE
}
