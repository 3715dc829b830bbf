/*
 * Represents one forecast entry that Gson parses and Room stores, keyed by its timestamp text plus
 * name; helper methods reformat that timestamp for display.
 */
package io.melsator.demo.weather.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

@Entity(primaryKeys = ["date", "name"])
@TypeConverters(WeatherConverter::class)
data class Forecast(
    @SerializedName("main") @Embedded
    val main: Main,
    @SerializedName("weather")
    val weather: List<Weather>,
    @SerializedName("dt_txt")
    val date: String,
    val name: String = ""
) {
    constructor() : this(
        Main(0.0, 0.0, 0.0), emptyList(), "", ""
    )

    /**
     * Uses the first weather entry's icon, so an empty weather list throws.
     */
    fun getImageUrl(): String {
        return "https://openweathermap.org/img/w/${weather[0].icon}.png"
    }

    /**
     * Keeps only hour and minute: text ending 15:00:00 gives 15:00; unparseable text throws.
     */
    fun getTimeString(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val outputDateFormat = SimpleDateFormat("HH:mm", Locale.US)
        return outputDateFormat.format(dateFormat.parse(date)!!)
    }

    fun getDateString(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val outputDateFormat = SimpleDateFormat("dd.MM.", Locale.US)
        return outputDateFormat.format(dateFormat.parse(date)!!)
    }

    /**
     * Renders the millisecond argument as a yyyy-MM-dd day in the default zone, then tests whether
     * the stored timestamp contains it.
     */
    fun isSelectedDate(date: Long): Boolean {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val selectedDate = dateFormat.format(date)
        return this.date.contains(selectedDate)
    }
}
