/*
 * Holds the weather screen's state as LiveData. Each load method hands the matching private
 * MutableLiveData, together with a repository call, to BaseViewModel.observableCall, while the
 * fragment sees only read-only views. Current weather and forecasts use separate streams, so both
 * loads can run side by side.
 */
package io.melsator.demo.weather.weather

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.melsator.common.mvvm.BaseViewModel
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.common.scheduler.SchedulerProvider
import io.melsator.demo.weather.model.Forecast
import io.melsator.demo.weather.model.WeatherResponse
import io.melsator.demo.weather.model.grpc.HelloResponse
import io.melsator.demo.weather.repository.weather.WeatherRepo
import javax.inject.Inject

class WeatherViewModel @Inject constructor(
    private val schedulers: SchedulerProvider,
    private val repo: WeatherRepo
): BaseViewModel(schedulers) {
    /**
     * Wrapped in ResourceState; only this class writes it, callers read weatherData.
     */
    private val _weatherData = MutableLiveData<ResourceState<WeatherResponse>>()
    val weatherData: LiveData<ResourceState<WeatherResponse>> = _weatherData

    private val _forecastData = MutableLiveData<ResourceState<List<Forecast>>>()
    val forecastData: LiveData<ResourceState<List<Forecast>>> = _forecastData

    fun getCurrentWeatherData(city:String){
        observableCall(
            _weatherData,
            {repo.getCurrentWeatherForCity(city)}
        )
    }

    fun getForecastData(city:String, date:Long){
        observableCall(
            _forecastData,{
                // filterData is given isSelectedDate(date) as its predicate, so the list keeps
                // only forecasts for the date the fragment was opened with.
                repo.getForecastForCity(city).filterData{
                    it.isSelectedDate(date)
                }
            }

        )
    }

    /**
     * Returns a new LiveData on each call, holding one default HelloResponse; it does not use the
     * repository.
     */
    fun getHelloResponses(): LiveData<List<HelloResponse>> {
        val mutable=MutableLiveData(listOf<HelloResponse>(HelloResponse()))
        return mutable
    }


}
