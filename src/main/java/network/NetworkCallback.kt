/*
 * Keeps the shared online flag in step with connectivity callbacks: a network counts as online
 * only with both capabilities, and losing it sets the flag false.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.network.AppState

/** Keeps [AppState.onlineFlag] (online = internet capability, validated) in step with the default network. */
class NetworkCallback : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
        // A network whose connection has not been verified reads as offline, even with internet
        // capability.
        AppState.onlineFlag.value = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    override fun onLost(network: Network) {
        AppState.onlineFlag.value = false
    }
}
