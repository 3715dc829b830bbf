package io.melsator.sdk.model.deeplink

import com.google.gson.annotations.SerializedName

/**
 * Gson fills this from the JSON key "melsator". It is null when that key is absent.
 */
data class ReferralLink(
    @SerializedName("melsator") val data: InviteData?
)
