/*
 * Holds the gRPC host, port and SDK key used to reach the backend.
 */
package io.melsator.common.data.environment

data class Environment(
    val baseGRPCUrl: String,
    val baseGRPCPort: Int,
    val sdkKey: String,
)
