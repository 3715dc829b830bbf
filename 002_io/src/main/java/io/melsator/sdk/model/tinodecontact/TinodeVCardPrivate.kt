/*
 * Holds the private card part, where Gson maps the JSON key "x-username" onto xUsername.
 */
package io.melsator.sdk.model.tinodecontact

import com.google.gson.annotations.SerializedName

data class TinodeVCardPrivate(
    @SerializedName("x-username")
    val xUsername: String,
)
