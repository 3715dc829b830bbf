/*
 * One weather condition; Gson reads its main key into title, and icon builds image URLs.
 */
package io.melsator.demo.weather.model

import com.google.gson.annotations.SerializedName

data class Weather(
    @SerializedName("id")
    val id: Int,
    @SerializedName("main")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("icon")
    val icon: String
)
