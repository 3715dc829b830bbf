/*
 * Supplies theme helpers shared by the SDK's fragments. It resolves a theme attribute to a
 * resource id, exposes a coroutine scope tied to the fragment's view, and maps a fragment's
 * concrete class to a style resource. The mapping combines the style overrides held in SLRTheme
 * with SDK defaults. SLRBaseBottomSheetDialogFragment calls the get operator through
 * MelsaTor.theme[this] and wraps its inflater context in the style it returns.
 */
package io.melsator.sdk.base

import android.util.TypedValue

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRTheme
import io.melsator.sdk.ad.FullBleedAdFragment
import io.melsator.sdk.ad.InsightAdFragment
import io.melsator.sdk.ad.QuestionAdFragment
import io.melsator.sdk.auth.AuthRequiredFragment
import io.melsator.sdk.calls.call.WatchPartyFragment
import io.melsator.sdk.calls.details.WatchPartyDetailsFragment
import io.melsator.sdk.calls.invite.WatchPartyInviteFragment
import io.melsator.sdk.calls.recent.WatchPartyRecentFragment
import io.melsator.sdk.games.invite.GamesInviteFragment
import io.melsator.sdk.games.onboarding.GamesOnboardingFragment
import io.melsator.sdk.games.onboarding.GamesTermsFragment
import io.melsator.sdk.games.question.QuestionFragment
import io.melsator.sdk.invite.InviteFragment
import io.melsator.sdk.main.MelsaTorFragment
import io.melsator.sdk.main.promotion.PromotionFragment
import io.melsator.sdk.main.promotion.PromotionFullFragment
import io.melsator.sdk.main.promotion.PromotionShopFragment
import io.melsator.sdk.messaging.chat.ChatFragment
import io.melsator.sdk.messaging.chat.ManagedChatFragment
import io.melsator.sdk.messaging.chat.details.ChatDetailsFragment
import io.melsator.sdk.messaging.chat.participants.ChatParticipantFragment
import io.melsator.sdk.messaging.chat.participants.ManagedChatParticipantsFragment
import io.melsator.sdk.messaging.chats.ChatsFragment
import io.melsator.sdk.messaging.invite.ChatInviteGroupFragment
import io.melsator.sdk.messaging.sendmessage.ChatSendMessageFragment
import io.melsator.sdk.polymarket.PolymarketFragment
import io.melsator.sdk.predictions.factoid.FactoidFragment
import io.melsator.sdk.predictions.factoid.FactoidTweetFragment
import io.melsator.sdk.predictions.leaderboard.LeaderboardFragment
import io.melsator.sdk.profile.ProfileAlertsFragment
import io.melsator.sdk.profile.ProfileFriendsFragment
import io.melsator.sdk.profile.ProfileMessagesFragment
import io.melsator.sdk.profile.ProfileSoundsFragment
import io.melsator.sdk.profile.ProfileStatusFragment
import io.melsator.sdk.statistics.StatisticsFragment
import io.melsator.sdk.web.WebFragment

/**
 * Resolves against this fragment's theme with resolveRefs set, so an attribute that points at
 * another attribute is followed to the final resource. If the attribute is absent,
 * resolveAttribute returns false and the fresh TypedValue's resourceId of 0 is returned.
 */
fun SLRBaseFragment.resoleAttributeResId(attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}

/**
 * Reading this before onCreateView or after onDestroyView throws, because viewLifecycleOwner has
 * no view then. Coroutines launched in it are cancelled when the view is destroyed, not when the
 * fragment is.
 */
val SLRBaseFragment.uiScope: LifecycleCoroutineScope
    get() = viewLifecycleOwner.lifecycleScope

// Resolves the theme style for the given fragment, falling back to the SDK default style of its group.
operator fun SLRTheme.get(fragment: Fragment): Int {
    // Logs every lookup with the fragment's class name.
    SLRLog.d("MelsaTorUI.CustomTheme", "Fragment ${fragment::class.simpleName}")
    fragment.apply {
        // Branches are tested top to bottom and the first type match wins. Each group returns its
        // SLRTheme override when that override is non-null, and otherwise the group's SDK default.
        // For example, a ChatFragment with chatTheme null gets R.style.MelsaTorSDK_ChatTheme. A
        // fragment in no group gets baseTheme, or R.style.MelsaTorSDK_AppTheme when that is
        // null.
        return when {
            // Profile settings screens share profileTheme.
            this is ProfileAlertsFragment ||
                    this is ProfileFriendsFragment ||
                    this is ProfileMessagesFragment ||
                    this is ProfileSoundsFragment ||
                    this is ProfileStatusFragment -> profileTheme ?: R.style.MelsaTorSDK_ProfileTheme

            // The main container, web and auth-required screens share mainTheme.
            this is WebFragment ||
                    this is AuthRequiredFragment ||
                    this is MelsaTorFragment -> mainTheme ?: R.style.MelsaTorSDK_MainTheme

            // Watch party screens share watchPartyTheme.
            this is WatchPartyRecentFragment ||
                    this is WatchPartyDetailsFragment ||
                    this is WatchPartyInviteFragment ||
                    this is WatchPartyFragment -> watchPartyTheme
                ?: R.style.MelsaTorSDK_WatchPartyTheme

            this is InviteFragment -> inviteTheme ?: R.style.MelsaTorSDK_InviteTheme

            // Factoid, question, leaderboard and games onboarding screens share gamesTheme (the leaderboard
            // home/friends screens it named have no screen in this program).
            this is FactoidFragment ||
                    this is FactoidTweetFragment ||
                    this is QuestionFragment ||
                    this is LeaderboardFragment ||
                    this is GamesInviteFragment ||
                    this is GamesTermsFragment ||
                    this is GamesOnboardingFragment -> gamesTheme ?: R.style.MelsaTorSDK_GamesTheme

            // The statistics screen uses statisticsTheme (the golf and football summaries it named have no screen in this program).
            this is StatisticsFragment -> statisticsTheme
                ?: R.style.MelsaTorSDK_StatisticsTheme

            // Both managed and plain chat screens share chatTheme.
            this is ManagedChatFragment ||
                    this is ManagedChatParticipantsFragment ||
                    this is ChatFragment ||
                    this is ChatsFragment ||
                    this is ChatSendMessageFragment ||
                    this is ChatDetailsFragment ||
                    this is ChatParticipantFragment ||
                    this is ChatInviteGroupFragment -> chatTheme
                ?: R.style.MelsaTorSDK_ChatTheme

            // Ad and promotion screens share promotionTheme.
            this is QuestionAdFragment ||
                    this is InsightAdFragment ||
                    this is PromotionFragment ||
                    this is PromotionShopFragment ||
                    this is FullBleedAdFragment ||
                    this is PromotionFullFragment -> promotionTheme
                ?: R.style.MelsaTorSDK_PromotionTheme

            // Always uses a fixed style; no SLRTheme field is consulted, so this fragment cannot
            // be restyled through SLRTheme.
            this is PolymarketFragment -> R.style.MelsaTorSDK_Polymarket

            else -> baseTheme ?: R.style.MelsaTorSDK_AppTheme
        }
    }
}
