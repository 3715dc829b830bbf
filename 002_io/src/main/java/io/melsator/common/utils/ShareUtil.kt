package io.melsator.common.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.melsator.sdk.R
import io.melsator.sdk.model.contact.PhoneContact

object ShareUtil {

    /**
     * Opens the SMS app addressed to the number with the message filled in.
     */
    fun inviteToNumber(context: Context, phoneNumber: String?, message: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:${phoneNumber.orEmpty()}"))
            .putExtra("sms_body", message)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }
            .onFailure { SLRLog.e("ShareUtil", "No app to send SMS", it) }
    }

    /**
     * Lets the user pick any app that shares plain text.
     */
    fun inviteVia(activity: Activity, message: String) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, message)
        runCatching { activity.startActivity(Intent.createChooser(send, null)) }
            .onFailure { SLRLog.e("ShareUtil", "No app to share text", it) }
    }

    /**
     * Lists the contact's numbers; a tap passes the dialog and the number's index.
     */
    fun showPhonePickerShareDialog(
        context: Context,
        contact: PhoneContact,
        onSelected: (DialogInterface, Int) -> Unit
    ) {
        MaterialAlertDialogBuilder(context)
            .setTitle(contact.name)
            .setItems(contact.phoneNumbers.map { it.toString() }.toTypedArray()) { dialog, which ->
                onSelected(dialog, which)
            }
            .setNegativeButton(R.string.slr_cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
