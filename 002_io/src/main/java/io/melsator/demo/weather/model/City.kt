/*
 * Gson maps a city's JSON id and name into this value.
 */
package io.melsator.demo.weather.model

import com.google.gson.annotations.SerializedName

data class City(
    @SerializedName("id")
    val cityId: Int,
    @SerializedName("name")
    val name: String
)
