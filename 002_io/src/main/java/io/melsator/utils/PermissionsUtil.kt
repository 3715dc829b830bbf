/*
 * Checks and requests the contacts, microphone and camera runtime permissions from a Fragment,
 * using the askPermission extension and its onDeclined callback. Each request method reports back
 * through the success and deny lambdas. When the user declines, a Material dialog either asks
 * again or opens app settings, depending on whether the denial is permanent. The forceClose flag
 * calls navigateUp when the user cancels, so the fragment must be hosted by a NavController.
 * Dialogs use the fragment's context, so every call needs the fragment attached.
 */
package io.melsator.utils

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.github.florent37.runtimepermission.kotlin.askPermission
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.melsator.sdk.R

object PermissionsUtil {
    /**
     * Only reads the current grant state and never prompts the user; true means READ_CONTACTS is
     * granted.
     */
    fun hasContactsPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

    fun requestContactsPermission(
        fragment: Fragment,
        success: () -> Unit,
        deny: () -> Unit,
        requestAgainIfDenied: Boolean = true,
        forceClose: Boolean = true
    ) {
        // The context is captured once so both dialog builders can share it; requireContext throws
        // if the fragment is not attached.
        val context = fragment.requireContext()
        fragment.askPermission(Manifest.permission.READ_CONTACTS) {
            success.invoke()
        }
            .onDeclined { e ->
                if (!requestAgainIfDenied) {
                    deny.invoke()
                    return@onDeclined
                }
                // Both branches are plain ifs without an else, so each state the library reports
                // is checked on its own.
                if (e.hasDenied()) {
                    MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.slr_contacts_permission)
                        .setMessage(R.string.slr_contacts_permission_info)
                        .setNegativeButton(R.string.slr_cancel) { _, _ ->
                            deny.invoke()
                            // deny runs before navigateUp, so the caller hears of the denial while
                            // the fragment is still on the back stack.
                            if (forceClose) {
                                fragment.findNavController().navigateUp()
                            }
                        }
                        .setPositiveButton(context.getString(R.string.slr_ok)) { _, _ ->
                            e.askAgain();
                        }
                        .show()
                }
                // On a permanent denial, Cancel here does not call deny; it only navigates up when
                // forceClose is true.
                if (e.hasForeverDenied()) {
                    MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.slr_contacts_permission)
                        .setMessage(R.string.slr_contacts_permission_info)
                        .setNegativeButton(R.string.slr_cancel) { _, _ ->
                            if (forceClose) {
                                fragment.findNavController().navigateUp()
                            }
                        }
                        .setPositiveButton(context.getString(R.string.slr_go_to_settings)) { _, _ ->
                            e.goToSettings();
                        }
                        .show()
                }
            }
    }

    /**
     * This method has no requestAgainIfDenied option, so every decline goes through one of the
     * explanatory dialogs.
     */
    fun requestMicrophonePermission(
        fragment: Fragment,
        success: () -> Unit,
        deny: () -> Unit,
        forceClose: Boolean = true
    ) {
        val context = fragment.requireContext()
        fragment.askPermission(Manifest.permission.RECORD_AUDIO) {
            success.invoke()
        }
            .onDeclined { e ->
                if (e.hasDenied()) {
                    MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.slr_microphone_permission)
                        .setMessage(R.string.slr_microphone_permission_info)
                        .setNegativeButton(R.string.slr_cancel) { _, _ ->
                            deny.invoke()
                            if (forceClose) {
                                fragment.findNavController().navigateUp()
                            }
                        }
                        .setPositiveButton(context.getString(R.string.slr_ok)) { _, _ ->
                            e.askAgain();
                        }
                        .show()
                }
                if (e.hasForeverDenied()) {
                    // The permanent-denial dialog uses the additional_info message rather than the
                    // one shown for an ordinary denial.
                    MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.slr_microphone_permission)
                        .setMessage(R.string.slr_microphone_permission_additional_info)
                        .setNegativeButton(R.string.slr_cancel) { _, _ ->
                            if (forceClose) {
                                fragment.findNavController().navigateUp()
                            }
                        }
                        .setPositiveButton(context.getString(R.string.slr_go_to_settings)) { _, _ ->
                            e.goToSettings();
                        }
                        .show()
                }
            }
    }

    fun requestCameraPermission(
        fragment: Fragment,
        requestAgainIfDenied: Boolean = true,
        success: () -> Unit,
        deny: () -> Unit
    ) {
        // If CAMERA is already granted, success runs synchronously and no request is launched.
        if (ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            success.invoke()
            return
        }
        fragment.askPermission(Manifest.permission.CAMERA) {
            success.invoke()
        }.onDeclined { e ->
            if (!requestAgainIfDenied) {
                deny.invoke()
                return@onDeclined
            }
            // A single dialog covers both decline kinds, and hasForeverDenied picks its message,
            // button label and action. For example, a permanent denial shows the settings text and
            // a go-to-settings button that calls goToSettings, while an ordinary denial shows an
            // OK button that calls askAgain.
            if (e.hasForeverDenied() || e.hasDenied()) {
                val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                builder.setTitle(R.string.slr_camera_permission)
                builder.setMessage(
                    if (e.hasForeverDenied())
                        R.string.slr_camera_permission_info_settings
                    else
                        R.string.slr_camera_permission_info
                )
                // Cancel calls deny in both cases, and unlike the other two methods it never
                // navigates up.
                builder.setNegativeButton(R.string.slr_cancel) { _, _ ->
                    deny.invoke()
                }
                builder.setPositiveButton(
                    if (e.hasForeverDenied())
                        R.string.slr_go_to_settings
                    else
                        R.string.slr_ok
                ) { _: DialogInterface, _: Int ->
                    if (e.hasForeverDenied()) {
                        e.goToSettings()
                    } else {
                        e.askAgain()
                    }
                }
                builder.show()
            }
        }
    }
}
