/*
 * Room data-access object implementing WeatherData, so its queries serve any caller of that
 * interface; reads return Observables filtered by the name column.
 */
package io.melsator.demo.weather.repository.weather

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Observable
import io.melsator.demo.weather.model.Forecast
import io.melsator.demo.weather.model.WeatherResponse

@Dao
interface WeatherDao : WeatherData {

    @Query("SELECT * FROM WeatherResponse WHERE name = :city")
    override fun getWeatherData(city: String) : Observable<WeatherResponse>

    @Query("SELECT * FROM Forecast WHERE name = :city")
    override fun getForecastData(city: String) : Observable<List<Forecast>>

    /**
     * REPLACE overwrites a row whose primary key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
     override fun saveWeatherData(weather: WeatherResponse)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
     override fun saveForecastData(forecast: List<Forecast>)

    /**
     * Deletes the forecast rows of every city.
     */
    @Query("DELETE FROM Forecast")
    override fun clearForecastTable()

}
