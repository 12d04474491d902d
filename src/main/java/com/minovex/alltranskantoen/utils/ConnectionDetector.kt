/*
 * Reports whether the device's active network is connected, using the deprecated
 * ConnectivityManager network info; a missing manager counts as offline.
 */
package com.minovex.alltranskantoen.utils

import android.content.Context
import android.net.ConnectivityManager

class ConnectionDetector(private val context: Context) {

    @Suppress("DEPRECATION")
    fun isConnectingToInternet(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = cm?.activeNetworkInfo
        return info != null && info.isConnected
    }
}
