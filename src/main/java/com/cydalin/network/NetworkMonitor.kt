/*
 * Reports whether the device's default network currently offers internet capability, as one
 * process-wide StateFlow<Boolean>. init must run first to store the ConnectivityManager. On first
 * access, networkFlow registers a default-network callback, and each callback event is re-checked
 * by checkNetworkState before it is pushed into the flow. isNetworkConnected reads the latest
 * value that flow holds.
 */
package com.cydalin.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

object NetworkMonitor {
    private val networkRequest =
        NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

    private lateinit var context: Application
    private lateinit var connectivityManager: ConnectivityManager

    /**
     * Built once, on first read, so init must already have run or the lateinit fields throw; the
     * starting value comes from a synchronous check of the active network.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val networkFlow: StateFlow<Boolean> by lazy {
        startMonitoring()
    }

    fun init(application: Application) {
        context = application
        connectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Returns the StateFlow's cached value, which changes only while the upstream callback is
     * registered, that is while collected or within 5 seconds after the last collector leaves.
     */
    fun isNetworkConnected(): Boolean {
        return networkFlow.value
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun startMonitoring(): StateFlow<Boolean> {
        // The callback is registered when collection starts and unregistered in awaitClose when it
        // stops. distinctUntilChanged drops repeats from frequent capability updates, and stateIn
        // shares a single upstream in the process lifecycle scope.
        return callbackFlow {
            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    trySend(checkNetworkState(network))
                }

                override fun onLost(network: Network) {
                    trySend(checkNetworkState(network))
                }

                override fun onCapabilitiesChanged(
                    network: Network,
                    capabilities: NetworkCapabilities
                ) {
                    trySend(checkNetworkState(network))
                }
            }
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
            awaitClose { connectivityManager.unregisterNetworkCallback(networkCallback) }
        }
            .distinctUntilChanged()
            .stateIn(
                scope = ProcessLifecycleOwner.get().lifecycleScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = checkNetworkState()
            )
    }

    private fun checkNetworkState(network: Network? = null): Boolean {
        // With no argument it falls back to the active network; a null network or null
        // capabilities both give false.
        val targetNetwork = network ?: connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(targetNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
