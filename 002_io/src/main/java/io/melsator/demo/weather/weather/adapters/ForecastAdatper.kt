/*
 * Fills item_forecast rows for a list of Forecast items by giving GenericAdapter one layout id for
 * every view type and a holder that sets an icon, a date, a temperature and a description.
 */
package io.melsator.demo.weather.weather.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.melsator.common.recyclerview.GenericAdapter
import com.bumptech.glide.Glide
import io.melsator.demo.weather.model.Forecast
import io.melsator.sdk.R
import io.melsator.utils.kelvinToCelsiusString

class ForecastAdatper :
    GenericAdapter<Forecast>() {

    override fun getViewHolder(view: View, viewType: Int): GenericViewHolder<Forecast> {
        return ForecastViewHolder(view)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_forecast
    }

    inner class ForecastViewHolder(itemView: View) : GenericViewHolder<Forecast>(itemView) {

        override fun bind(data: Forecast) {
            with(itemView) {
                // Glide loads the icon from getImageUrl() into the same ImageView it is keyed on,
                // so the request follows that view's host.
                Glide.with(itemView.findViewById<ImageView>(R.id.weatherIconIV))
                    .load(data.getImageUrl())
                    .into(itemView.findViewById<ImageView>(R.id.weatherIconIV))

                itemView.findViewById<TextView>(R.id.dateTV).text = data.getTimeString()

                itemView.findViewById<TextView>(R.id.temperatureTV).text = data.main.temp.kelvinToCelsiusString()

                // Only the first weather entry is shown, so each Forecast must carry at least one.
                itemView.findViewById<TextView>(R.id.messageTV).text = data.weather[0].description

            }
        }
    }

}
