/*
 * Base fragment that gives each subclass a themed layout inflater and view-lifecycle-bound
 * helpers. On first inflation, onGetLayoutInflater clones the inflater into a lazily built
 * ContextThemeWrapper, so the fragment's layouts resolve attributes against that wrapper's theme.
 * Dependencies come from MelsaTor.koin, including the theme value used to build the wrapper. Flow
 * collection helpers and uiScope are tied to viewLifecycleOwner, so they may only be used while a
 * view exists. SLRTheme.get picks a style for a fragment by its class: it uses the matching custom
 * theme when one is set, and otherwise falls back to the SDK default.
 */
package io.melsator.sdk.base

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import io.melsator.common.mvvm.collectLatestWhenStarted
import io.melsator.common.mvvm.collectWhenResumed
import io.melsator.common.mvvm.collectWhenStarted
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.main.showErrorMessage
import kotlinx.coroutines.flow.Flow
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import android.util.TypedValue
import androidx.annotation.AttrRes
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
 * With the default contentLayoutId of 0, Fragment inflates nothing on its own, so a subclass that
 * keeps 0 must supply its view in onCreateView.
 */
abstract class MelsaTorBaseFragment(
    @LayoutRes val contentLayoutId: Int = 0
) : Fragment(contentLayoutId), KoinComponent {

    /**
     * Lazy because requireContext() throws until the fragment is attached; the theme comes from
     * Koin under the MelsaTor.theme qualifier.
     */
    val contextThemeWrapper: ContextThemeWrapper by lazy {
        // This is built once on first access and reused for the rest of the instance's life, so
        // later changes to the theme source are not seen. The get call resolves through getKoin()
        // below.
        ContextThemeWrapper(
            requireContext(),
            get(MelsaTor.theme, this)
        )
    }

    /**
     * Every get or inject made through this KoinComponent, in this class or a subclass, resolves
     * against MelsaTor.koin.
     */
    override fun getKoin(): Koin {
        return MelsaTor.koin
    }

    internal fun getTheme(): Resources.Theme = contextThemeWrapper.theme

    /**
     * The fragment is attached by the time this runs, so the lazy wrapper can call
     * requireContext() safely. The contentLayoutId inflation and any inflation through this
     * inflater then use the wrapper's theme rather than the activity's.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(contextThemeWrapper)
    }

    /**
     * viewLifecycleOwner throws before onCreateView and after onDestroyView. Call these helpers
     * from onViewCreated or later, and collection ends when the view is destroyed.
     */
    protected fun <T> Flow<T>.collectWhenStarted(block: suspend (T) -> Unit) {
        collectWhenStarted(viewLifecycleOwner) { block(it) }
    }

    protected fun <T> Flow<T>.collectLatestWhenStarted(block: suspend (T) -> Unit) {
        collectLatestWhenStarted(viewLifecycleOwner) { block(it) }
    }

    protected fun <T> Flow<T>.collectWhenResumed(block: suspend (T) -> Unit) {
        collectWhenResumed(viewLifecycleOwner) { block(it) }
    }

    /**
     * Subclasses may override this to change how errors are shown. Both overloads end in
     * showErrorMessage.
     */
    open fun showError(errorMessage: String, showGenericError: Boolean = true) {
        showErrorMessage(errorMessage, showGenericError)
    }

    /**
     * getString needs an attached fragment, so calling this while detached throws before any
     * message is shown.
     */
    open fun showError(stringResourceId: Int, showGenericError: Boolean = true) {
        showErrorMessage(getString(stringResourceId), showGenericError)
    }
}


/**
 * When the attribute is missing or resolves to a plain value rather than a resource reference,
 * typedValue.resourceId stays 0. Callers should treat 0 as "not found".
 */
fun MelsaTorBaseFragment.resoleAttributeResId(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}

/**
 * Coroutines launched here are cancelled when the view is destroyed. Reading this before the view
 * exists throws, for the same reason as viewLifecycleOwner.
 */
val MelsaTorBaseFragment.uiScope: LifecycleCoroutineScope
    get() = viewLifecycleOwner.lifecycleScope


/**
 * The "is" checks also match subclasses, and the first matching branch wins. For example, a
 * ProfileEditFragment with profileTheme null gets R.style.MelsaTorSDK_ProfileTheme, while a
 * fragment not listed here falls through to baseTheme or R.style.MelsaTorSDK_AppTheme.
 */
internal fun SLRTheme.get(fr: Fragment): Int {
    // Logs the fragment's simple class name on every call, which helps trace which branch a
    // fragment takes.
    SLRLog.d("MelsaTorUI.CustomTheme", "Fragment ${fr::class.simpleName}")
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
            baseTheme ?: R.style.MelsaTorSDK_AppTheme
        }
    }
    return theme
}
