/*
 * Shows the auth sync step of an overlay flow and decides where the user goes next. onCreate
 * passes the navigation argument to an AuthViewModel shared with the parent fragment.
 * onViewCreated may then leave the screen at once, sets up the toolbar and sync button, and
 * listens for view events. Pressing sync produces a SyncContinueEvent that either hides the
 * overlay or moves to phone verification. Back handling and the ad icon both depend on the auth
 * type in the view model's state.
 */
package io.melsator.sdk.auth.sync

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.KeyboardDismissBackCallback
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.auth.AuthViewModel
import io.melsator.sdk.auth.SyncContinueEvent
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentAuthSyncBinding
import io.melsator.sdk.model.auth.AuthByType
import io.melsator.sdk.onboarding.OnboardingType
import io.melsator.sdk.onboarding.navigationIconResId
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AuthSyncFragment : OverlayFragment(
    contentLayoutId = R.layout.slr_fragment_auth_sync,
    viewBinder = SlrFragmentAuthSyncBinding::bind
) {

    /**
     * The lambda reads ownerProducer only when the view model is first used, so a replaced
     * ownerProducer takes effect if it is set before onCreate.
     */
    private val viewModel by viewModel<AuthViewModel>(ownerProducer = { ownerProducer() })

    /**
     * Casts the base class's binding to this layout's type, matching the viewBinder given to the
     * constructor.
     */
    private val binding get() = viewBinding as SlrFragmentAuthSyncBinding

    // Use parent fragment scoped viewModel
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    override var ownerProducer: () -> Fragment = { requireParentFragment() }

    /**
     * Runs before the UI is set up. A logged-in user is popped off this screen. When auth is
     * external and the sync UI is disabled, the stack returns to fragmentHome (which stays on the
     * stack) and the overlay closes. In every other case the screen stays.
     */
    private fun preNavigate() {
        val host = findSdkHost() ?: return
        val navController = host.navigator ?: return
        if (viewModel.isLoggedIn()) {
            navController.popBackStack()
            return
        }
        if (session.authByType != AuthByType.EXTERNAL ||
            session.isSyncUiEnabled
        ) return
        navController.popBackStack(R.id.fragmentHome, false)
        navController.showOverlay(false)
    }

    private fun setupUi() {
        // Only an Onboarding auth type supplies a navigation icon; any other type passes a null
        // iconRes.
        setupToolbarWithNavController(
            iconRes = (viewModel.currentState.authType as? AuthType.Onboarding)?.type?.navigationIconResId,
            iconUrl = findSdkHost()?.currentOverlayIconUrl,
            showDivider = false
        )
        // The click only asks the view model; the navigation it leads to happens in bind when
        // SyncContinueEvent arrives.
        binding.syncButton.setOnClickListener { viewModel.syncContinue() }
    }

    private fun bind() {
        // Events are handled only while resumed; without a host or navigator the event is dropped.
        collectWhenResumed(viewModel.viewEvents) { event ->
            val host = findSdkHost() ?: return@collectWhenResumed
            val navController = host.navigator ?: return@collectWhenResumed
            when (event) {
                is SyncContinueEvent -> {
                    if (event.isExternalAuthEnabled) {
                        navController.showOverlay(false)
                    } else {
                        with(AuthSyncFragmentDirections) {
                            navController.navigate(
                                actionFragmentAuthSyncToFragmentAuthVerifyPhone()
                            )
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args by navArgs<AuthSyncFragmentArgs>()
        // Reading args parses the fragment arguments and throws IllegalArgumentException if
        // authType is missing or null. It happens here so the view model has the auth type before
        // the view code reads currentState.
        viewModel.initAuthType(args.authType)
    }

    override fun canShowAdImage(): Boolean {
        return viewModel.currentState.authType.canShowAdIcon
    }

    override fun canHideKeyboard(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preNavigate()
        setupUi()
        bind()
    }

    /**
     * Only the Profile onboarding type changes back handling: a callback scoped to the view
     * lifecycle sends the user to fragmentHome. Every other type, including non-onboarding ones,
     * keeps the base behaviour.
     */
    override fun interceptBackPress(targetForFocusClear: View?, block: (() -> Unit)?) {
        val onBackType = viewModel.currentState.authType as? AuthType.Onboarding
        if (onBackType?.type != OnboardingType.Profile) {
            super.interceptBackPress(targetForFocusClear, block)
            return
        }
        val activity = activity
        val dispatcher = activity?.onBackPressedDispatcher
        if (activity == null || dispatcher == null) {
            return
        }
        dispatcher.addCallback(
            viewLifecycleOwner,
            KeyboardDismissBackCallback(targetForFocusClear) {
                val host = findSdkHost() ?: return@KeyboardDismissBackCallback
                val navController = host.navigator ?: return@KeyboardDismissBackCallback
                navController.navigate(R.id.fragmentHome)
            }
        )
    }
}
