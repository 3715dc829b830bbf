/*
 * Lists OptionPickerDialog options, showing each option's string resource in its color resource
 * and reporting taps to the listener the dialog assigns.
 */
package io.melsator.sdk.profile.dialogs

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.melsator.common.recyclerview.GenericAdapter
import io.melsator.sdk.R

internal class OptionPickerAdapter : GenericAdapter<OptionPickerDialog.Option>() {

    /**
     * This is null until the dialog sets it, and taps made while it is null are ignored.
     */
    var onOptionPickListener: OptionPickerDialog.Listener? = null

    override fun getLayoutId(viewType: Int) = R.layout.slr_bottomsheet_option_item

    override fun getViewHolder(view: View, viewType: Int): GenericViewHolder<OptionPickerDialog.Option> =
        ViewHolder(view)

    inner class ViewHolder(itemView: View) :
        GenericViewHolder<OptionPickerDialog.Option>(itemView) {

        init {
            // The listener is registered once per holder, and layoutPosition is read at tap time,
            // so the reported item is the one the holder shows when tapped.
            itemView.setOnClickListener {
                onOptionPickListener?.onOptionPicked(getItem(layoutPosition))
            }
        }

        override fun bind(data: OptionPickerDialog.Option) {
            itemView.run {
                findViewById<TextView>(R.id.slOptionText).setText(data.text)
                // ContextCompat resolves the color resource id to a color int for the item view's
                // context.
                findViewById<TextView>(R.id.slOptionText).setTextColor(
                    ContextCompat.getColor(
                        context, data.color)
                )
            }
        }
    }

}
