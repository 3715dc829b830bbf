/*
 * Shows a title and a list of options in an expanded bottom sheet and hands the tapped option back
 * as a fragment result. newInstance packs the title and options into the arguments, and
 * onViewCreated reads them back into the adapter. The adapter's click callback then sets the
 * result and dismisses the sheet.
 */
package io.melsator.sdk.profile.edit

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseBottomSheetDialogFragment

/**
 * Bottom sheet listing options. The picked option goes back as a fragment result under
 * [REQUEST_KEY] (the item under [RESPONSE_KEY]), then the sheet closes.
 */
internal class OptionPickerDialogFragment :
    SLRBaseBottomSheetDialogFragment(R.layout.slr_fragment_bottomsheet_option_picker, null) {

    /**
     * Created on first access in onViewCreated. The same adapter then serves the list for the rest
     * of the dialog's life.
     */
    private val pickerAdapter by lazy {
        OptionPickerAdapter { option ->
            setFragmentResult(REQUEST_KEY, bundleOf(RESPONSE_KEY to option))
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.slOptionsTitle).text = arguments?.getString(TITLE_EXTRA)
        view.findViewById<RecyclerView>(R.id.slOptionsList).adapter = pickerAdapter
        // Missing arguments, or a value of another type, give an empty list instead of a crash.
        // getSerializable without a class argument is deprecated, hence the suppression.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        pickerAdapter.setItems(
            (arguments?.getSerializable(OPTIONS_EXTRA) as? ArrayList<OptionPickerItem>).orEmpty()
        )
        // Expanded at once, so every option shows without dragging.
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        const val REQUEST_KEY = "SLR_OptionPickerDialogFragment_REQUEST_KEY"
        const val RESPONSE_KEY = "SLR_OptionPickerDialogFragment_RESPONSE_KEY"
        private const val TITLE_EXTRA = "TITLE_EXTRA"
        private const val OPTIONS_EXTRA = "OPTIONS_EXTRA"

        fun newInstance(title: String, options: List<OptionPickerItem>) =
            OptionPickerDialogFragment().apply {
                // Copied into an ArrayList because the Bundle stores it as Serializable, and
                // onViewCreated casts it back to ArrayList.
                arguments = bundleOf(TITLE_EXTRA to title, OPTIONS_EXTRA to ArrayList(options))
            }
    }
}
