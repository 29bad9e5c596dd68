/*
 * Turns ConnectivityManager's default-network callbacks into a cold flow of internet availability;
 * each collector registers its own callback, which is unregistered when collection ends.
 */
package io.melsator.common.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Reports whether the device has a network with internet access, first the current status and
 * then every change, for as long as the flow is collected.
 */
class SLRNetworkConnectionTracker(context: Context) {

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val networkStatus: Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(true)
            }

            override fun onLost(network: Network) {
                // Losing one network may leave another active, so the state is read again rather
                // than assumed false.
                trySend(isConnected())
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                // Values are not deduplicated, so the same status may be emitted several times in
                // a row.
                trySend(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
            }
        }
        // Sent before registering, so collectors get the current status even if no callback fires.
        trySend(isConnected())
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }

    private fun isConnected(): Boolean {
        // No active network, or no capabilities for it, both mean disconnected.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
