/*
 * Shows a microphone permission prompt as an overlay. Tapping allow requests the permission, and
 * either answer closes the screen and reports a calling permission event through the view model. A
 * not-now button closes the screen without asking, and it is shown only when the navigation
 * arguments allow dismissal.
 */
package io.melsator.sdk.onboarding

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvvm.DefaultViewModel
import io.melsator.common.permissions.PermissionManager
import io.melsator.utils.PermissionsUtil
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentOnboardingMicrophoneBinding
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PermissionType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class OnboardingMicrophoneFragment :
    OverlayFragment(R.layout.slr_fragment_onboarding_microphone, SlrFragmentOnboardingMicrophoneBinding::bind) {
    private val permissionManager = PermissionManager.from(this)
    /**
     * Casts the base class's binding to this layout's type, which matches the bind function passed
     * to the constructor.
     */
    private val binding: SlrFragmentOnboardingMicrophoneBinding
        get() = viewBinding as SlrFragmentOnboardingMicrophoneBinding
    val viewModel by viewModel<DefaultViewModel>()

    private fun setupUi() {
        setupToolbarWithNavController(iconRes = R.drawable.slr_ic_watch_party)

        // The button stays hidden unless the caller passed dissmisable as true.
        binding.slMicrophoneNotNowBtn.visibleIf(navArgs<OnboardingMicrophoneFragmentArgs>().value.dissmisable)
        binding.slMicrophoneNotNowBtn.setOnClickListener {
            // If no SDK host is found, the safe calls make the tap do nothing.
            findSdkHost()?.navigator?.popBackStack()
        }

        binding.slAllowMicrophoneBtn.setOnClickListener {
            // The first callback runs when the permission is granted and the second when it is
            // denied.
            PermissionsUtil.requestMicrophonePermission(this, {
                findSdkHost()?.navigator?.popBackStack()
                viewModel.triggerPermissionEvent(PermissionType.CALLING, CommonKind.PERMISSION_PROVIDED)
            }, {
                findSdkHost()?.navigator?.popBackStack()
                viewModel.triggerPermissionEvent(PermissionType.CALLING, CommonKind.PERMISSION_NOT_PROVIDED)
            })
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the view and its binding exist before listeners are attached.
        setupUi()

    }
}
