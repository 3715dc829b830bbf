package io.melsator.common.data.environment

import io.melsator.sdk.BuildConfig

/**
 * Holds the backend environment the SDK talks to. fromSettings reads the gRPC host and port from
 * the system properties melsator.grpc.host and melsator.grpc.port, so a run or a test points the
 * SDK at a backend on this machine (for example -Dmelsator.grpc.host=localhost
 * -Dmelsator.grpc.port=50051, or System.setProperty before MelsaTor.initializeApp); without them
 * the build's BASE_GRPC_URL and BASE_GRPC_PORT are used.
 */
class EnvironmentManager(val environment: Environment) {

    companion object {
        const val PROPERTY_GRPC_HOST = "melsator.grpc.host"
        const val PROPERTY_GRPC_PORT = "melsator.grpc.port"

        fun fromSettings(sdkKey: String): EnvironmentManager = EnvironmentManager(
            Environment(
                baseGRPCUrl = System.getProperty(PROPERTY_GRPC_HOST)?.takeIf { it.isNotBlank() }
                    ?: BuildConfig.BASE_GRPC_URL,
                baseGRPCPort = System.getProperty(PROPERTY_GRPC_PORT)?.toIntOrNull()
                    ?: BuildConfig.BASE_GRPC_PORT,
                sdkKey = sdkKey,
            )
        )
    }
}
