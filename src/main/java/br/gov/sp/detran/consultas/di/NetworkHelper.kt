/*
 * Reports whether the active network uses a Wi-Fi, cellular or Ethernet transport, through a
 * StateFlow that starts as false. The flow changes only when checkNetworkStatus is called; this
 * class does not listen for network changes itself.
 */
package br.gov.sp.detran.consultas.di

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NetworkHelper(private val context: Context) {
    private val _isNetworkConnected = MutableStateFlow(false)
    val isNetworkConnected: StateFlow<Boolean> = _isNetworkConnected.asStateFlow()

    @SuppressLint("WrongConstant")
    fun checkNetworkStatus() {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, publishes false and returns early.
        val activeNetwork =
            connectivityManager.activeNetwork ?: run {
                _isNetworkConnected.value = false
                return
            }
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: run {
                _isNetworkConnected.value = false
                return
            }

        // Only these three transports count, and having one does not check whether the network can
        // actually reach the internet.
        val isConnected = networkCapabilities.run {
            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        }

        _isNetworkConnected.value = isConnected
    }
}
