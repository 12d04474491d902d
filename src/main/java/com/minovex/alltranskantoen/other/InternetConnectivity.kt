package com.minovex.alltranskantoen.other

import android.content.Context
import android.net.ConnectivityManager
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL

object InternetConnectivity {

    fun isConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }

    /**
     * Whether the translation host (the setting "alltrans.translate_url") takes a connection. The
     * screens call this on the main thread, where no network work may run, so a worker thread tries
     * and this waits for it a few seconds at most.
     */
    fun IsInternetAvailable(): Boolean {
        var reachable = false
        val check = Thread {
            try {
                val url = URL(TranslationParser.translateUrl())
                Socket().use { it.connect(InetSocketAddress(url.host, if (url.port != -1) url.port else url.defaultPort), 3000) }
                reachable = true
            } catch (e: Exception) {
            }
        }
        check.start()
        check.join(4000)
        return reachable
    }
}
