/*
 * Holds the public card fields, each named for Gson by its JSON key; fn is the only one declared
 * non-nullable.
 */
package io.melsator.sdk.model.tinodecontact

import com.google.gson.annotations.SerializedName

data class TinodeVCardPublic(
    @SerializedName("externalId")
    val externalId: String?,
    @SerializedName("bypassId")
    val bypassId: String?,
    @SerializedName("fn")
    val fn: String,
    @SerializedName("title")
    val title: String? = null,
)
