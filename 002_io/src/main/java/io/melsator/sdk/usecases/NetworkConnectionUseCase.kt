/*
 * Keeps a Boolean StateFlow of connectivity. It starts from the active network's state. The
 * callback registered in init then records each network with the internet capability as it comes
 * and goes. The flow turns true on any arrival, and it is read again from the system only when the
 * last recorded network is lost.
 */
package io.melsator.sdk.usecases

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the device has a network connection, followed through the ConnectivityManager's
 * callbacks from the moment this is created. Starts with the current state.
 */
class NetworkConnectionUseCase(
    private val dispatcherProvider: CoroutineDispatcherProvider,
    context: Context,
) {
    /**
     * Must be declared before connected, whose initial value calls isConnectedNow; if it came
     * after, it would still be null there and the initial state would be true.
     */
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * Networks reported available and not yet lost. Each access holds its lock, so an add, or a
     * remove with its emptiness check, happens as one step even if callbacks run on another
     * thread.
     */
    private val available = mutableSetOf<Network>()
    private val connected = MutableStateFlow(isConnectedNow())

    /** true while some network is available. */
    val state: StateFlow<Boolean> = connected.asStateFlow()

    init {
        runCatching {
            // If registration throws, runCatching swallows it and state keeps its initial value
            // for good.
            connectivityManager?.registerNetworkCallback(
                NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        synchronized(available) { available.add(network) }
                        connected.value = true
                    }

                    override fun onLost(network: Network) {
                        val none = synchronized(available) {
                            available.remove(network)
                            available.isEmpty()
                        }
                        // With two networks recorded, losing one leaves one and changes nothing.
                        // Losing the last one reads the active network again instead of assuming
                        // the device is offline.
                        if (none) connected.value = isConnectedNow()
                    }
                }
            )
        }
    }

    @Suppress("DEPRECATION")
    private fun isConnectedNow(): Boolean {
        // Without a ConnectivityManager the device counts as connected; with no active network it
        // counts as not connected.
        val manager = connectivityManager ?: return true
        return manager.activeNetworkInfo?.isConnected == true
    }
}
