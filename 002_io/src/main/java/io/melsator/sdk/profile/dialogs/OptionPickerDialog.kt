/*
 * Presents a titled list of options as a bottom sheet and sends the option the user taps to the
 * fragment that opened it. newInstance stores the title and options in the arguments.
 * onViewCreated reads them back, feeds the options to the adapter, routes the adapter's callback
 * to the target fragment, and opens the sheet fully expanded. Each pick dismisses the sheet
 * whether or not anyone received it.
 */
package io.melsator.sdk.profile.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.melsator.sdk.R
import java.io.Serializable
import java.util.ArrayList

class OptionPickerDialog : BottomSheetDialogFragment() {

    /**
     * Option is Serializable so that a list of options can travel in the arguments bundle, and its
     * color defaults to gray300 when a caller gives only text.
     */
    data class Option(
        @StringRes val text: Int,
        @ColorRes val color: Int = R.color.slr_gray300
    ) : Serializable

    interface Listener {
        fun onOptionPicked(option: Option)
    }

    /**
     * The adapter is built on first use and kept for the fragment's lifetime, so a recreated view
     * gets the same adapter instance.
     */
    private val pickerAdapter by lazy { OptionPickerAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.slr_fragment_bottomsheet_option_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.slOptionsTitle)
            .setText(arguments?.getString(TITLE_EXTRA))
        requireView().findViewById<RecyclerView>(R.id.slOptionsList).adapter = pickerAdapter
        pickerAdapter.setItems(
            arguments?.getSerializable(OPTIONS_EXTRA) as ArrayList<Option>
        )
        // This forwards the pick to targetFragment only when it implements Listener, and otherwise
        // only dismisses.
        pickerAdapter.onOptionPickListener = object : Listener {
            override fun onOptionPicked(option: Option) {
                when (targetFragment) {
                    is Listener -> {
                        (targetFragment as? Listener)?.onOptionPicked(option)
                    }
                    else -> {

                    }
                }

                dismiss()
            }
        }

        (requireDialog() as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val TITLE_EXTRA = "TITLE_EXTRA"
        private const val OPTIONS_EXTRA = "OPTIONS_EXTRA"

        /**
         * options is an ArrayList because it is stored with putSerializable and read back as
         * ArrayList<Option>.
         */
        fun newInstance(title: String, options: ArrayList<Option>): OptionPickerDialog {
            val fragment = OptionPickerDialog()
            val arguments = Bundle().apply {
                putString(TITLE_EXTRA, title)
                putSerializable(OPTIONS_EXTRA, options)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

}
