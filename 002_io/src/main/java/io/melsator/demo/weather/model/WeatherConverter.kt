/*
 * Lets Room keep a weather list in one text column by writing it as JSON and reading it back with
 * Gson.
 */
package io.melsator.demo.weather.model

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class WeatherConverter {

    val gson: Gson = Gson()

    @TypeConverter
    fun fromWeatherList(weather: List<Weather>): String {
        return gson.toJson(weather)
    }

    @TypeConverter
    fun toWeatherList(weather: String?): List<Weather> {
        // Null, empty or blank text yields an empty list instead of being parsed.
        return if(weather.isNullOrBlank().not()) {
            val listType = object : TypeToken<List<Weather>>() {}.type
            gson.fromJson(weather, listType)
        } else {
            emptyList()
        }
    }
}
