/*
 * Helpers for fragments: resolve a theme attribute to a resource id, give a coroutine scope tied
 * to the fragment's view, wire the layout's toolbar to the overlay navigator, and choose a style
 * for a fragment by its type. For the style, the caller-supplied style for the fragment's group is
 * used when set, and the SDK's own style otherwise.
 */
package io.melsator.sdk.base

import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.setupWithNavController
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
import io.melsator.sdk.auth.countrypicker.CountryPickerFragment
import io.melsator.sdk.invite.start.InviteStartFragment
import io.melsator.sdk.invite.success.InviteSuccessFragment
import io.melsator.sdk.main.MelsaTorFragment
import io.melsator.sdk.profile.ProfileFragment
import io.melsator.sdk.profile.ProfileFriendsFragment
import io.melsator.sdk.profile.ProfileMessagesFragment
import io.melsator.sdk.profile.ProfileSoundsFragment
import io.melsator.sdk.profile.ProfileStatusFragment

/**
 * Resolves with resolveRefs true, so an attribute that points at another resource is followed to
 * the final one; if nothing resolves, resourceId keeps TypedValue's default of 0.
 */
fun BaseFragment.resoleAttributeResId(attr: Int): Int? {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.resourceId
}

/**
 * Scoped to the view lifecycle, so coroutines stop when the view is destroyed; reading it before
 * the view exists or after it is gone throws, as viewLifecycleOwner does.
 */
val Fragment.uiScope: LifecycleCoroutineScope get() = viewLifecycleOwner.lifecycleScope

fun BaseFragment.setupToolbarWithNavController(
    @IdRes toolbarId: Int = R.id.toolbar,
    @DrawableRes navIconResource: Int? = null,
    iconUrl: String? = null,
    ad: String? = null,
    @IdRes navButtonId: Int = R.id.toolbarNavButton,
    @IdRes titleId: Int = R.id.toolbarTitle,
    @IdRes adSpaceId: Int = R.id.toolbarAdSpace,
    navIconClickable: Boolean = true,
    navIconClicked: (View, OverlayNavigator?) -> Unit = { view, navigator ->
        view.hideKeyboard()
        navigator?.popBackStack()
    }
) {
    // Does nothing when the fragment has no view yet or the layout has no view with toolbarId; the
    // default click handler hides the keyboard and pops back only if a navigator was found.
    view?.findViewById<Toolbar>(toolbarId)?.run {
        setupWithNavController(
            navController = findOverlayNavigator(),
            navIconResource = navIconResource,
            iconUrl = iconUrl,
            ad = ad,
            navButtonId = navButtonId,
            titleId = titleId,
            adSpaceId = adSpaceId,
            navIconClickable = navIconClickable,
            navIconClicked = navIconClicked
        )
    }
}

fun MelsaTorUI.CustomTheme.get(fragment: Fragment): Int {
    SLRLog.d("MelsaTorUI.CustomTheme", "Fragment ${fragment::class.simpleName}")
    // Branches are checked in order and the first type match wins, e.g. a ProfileFriendsFragment
    // with profileTheme null gets MelsaTorSDK_ProfileTheme, while any unlisted fragment gets
    // baseTheme or MelsaTorSDK_AppTheme.
    return when (fragment) {
        is AuthSyncFragment,
        is AuthVerifyPhoneFragment,
        is CountryPickerFragment,
        is AuthVerifyPinFragment,
        is AuthSuccessFragment -> authTheme ?: R.style.MelsaTorSDK_AuthTheme
        is ProfileFragment,
        is ProfileFriendsFragment,
        is ProfileMessagesFragment,
        is ProfileSoundsFragment,
        is ProfileStatusFragment -> profileTheme ?: R.style.MelsaTorSDK_ProfileTheme
        is MelsaTorFragment -> mainTheme ?: R.style.MelsaTorSDK_MainTheme
        is WatchPartyRecentFragment,
        is WatchPartyParticipantsFragment,
        is WatchPartyFragment -> watchPartyTheme
            ?: R.style.MelsaTorSDK_WatchPartyTheme
        is InviteStartFragment,
        is InviteSuccessFragment -> inviteTheme ?: R.style.MelsaTorSDK_InviteTheme
        else -> baseTheme ?: R.style.MelsaTorSDK_AppTheme
    }
}
