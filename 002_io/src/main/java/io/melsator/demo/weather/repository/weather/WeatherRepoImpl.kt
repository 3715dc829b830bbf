/*
 * Builds both repository results by handing BaseRepo's oneSideCall three lambdas: a network fetch
 * through ApiInterface, a save through the weather DAO, and a DAO read by city name. The forecast
 * path first reshapes the API response into a list of Forecast rows tagged with the requested
 * city.
 */
package io.melsator.demo.weather.repository.weather

import io.reactivex.Observable
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.retrofit.ApiInterface
import io.melsator.common.mvvm.BaseRepo
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.common.session.SessionPrefImpl
import io.melsator.demo.weather.model.Forecast
import io.melsator.demo.weather.model.WeatherResponse
import javax.inject.Inject

class WeatherRepoImpl @Inject constructor (

    private val database : AppDatabase,
    val api: ApiInterface,
    private val session: SessionPrefImpl
) : BaseRepo(database, api, session) , WeatherRepo
{

    override fun getCurrentWeatherForCity(cityName: String): Observable<ResourceState<WeatherResponse>> {

        return oneSideCall(
            networkCall = { api.getWeatherForCity(cityName) },
            localCall = { weather -> database.weatherDao().saveWeatherData(weather) },
            databaseCall = { database.weatherDao().getWeatherData(cityName) }

        )
    }

    override fun getForecastForCity(cityName: String): Observable<ResourceState<List<Forecast>>> {

        return oneSideCall(
            networkCall = {
                    api.getForecastForCity(cityName).map{
                        // Keeps only forecastList and copies each entry with cityName set to the
                        // argument, so asking for Paris tags every row Paris whatever the API
                        // returned.
                        it.forecastList.map {
                                forecast -> forecast.copy(cityName = cityName)
                        }
                    }
            },
            localCall = { list ->
                database.weatherDao().apply {
                    saveForecastData(list)
                }
            },
            databaseCall = { database.weatherDao().getForecastData(cityName) }

        )
    }

}
