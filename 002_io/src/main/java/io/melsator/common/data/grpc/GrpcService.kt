package io.melsator.common.data.grpc

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import io.grpc.ManagedChannel
import io.grpc.okhttp.OkHttpChannelBuilder
import io.melsator.common.utils.SLRLog

/**
 * The channel to the SDK's backend. Every call through it carries the headers GrpcInterceptor adds
 * and is checked for the 403 logout trailer. The channel is built on first use. It follows the
 * device's network: when the default network changes or comes back, the channel drops its
 * connections and reconnects at once instead of waiting out its backoff.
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
        OkHttpChannelBuilder.forAddress(host, port)
            .apply { if (isLoopback(host)) usePlaintext() else useTransportSecurity() }
            .intercept(interceptor)
            .build()
            .also { followNetwork(it) }
    }

    private fun followNetwork(channel: ManagedChannel) {
        val connectivityManager = appContext.getSystemService(ConnectivityManager::class.java) ?: return
        runCatching {
            connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    SLRLog.i(TAG, "network available, reconnecting")
                    channel.enterIdle()
                }
            })
        }.onFailure { SLRLog.w(TAG, "can not follow the network: ${it.message}") }
    }

    private companion object {
        const val TAG = "GrpcService"

        fun isLoopback(host: String): Boolean =
            host == "localhost" || host == "::1" || host.startsWith("127.")
    }
}
