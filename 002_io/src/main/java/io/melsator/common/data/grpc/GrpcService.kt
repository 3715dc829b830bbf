package io.melsator.common.data.grpc

import android.content.Context
import io.grpc.ManagedChannel
import io.grpc.android.AndroidChannelBuilder
import io.grpc.okhttp.OkHttpChannelBuilder
import io.melsator.common.utils.SLRLog

/**
 * The channel to the SDK's backend. Every call through it carries the headers GrpcInterceptor adds
 * and is checked for the 403 logout trailer. The channel is built on first use and follows the
 * device's network through the application context, so calls resume once the network is back.
 *
 * host and port come from the environment (EnvironmentManager); the connection is TLS, except to a
 * loopback host (a stand-in backend on this machine), which speaks plain HTTP/2.
 */
class GrpcService(
    private val interceptor: GrpcInterceptor,
    private val host: String,
    private val port: Int,
    context: Context,
) {
    private val appContext: Context = context.applicationContext ?: context

    val managedChannel: ManagedChannel by lazy {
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
        const val TAG = "GrpcService"

        fun isLoopback(host: String): Boolean =
            host == "localhost" || host == "::1" || host.startsWith("127.")
    }
}
