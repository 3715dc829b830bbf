/*
 * Repository contract returning a city's current weather or forecast as Observables whose items
 * wrap the payload in ResourceState.
 */
package io.melsator.demo.weather.repository.weather

import io.reactivex.Observable
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.demo.weather.model.Forecast
import io.melsator.demo.weather.model.WeatherResponse

interface WeatherRepo {
    fun getCurrentWeatherForCity(cityName : String) : Observable<ResourceState<WeatherResponse>>
    fun getForecastForCity(cityName : String) : Observable<ResourceState<List<Forecast>>>
}
