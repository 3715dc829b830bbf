/*
 * Shows one city's weather: a header (icon, date, temperature or min/max range, location,
 * description) and a horizontal forecast list. On view creation it subscribes to the view model's
 * LiveData through ResourceStateObserver, wires up the RecyclerView, then asks the view model to
 * load data. When isCurrent is true, the header comes from the current-weather response and
 * forecasts only fill the list. Otherwise the filtered forecasts fill both, and the header shows a
 * min/max range instead of a single temperature. The arguments set by newInstance decide the city,
 * the date and which of these modes is used.
 */
package io.melsator.demo.weather.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.melsator.common.mvvm.BaseFragment
import io.melsator.common.mvvm.ResourceStateObserver
import io.melsator.demo.weather.model.Forecast
import io.melsator.demo.weather.model.WeatherResponse
import io.melsator.demo.weather.weather.adapters.ForecastAdatper
import io.melsator.sdk.R
import io.melsator.utils.kelvinToCelsiusString

class WeatherFragment : BaseFragment() {
    /**
     * Scoped to this fragment and built with viewModelFactory from BaseFragment, so the same
     * instance survives configuration changes along with the fragment.
     */
    private val viewModel by viewModels<WeatherViewModel> { viewModelFactory }

    companion object {
        const val ARG_CITY="city"
        const val ARG_DATE="date"
        const val ARG_IS_CURRENT ="is_current"

        var timesCalled=0

        @JvmStatic
        fun newInstance(cityName: String, date: Long, isCurrent: Boolean) =
            WeatherFragment().apply {
                // These keys are read back lazily by cityName, date and isCurrent, so the fragment
                // must be created through newInstance for them to take effect.
                arguments = Bundle().apply {
                    putString(ARG_CITY, cityName)
                    putLong(ARG_DATE, date)
                    putBoolean(ARG_IS_CURRENT, isCurrent)
                }
            }
    }

    /**
     * Each value falls back to a default (Zagreb, the current time, current mode) when arguments
     * or the key are missing; being lazy, it is fixed at first access.
     */
    private val cityName by lazy{arguments?.getString(ARG_CITY, "Zagreb") ?: "Zagreb"}
    private val date by lazy{arguments?.getLong(ARG_DATE, System.currentTimeMillis()) ?: System.currentTimeMillis()}
    private val isCurrent by lazy{arguments?.getBoolean(ARG_IS_CURRENT, true) ?: true}
    private val forecastAdapter = ForecastAdatper()

    // The views of fragment_weather.
    private val weatherIconIV get() = requireView().findViewById<ImageView>(R.id.weatherIconIV)
    /**
     * Each getter runs findViewById again on every access and works only while the view exists;
     * requireView throws before onCreateView returns or after onDestroyView.
     */
    private val dateTV get() = requireView().findViewById<TextView>(R.id.dateTV)
    private val temperatureTV get() = requireView().findViewById<TextView>(R.id.temperatureTV)
    private val locationTV get() = requireView().findViewById<TextView>(R.id.locationTV)
    private val messageTV get() = requireView().findViewById<TextView>(R.id.messageTV)
    private val tempMax get() = requireView().findViewById<TextView>(R.id.tempMax)
    private val tempMin get() = requireView().findViewById<TextView>(R.id.tempMin)
    private val forecastRV get() = requireView().findViewById<RecyclerView>(R.id.forecastRV)

    /**
     * Observers are tied to viewLifecycleOwner, so they stop with the view and are attached again
     * on each onViewCreated. Current weather is observed only in current mode; in the other mode
     * the header is filled from the forecast observer.
     */
    private fun bind(){
        if(isCurrent) viewModel.weatherData.observe(viewLifecycleOwner,
            ResourceStateObserver(this,{data->
                data?.let{populateUi(it)}
            })
        )

        viewModel.forecastData.observe(viewLifecycleOwner,
            ResourceStateObserver(this,{data->
                val newData= data ?: emptyList()
                forecastAdapter.setItems(newData)
                if(!isCurrent) populateUi(newData)
            }))
    }

    /**
     * Fills the header from a current-weather response; weather must hold at least one entry,
     * since its first description is shown.
     */
    private fun populateUi(weatherResponse: WeatherResponse){
        Glide
            .with(weatherIconIV.context)
            .load(weatherResponse.getImageUrl())
            .into(weatherIconIV)

        dateTV.text = weatherResponse.getDateTimeString()

        temperatureTV.text = weatherResponse.main.temp.kelvinToCelsiusString()

        locationTV.text = weatherResponse.name

        messageTV.text =
            weatherResponse.weather[0].description
    }

    /**
     * Fills the header from one day's forecasts: it hides the single temperature and shows the
     * range between the highest maxTemp and the lowest minTemp over all entries. Date and location
     * come from the first entry.
     */
    private fun populateUi(forecasts: List<Forecast>){
        if(forecasts.isEmpty()) return
        tempMax.isVisible=true
        tempMin.isVisible=true
        temperatureTV.isGone=true
        val maxTemp = forecasts.maxByOrNull{it.main.maxTemp}?.main?.maxTemp ?: 0.0
        val minTemp = forecasts.minByOrNull{it.main.minTemp}?.main?.minTemp ?: 0.0

        // icon and description are taken from the middle forecast of the list
        val sampleForecast=forecasts[(forecasts.size)/2]
        val description = sampleForecast.weather[0].description
        val imageUrl = sampleForecast.getImageUrl()

        Glide
            .with(weatherIconIV.context)
            .load(imageUrl)
            .into(weatherIconIV)

        dateTV.text = forecasts[0].getDateString()

        tempMin.text = minTemp.kelvinToCelsiusString()
        tempMax.text = maxTemp.kelvinToCelsiusString()

        messageTV.text = description
        locationTV.text= forecasts.first().name
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_weather, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind()

        forecastRV.adapter=forecastAdapter
        forecastRV.layoutManager=LinearLayoutManager(forecastRV.context,LinearLayoutManager.HORIZONTAL,false)
        // Current weather is requested only in current mode, matching the observer set up in bind;
        // forecasts are always requested for the chosen date.
        if(isCurrent) viewModel.getCurrentWeatherData(cityName)

        viewModel.getForecastData(cityName,date)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
