/*
 * Wraps the JSON list key, giving the forecasts in response order.
 */
package io.melsator.demo.weather.model

import com.google.gson.annotations.SerializedName

data class ForecastResponse(
    @SerializedName("list")
    val forecastList: List<Forecast>
)
