/*
 * Storage contract for current weather and forecasts keyed by city name; WeatherDao implements it,
 * with reads as Observables and writes returning nothing.
 */
package io.melsator.demo.weather.repository.weather

import io.reactivex.Observable
import io.melsator.demo.weather.model.Forecast
import io.melsator.demo.weather.model.WeatherResponse

interface WeatherData {

    fun getWeatherData(city: String) : Observable<WeatherResponse>
    fun getForecastData(city: String) : Observable<List<Forecast>>
    fun saveWeatherData(weather: WeatherResponse)
    fun saveForecastData(forecast: List<Forecast>)
    fun clearForecastTable()
}
