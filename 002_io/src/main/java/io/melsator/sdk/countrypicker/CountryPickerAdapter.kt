/*
 * Binds Country items into rows showing a flag image, name and dial code, and reports a tapped
 * row's Country through a settable callback. The item list and row lookup come from
 * GenericAdapter.
 */
package io.melsator.sdk.countrypicker

import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import coil.load
import de.hdodenhof.circleimageview.CircleImageView
import io.melsator.common.recyclerview.GenericAdapter
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.auth.Country

internal class CountryPickerAdapter : GenericAdapter<Country>() {

    var onItemPickListener: ((Country) -> Unit)? = null

    override fun getLayoutId(viewType: Int): Int = R.layout.slr_item_country

    override fun getViewHolder(view: View, viewType: Int): GenericViewHolder<Country> =
        CountryPickerViewHolder(view)

    inner class CountryPickerViewHolder(itemView: View) : GenericViewHolder<Country>(itemView) {

        override fun bind(data: Country) {
            with(itemView) {
                findViewById<CircleImageView>(R.id.flagIcon).run {
                    // The flag string is parsed as a URI and loaded through Coil with an image
                    // loader taken from the Koin container.
                    load(Uri.parse(data.flag), MelsaTor.koin.get())
                }
                findViewById<AppCompatTextView>(R.id.countryName).text = data.name
                findViewById<AppCompatTextView>(R.id.countryPhonePrefix).text = data.dialCode
            }
        }

        init {
            with(itemView) {
                itemView.setOnClickListener {
                    // layoutPosition is read at click time, so the row's current item is reported;
                    // with no listener set the tap does nothing.
                    onItemPickListener?.invoke(getItem(layoutPosition))
                }
            }
        }

    }

}
