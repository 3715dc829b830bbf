package io.melsator.common.data.grpc

import android.content.Context
import io.grpc.ManagedChannel
import io.grpc.android.AndroidChannelBuilder
import io.grpc.okhttp.OkHttpChannelBuilder
import io.melsator.common.data.environment.EnvironmentManager
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog

/**
 * The channel to the chat (Tinode) server, which the SDK's backend serves beside its other
 * services: same host and port as GrpcService (EnvironmentManager's setting), same headers, so the
 * chat server knows the user by the backend token. Built on first use, following the device's
 * network through the application context. TLS, except to a loopback host (a stand-in backend on
 * this machine), which speaks plain HTTP/2.
 */
class ChatGrpcService(
    private val interceptor: GrpcInterceptor,
    private val session: Session,
    context: Context,
) {
    private val appContext: Context = context.applicationContext ?: context

    val managedChannel: ManagedChannel by lazy {
        val environment = EnvironmentManager.fromSettings(session.sdkKey.orEmpty()).environment
        val host = environment.baseGRPCUrl
        val port = environment.baseGRPCPort
        SLRLog.i(TAG, "managedChannel $host:$port")
        val transport = OkHttpChannelBuilder.forAddress(host, port).apply {
            if (isLoopback(host)) usePlaintext() else useTransportSecurity()
        }
        AndroidChannelBuilder.usingBuilder(transport)
            .context(appContext)
            .intercept(interceptor)
            .build()
    }

    private companion object {
        const val TAG = "ChatGrpcService"

        fun isLoopback(host: String): Boolean =
            host == "localhost" || host == "::1" || host.startsWith("127.")
    }
}
