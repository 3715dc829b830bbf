/*
 * Requests the READ_CONTACTS runtime permission from a fragment and runs the caller's callback
 * once it is granted. On refusal, an explanatory dialog appears. After an ordinary denial, it
 * offers to ask again. After a permanent denial, it offers the system settings. Cancelling either
 * dialog navigates the fragment back up.
 */
package io.melsator.utils

import android.Manifest
import androidx.navigation.fragment.findNavController
import com.github.florent37.runtimepermission.kotlin.askPermission
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.melsator.common.mvvm.BaseFragment
import io.melsator.sdk.R

object ContactsUtil {

    fun requestPermission(
        fragment: BaseFragment,
        success: () -> Unit
    ) {
        // requireContext throws if the fragment is not attached, so this must be called while it
        // is.
        val context = fragment.requireContext()

        fragment
            .askPermission(Manifest.permission.READ_CONTACTS) {
                success()
            }.onDeclined { result ->
                if (result.hasDenied()) {
                    MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.sl_contacts_permission)
                        .setMessage(R.string.sl_contacts_permission_info)
                        .setNegativeButton(R.string.sl_cancel) { _, _ ->
                            fragment.findNavController().navigateUp()
                        }.setPositiveButton(context.getString(R.string.sl_ok)) { _, _ ->
                            result.askAgain()
                        }.show()
                }
                // A permanently denied permission can no longer be requested from the app, so this
                // dialog sends the user to system settings instead.
                if (result.hasForeverDenied()) {
                    MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.sl_contacts_permission)
                        .setMessage(R.string.sl_contacts_permission_info)
                        .setNegativeButton(R.string.sl_cancel) { _, _ ->
                            fragment.findNavController().navigateUp()
                        }.setPositiveButton(context.getString(R.string.sl_go_to_settings)) { _, _ ->
                            result.goToSettings()
                        }.show()
                }
            }
    }
}
