/*
 * Holds one ICE server entry: a URL plus an optional username and credential.
 */
package io.melsator.sdk.model.calls

data class IceConfig (
    val url: String,
    val username: String?,
    val credential: String?
)
