/*
 * Public user profile data, read from JSON through Gson, with the photo embedded into this row's
 * columns by Room.
 */
package io.melsator.sdk.model.tinodecontact

import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so absent JSON keys leave it null; tags keeps its own field name
 * as its key.
 */
data class TinodeUserPublic(
    @SerializedName("externalId")
    val externalId: String? = null,
    @SerializedName("fn")
    val fn: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("photo")
    @Embedded val photo: TinodePhoto? = null,
    val tags: List<String>? = null
)
