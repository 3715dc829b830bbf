package io.melsator.sdk.base

import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRTheme
import io.melsator.sdk.auth.countrypicker.CountryPickerFragment
import io.melsator.sdk.auth.success.AuthSuccessFragment
import io.melsator.sdk.auth.sync.AuthSyncFragment
import io.melsator.sdk.auth.verifyphone.AuthVerifyPhoneFragment
import io.melsator.sdk.auth.verifypin.AuthVerifyPinFragment
import io.melsator.sdk.calls.call.WatchPartyFragment
import io.melsator.sdk.calls.details.WatchPartyDetailsFragment
import io.melsator.sdk.calls.ended.EndedWatchPartyFragment
import io.melsator.sdk.calls.invite.WatchPartyInviteFragment
import io.melsator.sdk.calls.recent.WatchPartyRecentFragment
import io.melsator.sdk.invite.start.InviteStartFragment
import io.melsator.sdk.invite.success.InviteSuccessFragment
import io.melsator.sdk.main.MelsaTorFragment
import io.melsator.sdk.messaging.chat.ChatFragment
import io.melsator.sdk.messaging.chat.details.ChatDetailsFragment
import io.melsator.sdk.messaging.chat.participants.ChatParticipantFragment
import io.melsator.sdk.messaging.chats.ChatsFragment
import io.melsator.sdk.messaging.invite.ChatInviteGroupFragment
import io.melsator.sdk.messaging.sendmessage.ChatSendMessageFragment
import io.melsator.sdk.predictions.PredictionsFragment
import io.melsator.sdk.predictions.highlights.HighlightsFragment
import io.melsator.sdk.predictions.leaderboard.LeaderboardFragment
import io.melsator.sdk.predictions.leaderboard.LeaderboardHomeFragment
import io.melsator.sdk.predictions.leaderboard.LeaderboardListFragment
import io.melsator.sdk.profile.ProfileAlertsFragment
import io.melsator.sdk.profile.ProfileFragment
import io.melsator.sdk.profile.ProfileFriendsFragment
import io.melsator.sdk.profile.ProfileMessagesFragment
import io.melsator.sdk.profile.ProfileSoundsFragment
import io.melsator.sdk.profile.ProfileStatusFragment
import io.melsator.sdk.profile.edit.ProfileEditFragment
import io.melsator.sdk.statistics.StatisticsFragment
import io.melsator.sdk.statistics.football.FootballSummaryFragment
import io.melsator.sdk.statistics.golf.GolfSummaryFragment

/**
 * Resolves refs fully; if the attribute is missing from the theme or holds a plain value,
 * resourceId stays 0.
 */
fun MelsaTorBaseFragment.resoleAttributeResId(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}

/**
 * viewLifecycleOwner throws outside onCreateView..onDestroyView, and work in this scope is
 * cancelled when the view is destroyed.
 */
val MelsaTorBaseFragment.uiScope: LifecycleCoroutineScope
    get() = viewLifecycleOwner.lifecycleScope



/**
 * Picks the style for a fragment: the caller-supplied theme for its section if set, else the SDK
 * default style for that section.
 */
internal fun SLRTheme.get(fr: Fragment): Int {
    // Logs every lookup, so each fragment that asks for a theme shows up in debug output.
    SLRLog.d("MelsaTorUI.CustomTheme", "Fragment ${fr::class.simpleName}")
    // "is" also matches subclasses and the first matching branch wins, so a fragment extending one
    // listed in an earlier branch gets that earlier theme.
    val theme = when(fr) {
        is AuthSyncFragment,
        is AuthVerifyPhoneFragment,
        is CountryPickerFragment,
        is AuthVerifyPinFragment,
        is AuthSuccessFragment -> {
            authTheme ?: R.style.MelsaTorSDK_AuthTheme
        }
        is ProfileFragment,
        is ProfileAlertsFragment,
        is ProfileFriendsFragment,
        is ProfileEditFragment,
        is ProfileMessagesFragment,
        is ProfileSoundsFragment,
        is ProfileStatusFragment -> {
            profileTheme ?: R.style.MelsaTorSDK_ProfileTheme
        }
        is MelsaTorFragment -> {
            mainTheme ?: R.style.MelsaTorSDK_MainTheme
        }
        is WatchPartyRecentFragment,
        is WatchPartyDetailsFragment,
        is WatchPartyInviteFragment,
        is EndedWatchPartyFragment,
        is WatchPartyFragment -> {
            watchPartyTheme ?: R.style.MelsaTorSDK_WatchPartyTheme
        }
        is InviteStartFragment,
        is InviteSuccessFragment -> {
            inviteTheme ?: R.style.MelsaTorSDK_InviteTheme
        }
        is PredictionsFragment,
        is LeaderboardHomeFragment,
        is LeaderboardListFragment,
        is LeaderboardFragment,
        is HighlightsFragment ->
            predictionsTheme ?: R.style.MelsaTorSDK_PredictionsTheme
        is GolfSummaryFragment,
        is FootballSummaryFragment,
        is StatisticsFragment ->
            statisticsTheme ?: R.style.MelsaTorSDK_StatisticsTheme
        is ChatFragment,
        is ChatsFragment,
        is ChatSendMessageFragment,
        is ChatDetailsFragment,
        is ChatParticipantFragment,
        is ChatInviteGroupFragment  -> {
            messengerTheme ?: R.style.MelsaTorSDK_ChatTheme
        }
        else -> {
            // Any fragment not listed above, including new screens, falls back to baseTheme or the
            // default app theme.
            baseTheme ?: R.style.MelsaTorSDK_AppTheme
        }
    }
    return theme
}
