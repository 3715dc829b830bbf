/*
 * Carries current, minimum and maximum temperature read by Gson from the temp keys.
 */
package io.melsator.demo.weather.model

import com.google.gson.annotations.SerializedName

data class Main(
    @SerializedName("temp")
    val temp: Double,
    @SerializedName("temp_min")
    val minTemp: Double,
    @SerializedName("temp_max")
    val maxTemp: Double
)
