/*
 * Lists the three match states, each bound by SerializedName to its lowercase JSON value.
 */
package io.melsator.sdk.statistics.soccer

import com.google.gson.annotations.SerializedName

enum class Status {
    @SerializedName("passed")
    PASSED,

    @SerializedName("live")
    LIVE,

    @SerializedName("incoming")
    INCOMING
}
