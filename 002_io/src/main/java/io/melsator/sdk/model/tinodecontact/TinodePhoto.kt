package io.melsator.sdk.model.tinodecontact

import com.google.gson.annotations.SerializedName

/**
 * The photo of a Tinode public card: either inline image data (base64, with its MIME subtype in
 * type) or a reference URL.
 */
data class TinodePhoto(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("data")
    val data: String? = null,
    @SerializedName("ref")
    val ref: String? = null,
)
