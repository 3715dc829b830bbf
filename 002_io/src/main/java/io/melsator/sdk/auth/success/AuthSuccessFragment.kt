/*
 * Shows a success screen after authorization, waits four seconds, then moves on according to the
 * auth type held in the parent fragment's AuthViewModel. onViewCreated sets up the toolbar first
 * and then starts the delayed navigation coroutine, and both read the same view model state.
 * Onboarding flows leave this screen for a feature screen, sometimes by way of the find-friends
 * step. Invite and predictions flows pop back to their own start screens.
 */
package io.melsator.sdk.auth.success

import android.os.Bundle
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavOptions
import io.melsator.common.utils.NavigationUtils
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.auth.AuthViewModel
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.onboarding.OnboardingType
import io.melsator.sdk.onboarding.navigationIconResId
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AuthSuccessFragment: OverlayFragment(R.layout.slr_fragment_auth_success) {

    /**
     * Scoped to the parent fragment, so this screen reads the state the parent's auth flow already
     * filled in; requireParentFragment throws if there is no parent fragment.
     */
    private val viewModel by viewModel<AuthViewModel>(ownerProducer = { requireParentFragment() })

    private fun setupUi() {
        // Only onboarding flows get a type-specific icon; for any other auth type null is passed.
        val navigationIcon = (viewModel.currentState.authType as? AuthType.Onboarding)?.type?.navigationIconResId

        setupToolbarWithNavController(iconRes = navigationIcon, showCloseButton = false)
    }

    private fun bind() {
        // Wait on the success screen, then navigate on depending on where the authorization was started from
        uiScope.launch {
            // Show the image for 4 seconds, so that user can see that everything is done to his account
            delay(4000)

            // With no SDK host or navigator the coroutine just ends and the screen stays; the auth
            // type is read only after the delay.
            val navigationController = findSdkHost()?.navigator ?: return@launch

            // Define where to go next
            when (val authType = viewModel.currentState.authType) {
                is AuthType.Onboarding -> {

                    // Pops the current entry before the next destination is pushed.
                    navigationController.popBackStack()

                    // As a when expression this must cover every OnboardingType, so a new type
                    // needs a destination here; for example, Profile leads to profileGraph.
                    val whereToNavigate = when (authType.type) {
                        OnboardingType.Messaging -> R.id.fragmentChats
                        OnboardingType.WatchParty -> R.id.fragmentWatchPartyRecent
                        OnboardingType.Profile -> R.id.profileGraph
                        OnboardingType.Voice -> R.id.fragmentVoiceCalls
                    }

                    // With the contacts UI on, find-friends opens first and gets whereToNavigate
                    // as its continue action; it skips the contacts list and asks for the
                    // microphone only for WatchParty.
                    if (session.phoneContactsUiEnabled) {
                        navigationController.navigate(
                            MainNavGraphDirections.actionFindFriends(
                                continueActionId = whereToNavigate,
                                navigateToContacts = false,
                                askMicrophonePermissions = authType.type == OnboardingType.WatchParty,
                            ),
                            NavOptions.Builder().setEnterAnim(R.anim.slr_slide_from_right).build()
                        )
                    } else {
                        // Otherwise goes straight to the destination, clearing entries above
                        // fragmentHome but keeping fragmentHome itself.
                        navigationController.navigate(
                            directions = ActionOnlyNavDirections(whereToNavigate),
                            navOptions = NavigationUtils.defaultNavOptionsBuilder().setPopUpTo(R.id.fragmentHome, false).build()
                        )
                    }
                }
                is AuthType.Invite -> {
                    // Pops back to the invite start screen, keeping that screen.
                    navigationController.popBackStack(R.id.fragmentInviteStart, false)
                }
                is AuthType.Predictions -> {
                    navigationController.popBackStack(R.id.fragmentOnboardingWelcome, false)
                }
                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()
        bind()
    }

    /**
     * Whether the ad image shows depends only on the current auth type.
     */
    override fun canShowAdImage() = viewModel.currentState.authType.canShowAdIcon
}
