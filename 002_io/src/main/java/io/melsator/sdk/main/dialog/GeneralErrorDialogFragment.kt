package io.melsator.sdk.main.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.melsator.sdk.R

/**
 * The dialog the main screen shows for an error: the error's message, or the SDK's generic error
 * text when there is none to show.
 */
class GeneralErrorDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val message = arguments?.getString(ARG_ERROR_MESSAGE)
            ?: getString(R.string.slr_general_error)
        return MaterialAlertDialogBuilder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.slr_ok) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    companion object {
        private const val ARG_ERROR_MESSAGE = "errorMessage"

        fun newInstance(errorMessage: String?) = GeneralErrorDialogFragment().apply {
            arguments = Bundle().apply { putString(ARG_ERROR_MESSAGE, errorMessage) }
        }
    }
}
