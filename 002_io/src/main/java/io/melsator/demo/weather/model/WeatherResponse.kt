/*
 * Models a weather record that Gson fills from JSON keys and Room stores in a table keyed by id.
 * The main block is embedded as columns, and the weather list is stored through WeatherConverter.
 * Two helpers turn the first weather entry and the timestamp into display values.
 */
package io.melsator.demo.weather.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat
import java.util.Locale

@Entity
@TypeConverters(WeatherConverter::class)
data class WeatherResponse(@SerializedName("id")
                           @PrimaryKey
                           val id: Int,
                           @SerializedName("weather")
                           val weather: List<Weather>,
                           @Embedded
                           @SerializedName("main")
                           val main: Main,
                           @SerializedName("name")
                           val name: String,
                           @SerializedName("dt")
                           val date: Long) {
    /**
     * Reads only the first weather entry, so an empty weather list throws
     * IndexOutOfBoundsException.
     */
    fun getImageUrl() = "https://openweathermap.org/img/w/${weather[0].icon}.png"

    /**
     * date holds seconds, so it is scaled to milliseconds (1000 becomes 1000000). The result is
     * formatted in the device's default time zone.
     */
    fun getDateTimeString() = SimpleDateFormat("dd.MM. HH:mm", Locale.US).format(date * 1000)
}
