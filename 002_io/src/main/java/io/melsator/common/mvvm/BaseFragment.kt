/*
 * Chooses a style resource for an SDK fragment by testing its runtime type against fixed screen
 * groups: authentication with country picking, profile, the main screen, watch party and invite.
 * Each group reads its own optional override from the CustomTheme receiver, and every fragment
 * outside these groups gets baseTheme or the app style.
 */
package io.melsator.common.mvvm

import androidx.fragment.app.Fragment

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTorUI
import io.melsator.sdk.auth.success.AuthSuccessFragment
import io.melsator.sdk.auth.sync.AuthSyncFragment
import io.melsator.sdk.auth.verifyphone.AuthVerifyPhoneFragment
import io.melsator.sdk.auth.verifypin.AuthVerifyPinFragment
import io.melsator.sdk.calls.call.WatchPartyFragment
import io.melsator.sdk.calls.participants.WatchPartyParticipantsFragment
import io.melsator.sdk.calls.recent.WatchPartyRecentFragment
import io.melsator.sdk.countrypicker.CountryPickerFragment
import io.melsator.sdk.invite.start.InviteStartFragment
import io.melsator.sdk.invite.success.InviteSuccessFragment
import io.melsator.sdk.main.MelsaTorFragment
import io.melsator.sdk.profile.ProfileFragment
import io.melsator.sdk.profile.ProfileFriendsFragment
import io.melsator.sdk.profile.ProfileMessagesFragment
import io.melsator.sdk.profile.ProfileSoundsFragment
import io.melsator.sdk.profile.ProfileStatusFragment

// Picks the custom theme for the fragment's screen group, falling back to the SDK default style.
internal fun MelsaTorUI.CustomTheme.get(fragment: Fragment): Int {
    // Logs on every call, so each theme lookup shows up in debug output with the fragment's class
    // name.
    SLRLog.d("MelsaTorUI.CustomTheme", "Fragment ${fragment::class.simpleName}")

    // Branches are tested top to bottom and `is` also matches subclasses, so a subclass of a
    // listed fragment takes that group's theme; for example, a ProfileFriendsFragment with
    // profileTheme null resolves to R.style.MelsaTorSDK_ProfileTheme.
    return when {
        fragment is AuthSyncFragment
                || fragment is AuthVerifyPhoneFragment
                || fragment is CountryPickerFragment
                || fragment is AuthVerifyPinFragment
                || fragment is AuthSuccessFragment -> this.authTheme ?: R.style.MelsaTorSDK_AuthTheme

        fragment is ProfileFragment
                || fragment is ProfileFriendsFragment
                || fragment is ProfileMessagesFragment
                || fragment is ProfileSoundsFragment
                || fragment is ProfileStatusFragment -> this.profileTheme ?: R.style.MelsaTorSDK_ProfileTheme

        fragment is MelsaTorFragment -> this.mainTheme ?: R.style.MelsaTorSDK_MainTheme

        fragment is WatchPartyRecentFragment
                || fragment is WatchPartyParticipantsFragment
                || fragment is WatchPartyFragment -> this.watchPartyTheme ?: R.style.MelsaTorSDK_WatchPartyTheme

        fragment is InviteStartFragment
                || fragment is InviteSuccessFragment -> this.inviteTheme ?: R.style.MelsaTorSDK_InviteTheme

        else -> this.baseTheme ?: R.style.MelsaTorSDK_AppTheme
    }

}
