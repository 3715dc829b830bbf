package io.melsator.sdk.model.tinodecontact

import com.google.gson.annotations.SerializedName

/**
 * The public card of a chat topic, as Tinode stores it in the topic's "public" JSON.
 */
data class TopicPublicData(
    @SerializedName("fn")
    val fn: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("externalId")
    val externalId: String? = null,
    @SerializedName("tags")
    val tags: List<String>? = null,
)
