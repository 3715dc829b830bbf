package io.melsator.sdk.twitter

import java.io.Serializable

/** Internal Use only **/
data class Input(
    val mediaEntityIndex: Int,
    val mediaEntitiesUrls: List<String>,
    val name: String,
    val accountImage: String
) : Serializable
