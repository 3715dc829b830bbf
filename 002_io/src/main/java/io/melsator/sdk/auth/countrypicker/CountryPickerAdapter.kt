/*
 * Shows a list of countries, each row with a flag, name and dial code, and hands the tapped row's
 * Country to onItemPickListener. Callers fill it through setItems, which replaces the whole list
 * and redraws every row.
 */
package io.melsator.sdk.auth.countrypicker

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.request.ImageRequest
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.databinding.SlrItemCountryBinding
import io.melsator.sdk.model.auth.Country

class CountryPickerAdapter: RecyclerView.Adapter<CountryPickerAdapter.ViewHolder>() {

    /**
     * Stays null until a caller sets it, and taps do nothing until then.
     */
    var onItemPickListener: ((Country) -> Unit)? = null

    private val items = ArrayList<Country>()

    /**
     * Copies the entries, so later changes to the passed list show only after another setItems
     * call.
     */
    fun setItems(listItems: List<Country>) {
        items.clear()
        items.addAll(listItems)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SlrItemCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Declared inner so the click handler can read the adapter's items and listener.
     */
    inner class ViewHolder(
        private val binding: SlrItemCountryBinding
    ): RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // Skips taps on a row that is being removed or not yet laid out, where the
                // position is -1 and would index outside items.
                if (position != RecyclerView.NO_POSITION) onItemPickListener?.invoke(items[position])
            }
        }

        fun bind(data: Country) {
            with(binding) {
                // flag image is loaded through the SDK's own ImageLoader from Koin
                val loader = MelsaTor.koin.get<ImageLoader>()
                // The request loads in the background, so the flag can appear after the name and
                // prefix.
                loader.enqueue(
                    ImageRequest.Builder(flagIcon.context)
                        .data(Uri.parse(data.flag))
                        .target(flagIcon)
                        .build()
                )
                countryName.setText(data.name)
                countryPhonePrefix.setText(data.dialCode)
            }
        }

    }

}
