/*
 * Shows a find-friends overlay that asks for contacts access and then routes the user onward
 * according to its navigation arguments. When the view is created, it may first push a microphone
 * permission screen, then attaches two button listeners. The main button opens the invite-contacts
 * screen, either at once if contacts access is already granted or after a permission request whose
 * outcome is reported to the view model. The dismiss path either pops back or continues to the
 * supplied action id.
 */
package io.melsator.sdk.findfriends

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.checkSelfPermission
import io.melsator.common.mvvm.DefaultViewModel
import io.melsator.common.permissions.PermissionManager
import io.melsator.common.utils.NavigationUtils
import io.melsator.utils.PermissionsUtil
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentFindfriendsBinding
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PermissionType
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.overlay.OverlayFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class FindFriendsFragment :
    OverlayFragment(R.layout.slr_fragment_findfriends, SlrFragmentFindfriendsBinding::bind) {

    private val permissionManager = PermissionManager.from(this)

    private val viewModel: DefaultViewModel by viewModel()

    private val args: FindFriendsFragmentArgs by navArgs()
    private val binding: SlrFragmentFindfriendsBinding
        get() = viewBinding as SlrFragmentFindfriendsBinding

    private fun preNavigate() {
        // The microphone screen is pushed only when the arguments ask for it and RECORD_AUDIO is
        // not yet granted. If no SDK host is found, the null-aware chain skips navigation without
        // any error.
        if (args.askMicrophonePermissions && !checkSelfPermission(Manifest.permission.RECORD_AUDIO)) {
            findSdkHost()?.navigator?.navigate(
                MainNavGraphDirections.actionRequestMicrophonePermission(false)
            )
        }
    }

    private fun setupUi() {
        binding.slFindFriendsBtn.setOnClickListener {
            askContactsPermissions()
        }
        binding.slFindFriendsNotNowBtn.setOnClickListener {
            notNowClicked()
        }
    }

    private fun askContactsPermissions() {
        // When access is already granted, navigation happens directly and no permission analytics
        // event is fired.
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS)) {
            navigateToInviteContacts()
        } else {
            // Both requestAgainIfDenied and forceClose follow navigateToContacts. When it is
            // false, a denial falls through to the same path as the not-now button.
            PermissionsUtil.requestContactsPermission(
                fragment = this,
                success = {
                    navigateToInviteContacts()
                    viewModel.triggerPermissionEvent(
                        PermissionType.ADDRESS_BOOK, CommonKind.PERMISSION_PROVIDED
                    )
                },
                deny = {
                    viewModel.triggerInteractionEvent()

                    if (args.navigateToContacts.not()) {
                        notNowClicked()
                    }

                    viewModel.triggerPermissionEvent(
                        PermissionType.ADDRESS_BOOK, CommonKind.PERMISSION_NOT_PROVIDED
                    )
                },
                requestAgainIfDenied = args.navigateToContacts,
                forceClose = args.navigateToContacts
            )
        }
    }

    private fun notNowClicked() {
        // When navigateToContacts is set, this returns to the previous destination. Otherwise it
        // moves to continueActionId and pops back to fragmentHome, keeping fragmentHome itself
        // because inclusive is false.
        if (args.navigateToContacts) {
            findSdkHost()?.navigator?.popBackStack()
        } else {
            findSdkHost()?.navigator?.navigate(
                directions = ActionOnlyNavDirections(args.continueActionId),
                navOptions = NavigationUtils.defaultNavOptionsBuilder()
                    .setPopUpTo(R.id.fragmentHome, false)
                    .build()
            )
        }
    }

    private fun navigateToInviteContacts() {
        // Forwards continueActionId unchanged and records FIND_FRIENDS as the origin.
        findSdkHost()?.navigator?.navigate(
            directions = MainNavGraphDirections.actionInviteContacts(
                continueActionId = args.continueActionId,
                from = InviteContactsFrom.FIND_FRIENDS
            )
        )
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before the listeners are attached, so the microphone request can be navigated
        // to before any button press.
        preNavigate()
        setupUi()
    }
}
