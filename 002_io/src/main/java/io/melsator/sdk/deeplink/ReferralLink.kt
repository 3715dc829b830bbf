package io.melsator.sdk.deeplink

import io.melsator.sdk.model.deeplink.InviteData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The payload sits under the "melsator" key; when that key is absent, data stays null.
 */
@Serializable
data class ReferralLink(
    @SerialName("melsator")
    val data: InviteData? = null,
)
